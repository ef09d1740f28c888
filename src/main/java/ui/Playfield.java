/*
 * Lets the user edit two numbers held in FrameDecoder's static length and count through a numeric
 * form. On OK the values are written back and a resource is read. A failure shows an error alert
 * and keeps this form current. Success or any other command moves to DurationForm's screen.
 */
package ui;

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

public final class Playfield extends Form implements CommandListener {

    private final TextField hoursField;
    private final TextField minutesField;
    private final Command okCommand;

    public Playfield() {
        super(SD.d(""));

        // Each field starts with the current static value and takes at most ten digits.
        hoursField = new TextField(SD.d(""), String.valueOf(FrameDecoder.length), 10, TextField.NUMERIC);
        append(hoursField);

        minutesField = new TextField(SD.d(""), String.valueOf(FrameDecoder.count), 10, TextField.NUMERIC);
        append(minutesField);

        okCommand = new Command(SD.d(""), Command.OK, 0);
        addCommand(okCommand);

        addCommand(new Command(SD.d(""), Command.EXIT, 0));
        setCommandListener(this);
    }

    public void commandAction(Command c, Displayable d) {
        if (c == okCommand) {
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(byteStream);
            try {
                // Values are stored one at a time, so if the second entry fails to parse, length
                // has already been replaced.
                FrameDecoder.length = Integer.parseInt(hoursField.getString());
                FrameDecoder.count = Integer.parseInt(minutesField.getString());
                ResourceLoader.readResource(SD.d(""));
            } catch (Exception e) {
                // Any exception lands here, including NumberFormatException from an empty field;
                // returning skips the screen change so the entry can be corrected.
                Display display = Display.getDisplay(GameMidlet.instance);
                display.setCurrent(new Alert(SD.d(""), SD.d(""), (Image) null, AlertType.ERROR));
                return;
            } finally {
                try {
                    dos.close();
                    byteStream.close();
                } catch (IOException e) {
                }
            }
        }
        // Reached after a successful OK and for every other command, such as exit.
        Display display2 = Display.getDisplay(GameMidlet.instance);
        display2.setCurrent(DurationForm.getScreen());
    }

    public void show() {
        Display display = Display.getDisplay(GameMidlet.instance);
        display.setCurrent(this);
    }
}
