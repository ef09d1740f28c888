/*
 * Lets the user set one duration as days, hours and minutes, and stores it as milliseconds in
 * Settings.durationMillis. instance() creates the form the first time it is called and then reuses
 * it until clears() drops it. OK turns the three fields into a total, and both OK and Exit go back
 * to the canvas in full-screen mode. back() works the other way, splitting the stored milliseconds
 * into the three fields before showing the form.
 */
package app.ui3;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class TimeSetupForm
        extends Form implements CommandListener {
    private TextField daysField;
    private TextField hoursField;
    private TextField minutesField;

    private Command active;

    static {
        Static.regClass(39);
        cinitclone();
    }

    public TimeSetupForm() {
        super(StringDecoder.decode(""));

        ((Form) this).append(daysField = new TextField(StringDecoder.decode(""),
                "", 3, TextField.NUMERIC));
        ((Form) this).append(hoursField = new TextField(StringDecoder.decode(""),
                "", 3, TextField.NUMERIC));
        ((Form) this).append(minutesField = new TextField(StringDecoder.decode(""),
                "", 3, TextField.NUMERIC));

        // Only this command is compared against in commandAction, so Exit just leaves without
        // storing anything.
        addCommand(active = new Command(StringDecoder.decode(""), Command.OK, 0));
        addCommand(new Command(StringDecoder.decode(""), Command.EXIT, 0));
        setCommandListener(this);
    }

    private static TimeSetupForm busy;

    public static TimeSetupForm instance() {
        if (busy == null) busy = new TimeSetupForm();
        return busy;
    }

    @Override
    public final void commandAction(Command c, Displayable d) {
        if (c == active) {
            int days = 0;
            int hours = 0;
            int minutes = 0;
            // fields that cannot be parsed count as 0
            try { days = Integer.parseInt(daysField.getString()); } catch (Exception e) {}
            try { hours = Integer.parseInt(hoursField.getString()); } catch (Exception e) {}
            try { minutes = Integer.parseInt(minutesField.getString()); } catch (Exception e) {}
            // Multiplying by 60L makes the rest of the sum use long arithmetic. For example, 1
            // day, 2 hours and 3 minutes gives (1*24+2)*60+3 = 1563 minutes, which is 93,780,000
            // ms.
            Settings.durationMillis = ((days * 24 + hours) * 60L + minutes) * 60L * 1000L;
        }
        Display.getDisplay(GameMidlet.instance).setCurrent(Screens.canvas);
        ((Canvas) Screens.canvas).setFullScreenMode(true);
    }

    public final void back() {
        // Any part of the duration shorter than a whole minute is dropped here. For example,
        // 93,780,000 ms gives 1563 minutes, which shows as 3 minutes, then 26 hours shown as 2,
        // then 1 day.
        long value = Settings.durationMillis / 60000L;
        minutesField.setString(String.valueOf(value % 60L));
        value /= 60L;
        hoursField.setString(String.valueOf(value % 24L));
        value /= 24L;
        daysField.setString(String.valueOf(value));

        Display.getDisplay(GameMidlet.instance).setCurrent(this);
    }

    public static void cinitclone() {}

    public static void clears() {
        // The next call to instance() builds a new form with empty fields.
        busy = null;
    }

}
