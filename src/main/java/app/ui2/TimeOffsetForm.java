/*
 * Lets the user edit Settings.timeOffset as three numeric fields of days, hours and minutes, held
 * in one lazily created shared instance. refresh splits the stored milliseconds into the three
 * fields and shows the form. The confirming command joins them back into milliseconds, and both
 * commands then return to MainScreen.canvas in full-screen mode. clears drops the shared instance
 * so the next getInstance builds a fresh one.
 */
package app.ui2;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class TimeOffsetForm
        extends Form implements CommandListener {
    private TextField Playfield;
    private TextField FrameDecoder;
    private TextField minutes;
    private Command label3;
    private static TimeOffsetForm busy;
    static {
        Static.regClass(39);
    }
    static {
        cinitclone();
    }

    /**
     * Fields allow three characters each with constraint 2, TextField.NUMERIC, and start empty
     * until refresh fills them.
     */
    public TimeOffsetForm() {
        super(SD.decode(""));
        ((Form)this).append(this.Playfield = new TextField(SD.decode(""),
                "", 3,2));
        ((Form)this).append(this.FrameDecoder = new TextField(SD.decode(""),
                "", 3,2));
        ((Form)this).append(this.minutes = new TextField(SD.decode(""),
                "", 3,2));
        ((Displayable)this).addCommand(this.label3 = new Command(SD.decode(""), 4, 0));
        ((Displayable)this).addCommand(new Command(SD.decode(""), 7, 0));
        ((Displayable)this).setCommandListener((CommandListener)this);
    }

    public static TimeOffsetForm getInstance() {
        if (busy == null) {
            busy = new TimeOffsetForm();
        }
        return busy;
    }

    public final void commandAction(final Command command, final Displayable displayable) {
        if (command == this.label3) {
            // A field that is empty or not a number counts as 0 rather than cancelling. For
            // example, days 1, blank hours and minutes 30 give ((1*24+0)*60+30)*60*1000 =
            // 88,200,000 ms.
            int parseInt = 0;
            int parseInt2 = 0;
            int parseInt3 = 0;
            try { parseInt = Integer.parseInt(this.Playfield.getString()); } catch (Exception ex) {}
            try { parseInt2 = Integer.parseInt(this.FrameDecoder.getString()); } catch (Exception ex) {}
            try { parseInt3 = Integer.parseInt(this.minutes.getString()); } catch (Exception ex) {}
            // days, hours and minutes to milliseconds
            Settings.timeOffset = ((parseInt * 24 + parseInt2) * 60L + parseInt3) * 60L * 1000L;
        }

        {
            Display.getDisplay(GameMidlet.instance).setCurrent(MainScreen.canvas);
            ((Canvas)MainScreen.canvas).setFullScreenMode(true);
        }
    }

    public final void refresh() {
        // Reverses the conversion by division and remainder: 88,200,000 ms gives 1470 minutes, so
        // minutes 30, then 24 hours gives hours 0 and days 1. A negative offset gives negative
        // parts, since Java's % keeps the sign.
        final long n = Settings.timeOffset / 60000L;
        this.minutes.setString(String.valueOf(n % 60L));
        final long n2 = n / 60L;
        this.FrameDecoder.setString(String.valueOf(n2 % 24L));
        final long n3 = n2 / 24L;
        this.Playfield.setString(String.valueOf(n3));
        Display.getDisplay(GameMidlet.instance).setCurrent(this);
    }

    public static void cinitclone() {
    }

    public static void clears() {
        busy = null;
    }
}
