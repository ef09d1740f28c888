/*
 * Builds an editing form for a group of numeric settings, pre-filled from Settings, and saves them
 * back when the OK command fires. The constructor adds an exclusive two-option choice and six
 * numeric text fields, then registers the form as its own command listener. show() puts the form
 * on screen. On save, commandAction parses every field into Settings, stores the mode flag and a
 * packed binary record through Storage, and returns to the main screen. A parse or write error
 * shows an error alert and keeps this form open.
 */
package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class DataEntryForm
extends Form
implements CommandListener {
    private final TextField byteField1;
    private final TextField byteField2;
    private final TextField shortField;
    private final TextField intField1;
    private final TextField intField2;
    private final TextField longField;
    private final ChoiceGroup modeChoice;
    private final Command saveCommand;

    public DataEntryForm() {
        super(StringDecoder.decode(""));

        modeChoice = new ChoiceGroup(StringDecoder.decode(""), ChoiceGroup.EXCLUSIVE,
                new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, null);
        this.append(modeChoice);

        // Form fields; a stored value of -1 is shown as an empty field
        longField = new TextField(StringDecoder.decode(""), String.valueOf(Settings.longValue), 2, TextField.NUMERIC);
        this.append(longField);
        // The byte fields allow at most 2 characters under the NUMERIC constraint, so they accept
        // only -9 to 99. That is well inside byte range, so parseByte fails here only on an empty
        // field.
        byteField1 = new TextField(StringDecoder.decode(""), String.valueOf(Settings.firstByte), 2, TextField.NUMERIC);
        this.append(byteField1);
        byteField2 = new TextField(StringDecoder.decode(""), String.valueOf(Settings.secondByte), 2, TextField.NUMERIC);
        this.append(byteField2);
        // A maximum of 3 characters limits the short field to -99 to 999. An empty field stands
        // for -1.
        shortField = new TextField(StringDecoder.decode("") + FormText.shortHint + "", 
                (Settings.shortValue!=-1?String.valueOf(Settings.shortValue):""), 3, TextField.NUMERIC);
        this.append(shortField);
        // Nine characters cap the value at 999999999, which always fits in an int, so parseInt
        // cannot overflow here. An empty field is saved as -1.
        intField1 = new TextField(StringDecoder.decode("") + FormHints.getInstance().firstIntHint + "", 
                (Settings.firstInt!=-1?String.valueOf(Settings.firstInt):""), 9, TextField.NUMERIC);
        this.append(intField1);
        intField2 = new TextField(StringDecoder.decode("") + FormHints.getInstance().secondIntHint + "", 
                (Settings.secondInt!=-1?String.valueOf(Settings.secondInt):""), 9, TextField.NUMERIC);
        this.append(intField2);

        // Commands
        saveCommand = new Command(StringDecoder.decode(""), Command.OK, 0);
        this.addCommand(saveCommand);
        this.addCommand(new Command(StringDecoder.decode(""), Command.EXIT, 0));
        this.setCommandListener(this);

        // Default selection
        modeChoice.setSelectedIndex(Settings.firstMode?0:1, true);
    }

    public final void show() {
        Display.getDisplay(GameMidlet.instance).setCurrent(this);
    }

    /**
     * Any command other than saveCommand, such as the exit command, skips the save block and goes
     * straight to the main screen.
     */
    public final void commandAction(Command cmd, Displayable d) {
        if (cmd == saveCommand) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                // Parse inputs
                Settings.firstByte = Byte.parseByte(byteField1.getString());
                Settings.secondByte = Byte.parseByte(byteField2.getString());
                Settings.shortValue = shortField.getString().length() == 0 ? -1 : Short.parseShort(shortField.getString());
                Settings.firstInt = intField1.getString().length() == 0 ? -1 : Integer.parseInt(intField1.getString());
                Settings.secondInt = intField2.getString().length() == 0 ? -1 : Integer.parseInt(intField2.getString());
                Settings.longValue = Long.parseLong(longField.getString());
                Settings.firstMode = modeChoice.getSelectedIndex() == 0;

                // The mode is stored on its own as 1 or -1 before the record, so it stays saved
                // even if the record write below fails.
                Storage.writeByte(StringDecoder.decode(""), Settings.firstMode ? 1 : -1);

                // Write data
                dos.writeByte(Settings.firstByte);
                dos.writeByte(Settings.secondByte);
                dos.writeShort(Settings.shortValue);
                dos.writeInt(Settings.firstInt);
                dos.writeInt(Settings.secondInt);
                dos.writeLong(Settings.longValue);

                byte[] data = baos.toByteArray();
                Storage.writeBytes(StringDecoder.decode(""), data);

                dos.flush();
                baos.flush();

                Messages.show(StringDecoder.decode(""));
            } catch (Exception e) {
                // Show error and stay on this form
                Display.getDisplay(GameMidlet.instance).setCurrent(
                        new Alert(StringDecoder.decode(""), StringDecoder.decode(""), null, AlertType.ERROR)
                );
                // Returning here skips the switch to the main screen, so the alert shows over this
                // form. The finally block still closes both streams.
                return;
            } finally {
                try {
                    dos.close();
                    baos.close();
                } catch (IOException ignored) {}
            }
        }
        // Exit, or after a successful save: return to the main screen
        Display.getDisplay(GameMidlet.instance).setCurrent(Screens.getMain());
    }
}
