/*
 * Shows a settings form whose fields start from the current Settings values and lets the user
 * either save or leave. On the save command, each field is parsed back into Settings. The flag is
 * then sent through Transport, followed by a packed binary record of the other values, and a log
 * line is written before the menu is shown again. If any field fails to parse, an error alert
 * replaces the form and the menu is not shown.
 */
package e;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import lib.Alert;
import lib.AlertType;
import lib.Display;
import lib.Form;

public final class SettingsForm3
        extends Form
        implements CommandListener {

    private final TextField Playfield;
    private final TextField FrameDecoder;
    private final TextField label;
    private final TextField label3;
    private final TextField busy;
    private final TextField TokenWriter;
    private final ChoiceGroup AbstractTransferHandler;
    private final Command iconImage;

    public SettingsForm3() {
        super(StringDecoder.decode(""));
        // ChoiceGroup type 1 is EXCLUSIVE, so exactly one of the two entries is selected; index 0
        // stands for Settings.flag being true, both here and when saving.
        append(AbstractTransferHandler = new ChoiceGroup(StringDecoder.decode(""), 1, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, null));

        // Constraint 2 is NUMERIC and the size limit is 2, so at most two digits can be typed.
        append(TokenWriter = new TextField(StringDecoder.decode(""), String.valueOf(Settings.level), 2, 2));
        append(Playfield = new TextField(StringDecoder.decode(""), String.valueOf(Settings.cols), 2, 2));
        append(FrameDecoder = new TextField(StringDecoder.decode(""), String.valueOf(Settings.rows), 2, 2));
        // -1 marks an unset value and is shown as an empty field
        append(label = new TextField(StringDecoder.decode("") + Defaults.frames + "", Settings.frames != -1 ? String.valueOf(Settings.frames) : "", 3, 2));
        // The caption shows the Engine's live delay next to the stored Settings.delay, which may
        // be -1 and so appear empty.
        append(label3 = new TextField(StringDecoder.decode("") + Engine.getInstance().delay + "", Settings.delay != -1 ? String.valueOf(Settings.delay) : "", 9, 2));
        append(busy = new TextField(StringDecoder.decode("") + Engine.getInstance().mode + "", Settings.mode != -1 ? String.valueOf(Settings.mode) : "", 9, 2));
        // Type 4 is Command.OK; it is the only command that saves, and any other command falls
        // straight through to the menu.
        addCommand(iconImage = new Command(StringDecoder.decode(""), 4, 0));
        addCommand(new Command(StringDecoder.decode(""), 7, 0));
        setCommandListener(this);
        AbstractTransferHandler.setSelectedIndex(Settings.flag ? 0 : 1, true);

    }

    public final void show() {
        Display.getDisplay(GameMidlet.instance).setCurrent(this);
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == iconImage) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            DataOutputStream datastream = new DataOutputStream(buffer);
            try {

                // An empty field or a value outside -128..127 (e.g. "200") throws
                // NumberFormatException; any Settings fields already assigned keep their new
                // values.
                Settings.cols = Byte.parseByte(Playfield.getString());
                Settings.rows = Byte.parseByte(FrameDecoder.getString());

                // An empty field stores -1, which writeShort sends as the two bytes 0xFF 0xFF.
                Settings.frames = label.getString().length() == 0 ? -1 : Short.parseShort(label.getString());

                Settings.delay = label3.getString().length() == 0 ? -1 : Integer.parseInt(label3.getString());

                Settings.mode = busy.getString().length() == 0 ? -1 : Integer.parseInt(busy.getString());

                // Unlike frames, delay and mode, level has no empty-means-unset case, so an empty
                // field fails the save.
                Settings.level = Long.parseLong(TokenWriter.getString());
                Settings.flag = AbstractTransferHandler.getSelectedIndex() == 0;

                Transport.send(StringDecoder.decode(""), Settings.flag ? 1 : -1);
                // The record is big-endian: 1 + 1 + 2 + 4 + 4 + 8 = 20 bytes, in this order.
                datastream.writeByte(Settings.cols);
                datastream.writeByte(Settings.rows);
                datastream.writeShort(Settings.frames);
                datastream.writeInt(Settings.delay);
                datastream.writeInt(Settings.mode);
                datastream.writeLong(Settings.level);
                Transport.send(StringDecoder.decode(""), buffer.toByteArray());
                datastream.flush();
                buffer.flush();
                Logger.log(StringDecoder.decode(""));
            } catch (Exception e) {
                Display.getDisplay(GameMidlet.instance).setCurrent(new Alert(StringDecoder.decode(""), StringDecoder.decode(""), (Image) null, AlertType.ERROR));
                // stay on the error alert instead of returning to the menu
                return;
            } finally {
                // The finally block also runs on the early return after the alert, so both streams
                // are closed on every path.
                try {
                    datastream.close();
                    buffer.close();
                } catch (IOException e) {
                }
            }
        }

        // This is reached after a successful save or after any command other than OK.
        Display.getDisplay(GameMidlet.instance).setCurrent(Menu.build());

    }
}
