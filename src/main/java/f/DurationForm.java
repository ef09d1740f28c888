/*
 * Edits two integer settings held in FrameDelays: numeric fields are prefilled from them, and
 * confirming writes both back and persists them through Settings.save. A parse or save failure
 * shows an error alert instead. Otherwise the display returns to Screens.getScreen().
 */
package f;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import lib.Alert;
import lib.AlertType;
import lib.Display;
import lib.Form;

public final class DurationForm extends Form implements CommandListener {
    private final TextField firstField;
    private final TextField daysField;
    private final Command label;

    public DurationForm() {
        super(StringDecoder.decode(""));
        // Both fields use constraint 2, TextField.NUMERIC, capped at 10 characters; firstField is
        // filled from FrameDelays.days and daysField, despite its name, from FrameDelays.hours.
        append(this.firstField = new TextField(StringDecoder.decode(""), String.valueOf(FrameDelays.days), 10, 2));
        append(this.daysField = new TextField(StringDecoder.decode(""), String.valueOf(FrameDelays.hours), 10, 2));
        // Type 4 is Command.OK and is the only command that saves; the type 7 (Command.EXIT)
        // command added next skips straight to leaving the form.
        addCommand(this.label = new Command(StringDecoder.decode(""), 4, 0));
        addCommand(new Command(StringDecoder.decode(""), 7, 0));
        setCommandListener(this);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.label) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                try {
                    FrameDelays.days = Integer.parseInt(this.firstField.getString());
                    // If firstField parses but this one does not, days has already been
                    // overwritten when the exception jumps to the alert.
                    FrameDelays.hours = Integer.parseInt(this.daysField.getString());
                    Settings.save(StringDecoder.decode(""));
                } catch (Exception e) {
                    // invalid input or failed save: show an error and stay on this form
                    Display.getDisplay(GameMidlet.instance).setCurrent(new Alert(StringDecoder.decode(""), StringDecoder.decode(""), (Image) null, AlertType.ERROR));
                    return;
                }
            } finally {
                try {
                    dos.close();
                    baos.close();
                } catch (IOException e) {
                }
            }
        }

        // Reached after a successful save and for every non-OK command; the early return in the
        // catch block skips it.
        Display.getDisplay(GameMidlet.instance).setCurrent(Screens.getScreen());
    }

    public final void showCurrent() {
        Display.getDisplay(GameMidlet.instance).setCurrent(this);
    }
}
