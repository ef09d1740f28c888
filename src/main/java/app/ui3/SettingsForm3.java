/*
 * Shows the stored settings as an editable form and, on the OK-typed command, parses the fields
 * back into the static Settings values and persists them. The constructor prefills each field from
 * Settings and puts the applicable defaults in the labels. commandAction writes the values back,
 * encodes them into a 20-byte record through a DataOutputStream, hands that record to Storage and
 * then opens a store. A parse or storage failure shows an error alert instead of navigating;
 * otherwise control moves to Screens.settingsForm().
 */
package app.ui3;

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

public final class SettingsForm3 extends Form implements CommandListener {

    private final TextField byteField1;

    private final TextField byteField2;
    private final ChoiceGroup choiceGroup;
    private final TextField i1;
    private final TextField i2;
    private final TextField l;
    private final Command saveCommand;
    private final TextField s;

    public SettingsForm3() {
        super(SD.d(""));
        // Type 1 makes the group exclusive (single selection): index 0 stands for settingsFlag
        // true and index 1 for false, both here and in the save path.
        this.choiceGroup = new ChoiceGroup(SD.d(""), 1, new String[]{SD.d(""), SD.d("")}, (Image[]) null);
        append(this.choiceGroup);
        // Constraint 2 limits input to numeric text; the maximum size of 2 caps the number of
        // characters.
        TextField textField = new TextField(SD.d(""), String.valueOf(Settings.settingsLong), 2, 2);
        this.l = textField;
        append(textField);
        TextField textField2 = new TextField(SD.d(""), String.valueOf(Settings.settingsByte1), 2, 2);
        this.byteField1 = textField2;
        append(textField2);
        TextField textField3 = new TextField(SD.d(""), String.valueOf(Settings.settingsByte2), 2, 2);
        this.byteField2 = textField3;
        append(textField3);
        // A stored -1 means unset and is shown as an empty field, and the label shows the default
        // that applies in that case.
        TextField textField4 = new TextField(new StringBuffer().append(SD.d("")).append(Defaults.shortDefault).append("").toString(), Settings.settingsShort != -1 ? String.valueOf(Settings.settingsShort) : "", 3, 2);
        this.s = textField4;
        append(textField4);
        // Nine characters keep any entry, such as 999999999, within int range.
        TextField textField5 = new TextField(new StringBuffer().append(SD.d("")).append(GameConfig.getInstance().intDefault1).append("").toString(), Settings.settingsInt1 != -1 ? String.valueOf(Settings.settingsInt1) : "", 9, 2);
        this.i1 = textField5;
        append(textField5);
        TextField textField6 = new TextField(new StringBuffer().append(SD.d("")).append(GameConfig.getInstance().intDefault2).append("").toString(), Settings.settingsInt2 != -1 ? String.valueOf(Settings.settingsInt2) : "", 9, 2);
        this.i2 = textField6;
        append(textField6);
        // Type 4 is OK and only this command runs the save path; the EXIT-typed command below
        // falls straight through to navigation.
        Command command = new Command(SD.d(""), 4, 0);
        this.saveCommand = command;
        addCommand(command);
        addCommand(new Command(SD.d(""), 7, 0));
        setCommandListener(this);
        this.choiceGroup.setSelectedIndex(Settings.settingsFlag ? 0 : 1, true);
    }

    public final void show() {
        Display.getDisplay(GameMidlet.instance).setCurrent(this);
    }

    @Override
    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.saveCommand) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                // Unparsable text, such as an empty byte field or 300 for a byte, throws
                // NumberFormatException and lands in the alert branch.
                Settings.settingsByte1 = Byte.parseByte(this.byteField1.getString());
                Settings.settingsByte2 = Byte.parseByte(this.byteField2.getString());
                // An empty optional field maps back to -1, the sentinel that the constructor shows
                // as blank.
                Settings.settingsShort = this.s.getString().length() == 0 ? -1 : Short.parseShort(this.s.getString());
                Settings.settingsInt1 = this.i1.getString().length() == 0 ? -1 : Integer.parseInt(this.i1.getString());
                Settings.settingsInt2 = this.i2.getString().length() == 0 ? -1 : Integer.parseInt(this.i2.getString());
                Settings.settingsLong = Long.parseLong(this.l.getString());
                Settings.settingsFlag = this.choiceGroup.getSelectedIndex() == 0;
                // The flag is stored as a sign: 1 when true, -1 when false.
                Storage.saveSign(SD.d(""), Settings.settingsFlag ? 1 : -1);
                // Record layout: byte, byte, short, int, int, long
                dos.writeByte(Settings.settingsByte1);
                dos.writeByte(Settings.settingsByte2);
                // An unset short is written as -1, which is the two bytes 0xFF 0xFF; the full
                // record is 1+1+2+4+4+8 = 20 bytes.
                dos.writeShort(Settings.settingsShort);
                dos.writeInt(Settings.settingsInt1);
                dos.writeInt(Settings.settingsInt2);
                dos.writeLong(Settings.settingsLong);
                Storage.saveRecord(SD.d(""), baos.toByteArray());
                dos.flush();
                baos.flush();
                StoreManager.openStore(SD.d(""));
            } catch (Exception e) {
                // Returning skips the navigation at the end, so the alert replaces the next
                // screen; the finally block still closes both streams.
                Display.getDisplay(GameMidlet.instance).setCurrent(new Alert(SD.d(""), SD.d(""), (Image) null, AlertType.ERROR));
                return;
            } finally {
                try {
                    dos.close();
                    baos.close();
                } catch (IOException ignored) {
                }
            }
        }
        // Reached after a successful save and for every other command.
        Display.getDisplay(GameMidlet.instance).setCurrent(Screens.settingsForm());
    }
}
