/*
 * A form that edits a set of numeric values and one yes/no choice held in fields of game, and
 * saves them. The constructor fills each input from the current game values. On the save command,
 * commandAction parses every input back into game, stores the choice, packs the numbers into one
 * byte array for Storage, and returns to the previous screen. A parse or write failure shows an
 * error alert and keeps the form open.
 */
package app.ui2;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Choice;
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

public final class ConfigForm extends Form implements CommandListener {

    private final TextField byteField, byteField2, shortField, intField, intField2, longField;
    private final ChoiceGroup choice;
    private final Command saveCommand;

    public ConfigForm() {
        super(SD.rot13(""));

        this.append(choice = new ChoiceGroup(SD.rot13(""), Choice.EXCLUSIVE, new String[] {SD.rot13(""), SD.rot13("")}, (Image[]) null));
        this.append(longField = new TextField(SD.rot13(""), String.valueOf(game.longOne), 2, TextField.NUMERIC));
        this.append(byteField = new TextField(SD.rot13(""), String.valueOf(game.byteOne), 2, TextField.NUMERIC));
        this.append(byteField2 = new TextField(SD.rot13(""), String.valueOf(game.byteTwo), 2, TextField.NUMERIC));
        // A value of -1 means unset and is shown as empty text. The same rule is applied in
        // reverse when saving.
        this.append(shortField = new TextField(SD.rot13("") + Labels.shortLabel + "", (game.shortOne != -1) ? String.valueOf(game.shortOne) : "", 3, TextField.NUMERIC));
        this.append(intField = new TextField(SD.rot13("") + Texts.getInstance().name + "", (game.intOne != -1) ? String.valueOf(game.intOne) : "", 9, TextField.NUMERIC));
        this.append(intField2 = new TextField(SD.rot13("") + Texts.getInstance().title + "", (game.intTwo != -1) ? String.valueOf(game.intTwo) : "", 9, TextField.NUMERIC));
        this.addCommand(saveCommand = new Command(SD.rot13(""), Command.OK, 0));
        this.addCommand(new Command(SD.rot13(""), Command.EXIT, 0));
        this.setCommandListener(this);
        // Index 0 stands for flag true and index 1 for false. commandAction reads the choice back
        // with the same mapping.
        choice.setSelectedIndex((game.flag) ? 0 : 1, true);
    }

    public final void show() {
        Display.getDisplay(GameMidlet.instance).setCurrent(this);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == saveCommand) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                // Empty or out-of-range text, such as "200" for a byte, throws and jumps to the
                // catch before anything is sent. Game fields already assigned above keep their new
                // values.
                game.byteOne = Byte.parseByte(byteField.getString());
                game.byteTwo = Byte.parseByte(byteField2.getString());
                // Empty text maps back to -1, matching how the constructor shows unset values.
                game.shortOne = shortField.getString().length() == 0 ? -1 : Short.parseShort(shortField.getString());
                game.intOne = intField.getString().length() == 0 ? -1 : Integer.parseInt(intField.getString());
                game.intTwo = intField2.getString().length() == 0 ? -1 : Integer.parseInt(intField2.getString());
                game.longOne = Long.parseLong(longField.getString());
                game.flag = choice.getSelectedIndex() == 0;
                Storage.send(SD.rot13(""), (game.flag) ? 1 : -1);
                // The record layout is byte, byte, short, int, int, long, written big-endian, for
                // 1+1+2+4+4+8 = 20 bytes. A reader must use the same order.
                dos.writeByte(game.byteOne);
                dos.writeByte(game.byteTwo);
                dos.writeShort(game.shortOne);
                dos.writeInt(game.intOne);
                dos.writeInt(game.intTwo);
                dos.writeLong(game.longOne);
                // DataOutputStream adds no buffer here, so every byte is already in baos before
                // the flush calls below.
                Storage.send(SD.rot13(""), baos.toByteArray());
                dos.flush();
                baos.flush();
                Messages.log(SD.rot13(""));
            }
            catch (Exception e) {
                // The return skips the screen change at the end of the method, while the finally
                // block still closes both streams.
                Display.getDisplay(GameMidlet.instance).setCurrent(new Alert(SD.rot13(""), SD.rot13(""), null, AlertType.ERROR));
                // stay on this form after a failed save
                return;
            }
            finally {
                try {
                    dos.close();
                    baos.close();
                }
                catch (IOException e) {}
            }
        }
        // This line is reached after a successful save and for any other command, such as exit,
        // which leaves without saving.
        Display.getDisplay(GameMidlet.instance).setCurrent(Screens.getPreviousScreen());
    }

}
