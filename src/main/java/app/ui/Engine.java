package app.ui;

import java.util.Calendar;

/**
 * The automation's engine as SettingsForm reaches it: its run flag and its start time. The engine
 * itself is not in the build; nothing makes its instance yet.
 */
public final class Engine {
    public static Engine instance;
    public static long startTime;
    public boolean running;

    /** Today's time at hour:minute. */
    public static long timeOf(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime().getTime();
    }
}
