/*
 * Sets FrameDelays.durationMs from three whole-number fields on one lazily shared form.
 * showCurrent splits the stored duration into the fields, and OK recombines them; any command then
 * returns to Screens.canvas in full-screen mode. clears drops the shared instance so getInstance
 * builds a new one.
 */
package f;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class TimeSetupForm extends Form implements CommandListener {
    static {
        Static.regClass(39);
        cinitclone();
    }

    private TextField hoursField;
    private TextField minutesField;
    private TextField secondsField;
    private Command okCommand;
    private static TimeSetupForm busy;

    public TimeSetupForm() {
        super(StringDecoder.decode(""));
        // Numeric fields of at most 3 characters, so each part is at most 999 and hours * 24 +
        // minutes cannot overflow int before the long multiplication.
        append(this.hoursField = new TextField(StringDecoder.decode(""), "", 3, 2));
        append(this.minutesField = new TextField(StringDecoder.decode(""), "", 3, 2));
        append(this.secondsField = new TextField(StringDecoder.decode(""), "", 3, 2));
        addCommand(this.okCommand = new Command(StringDecoder.decode(""), 4, 0));
        addCommand(new Command(StringDecoder.decode(""), 7, 0));
        setCommandListener(this);
    }

    public static TimeSetupForm getInstance() {
        if (busy == null) {
            busy = new TimeSetupForm();
        }

        return busy;
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.okCommand) {
            int hours = 0;
            int minutes = 0;
            int seconds = 0;

            // An empty or unparsable field counts as 0 rather than rejecting the entry.
            try { hours = Integer.parseInt(this.hoursField.getString()); } catch (Exception e) {}
            try { minutes = Integer.parseInt(this.minutesField.getString()); } catch (Exception e) {}
            try { seconds = Integer.parseInt(this.secondsField.getString()); } catch (Exception e) {}

            // By the arithmetic the third field counts minutes, the second hours and the first
            // 24-hour days: inputs 1, 1, 0 give (24 + 1) * 60 + 0 = 1500 minutes, times 60000 =
            // 90,000,000 ms.
            FrameDelays.durationMs = ((hours * 24 + minutes) * 60L + (long)seconds) * 60L * 1000L;
        }

        Display.getDisplay(GameMidlet.instance).setCurrent(Screens.canvas);
        ((Canvas) Screens.canvas).setFullScreenMode(true);
    }

    public final void showCurrent() {
        // Inverse of the OK computation, dropping any sub-minute remainder: 90,000,000 ms is 1500
        // minutes, giving 0 in secondsField, 1 in minutesField and 1 in hoursField.
        long minutes = FrameDelays.durationMs / 60000L;
        this.secondsField.setString(String.valueOf(minutes % 60L));
        minutes = minutes / 60L;
        this.minutesField.setString(String.valueOf(minutes % 24L));
        minutes = minutes / 24L;
        this.hoursField.setString(String.valueOf(minutes));
        Display.getDisplay(GameMidlet.instance).setCurrent(this);
    }

    public static void cinitclone() {
    }

    public static void clears() {
        busy = null;
    }
}
