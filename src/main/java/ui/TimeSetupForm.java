/*
 * Edits a duration kept in FrameDecoder.frameDelays as milliseconds, shown as separate day, hour
 * and minute fields. fillFields splits the stored value into the fields and shows the form. OK
 * recombines the fields into milliseconds. Every command then returns to DurationForm's screen in
 * full-screen mode. One shared form is built lazily by getInstance and dropped by clears.
 */
package ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class TimeSetupForm extends Form implements CommandListener {

    private TextField daysField;
    private TextField hoursField;
    private TextField minutesField;
    private Command okCommand;
    private static TimeSetupForm instance;

    static {
        Static.regClass(39);
        cinitclone();
    }

    public TimeSetupForm() {
        super(SD.d(""));

        daysField = new TextField(SD.d(""), "", 3, TextField.NUMERIC);
        append(daysField);

        hoursField = new TextField(SD.d(""), "", 3, TextField.NUMERIC);
        append(hoursField);

        minutesField = new TextField(SD.d(""), "", 3, TextField.NUMERIC);
        append(minutesField);

        okCommand = new Command(SD.d(""), Command.OK, 0);
        addCommand(okCommand);

        addCommand(new Command(SD.d(""), Command.EXIT, 0));
        setCommandListener(this);
    }

    /**
     * Builds the form on first use; after clears, the next call makes a fresh one.
     */
    public static TimeSetupForm getInstance() {
        if (instance == null) {
            instance = new TimeSetupForm();
        }
        return instance;
    }

    public void commandAction(Command c, Displayable d) {
        if (c == okCommand) {
            // Each field is parsed separately, so an empty or invalid entry counts as zero without
            // losing the others.
            int days = 0, hours = 0, minutes = 0;
            try { days = Integer.parseInt(daysField.getString()); } catch (Exception ignore) {}
            try { hours = Integer.parseInt(hoursField.getString()); } catch (Exception ignore) {}
            try { minutes = Integer.parseInt(minutesField.getString()); } catch (Exception ignore) {}

            // days, hours and minutes to milliseconds
            long totalHours = days * 24 + hours;
            // For example, 1 day, 2 hours and 3 minutes gives 26 hours, then 1563 minutes, then
            // 93,780,000 milliseconds.
            long totalMinutes = totalHours * 60L + minutes;
            FrameDecoder.frameDelays = totalMinutes * 60L * 1000L;
        }

        // Also runs for exit, leaving frameDelays unchanged.
        Display display = Display.getDisplay(GameMidlet.instance);
        display.setCurrent(DurationForm.screen);
        ((Canvas) DurationForm.screen).setFullScreenMode(true);
    }

    public void fillFields() {
        // split the stored milliseconds into days, hours and minutes
        long remaining = FrameDecoder.frameDelays / (60 * 1000);
        // Reverses the OK conversion: 93,780,000 ms gives 1563 minutes, so 3 minutes, then 26
        // hours, so 2 hours and 1 day. Leftover seconds are dropped.
        long minutes = remaining % 60;
        remaining /= 60;
        long hours = remaining % 24;
        remaining /= 24;
        long days = remaining;

        minutesField.setString(String.valueOf(minutes));
        hoursField.setString(String.valueOf(hours));
        daysField.setString(String.valueOf(days));

        Display display = Display.getDisplay(GameMidlet.instance);
        display.setCurrent(this);
    }

    public static void cinitclone() {}

    public static void clears() {
        instance = null;
    }
}
