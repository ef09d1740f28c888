/*
 * Shows a form with two numeric fields prefilled from Settings.count and Settings.delay. The
 * confirming command parses them back into Settings and calls SettingsStore.save. That command
 * after a successful save, and the other command, both return the display to
 * MainScreen.getScreen(). A parse or save failure shows an error alert instead.
 */
package app.ui2;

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

public final class InputForm
        extends Form implements CommandListener {
    private final TextField Playfield;
    private final TextField FrameDecoder;
    private final Command label;
    /**
     * Each field holds at most 10 characters with constraint 2, which is TextField.NUMERIC, and
     * command types 4 and 7 are Command.OK and Command.EXIT.
     */
    public InputForm() {
        super(SD.decode(""));
        ((Form)this).append(this.Playfield = new TextField(SD.decode(""),
                String.valueOf(Settings.count), 10,2));
        ((Form)this).append(this.FrameDecoder = new TextField(SD.decode(""),
                String.valueOf(Settings.delay), 10,2));
        ((Displayable)this).addCommand(this.label = new Command(SD.decode(""), 4, 0));
        ((Displayable)this).addCommand(new Command(SD.decode(""), 7, 0));
        ((Displayable)this).setCommandListener((CommandListener)this);
    }

    public final void commandAction(final Command command, final Displayable displayable) {
        // Only the command kept in label saves; any other command falls straight through to the
        // return to the main screen.
        if (command == this.label) {
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            final DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            try {
                // Settings.count is assigned before the second field is parsed, so a bad second
                // field still leaves the new count in place. An empty field or a lone minus sign
                // makes parseInt throw into the catch.
                Settings.count = Integer.parseInt(this.Playfield.getString());
                Settings.delay = Integer.parseInt(this.FrameDecoder.getString());
                SettingsStore.save(SD.decode(""));
            }
            catch (Exception ex) {
                Display.getDisplay(GameMidlet.instance).setCurrent(new Alert(SD.decode(""),
                        SD.decode(""), (Image) null, AlertType.ERROR));
                // Returning keeps the alert on screen by skipping the switch to the main screen;
                // the finally block still runs first.
                return;
            }
            finally {
                try {
                    dataOutputStream.close();
                    byteArrayOutputStream.close();
                }
                catch (IOException ex2) {}
            }
        }
        Display.getDisplay(GameMidlet.instance).setCurrent(MainScreen.getScreen());
    }

    /**
     * The fields are filled only in the constructor, so they show the Settings values as they were
     * when this instance was built.
     */
    public final void show() {
        Display.getDisplay(GameMidlet.instance).setCurrent(this);
    }
}
