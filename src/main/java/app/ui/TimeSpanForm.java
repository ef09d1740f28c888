package app.ui;

/**
 * The span that TimeSetupForm (in milliseconds) and DurationForm (days and hours) edit.
 */
public final class TimeSpanForm {
    public static int days, hours;
    /**
     * Milliseconds. TimeSetupForm writes it on OK and reads it in reset.
     */
    public static long durationMillis;
}
