/*
 * Lets the user edit the hours and minutes stored in Settings, using two numeric fields prefilled
 * from the current values. OK parses both fields into Settings, updates the status line and
 * returns to the menu screen. If a value will not parse, it shows an error alert and stays on this
 * form. Any other command goes straight back to the menu. back() shows this same form again
 * without reloading the fields.
 */
package app.ui3;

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

public final class DurationForm
        extends Form implements CommandListener {
    private final TextField hoursField;
    private final TextField minutesField;
    private final Command okCommand;

    public DurationForm() {
        super(StringDecoder.decode(""));

        // Each field takes at most 10 characters and accepts only numeric input.
        append(hoursField = new TextField(StringDecoder.decode(""),
                String.valueOf(Settings.hours), 10, TextField.NUMERIC));
        append(minutesField = new TextField(StringDecoder.decode(""),
                String.valueOf(Settings.minutes), 10, TextField.NUMERIC));

        addCommand(okCommand = new Command(StringDecoder.decode(""), Command.OK, 0));
        addCommand(new Command(StringDecoder.decode(""), Command.EXIT, 0));
        setCommandListener(this);
    }

    @Override
    public final void commandAction(Command c, Displayable d) {
        if (c == okCommand) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream daos = new DataOutputStream(baos);
            try {
                // Hours is stored before minutes is parsed, so if minutes fails to parse, the new
                // hours value has already been kept.
                Settings.hours = Integer.parseInt(hoursField.getString());
                Settings.minutes = Integer.parseInt(minutesField.getString());
                StatusLine.setText(StringDecoder.decode(""));
            } catch (Exception e) {
                // invalid input: show an error and stay on this form
                Display.getDisplay(GameMidlet.instance).setCurrent(
                        new Alert(StringDecoder.decode(""), StringDecoder.decode(""), (Image) null, AlertType.ERROR)
                );
                // The return skips the switch to the menu below, so the error alert is shown
                // instead.
                return;
            } finally {
                try {
                    daos.close();
                    baos.close();
                } catch (IOException e) {
                }
            }
        }
        // This is reached after a successful OK and for every other command, such as Exit.
        Display.getDisplay(GameMidlet.instance).setCurrent(Screens.menu());
    }

    public final void back() {
        Display.getDisplay(GameMidlet.instance).setCurrent(this);
    }

}
