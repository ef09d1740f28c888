/*
 * Presents three exclusive choice groups seeded from the static SettingsData fields and, on the
 * OK-type command, writes the selections back and persists them with Storage.save. The third group
 * is shown only while the second group's selection index is 4 or higher. If saving fails, an error
 * alert is shown; otherwise control returns to the main menu screen.
 */
package app.ui2;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

import lib.Alert;
import lib.AlertType;
import lib.Display;
import lib.Form;

public final class SettingsForm2 extends Form implements CommandListener, ItemStateListener {
    private final ChoiceGroup playfield;
    private final ChoiceGroup frameDecoder;
    private final ChoiceGroup label;
    private final Command label3;

    public SettingsForm2() {
        super(StringDecoder2.decode(""));
        append(this.playfield = new ChoiceGroup(StringDecoder2.decode(""), 1, new String[]{StringDecoder2.decode(""), StringDecoder2.decode("")}, (Image[]) null));
        append(this.frameDecoder = new ChoiceGroup(StringDecoder2.decode(""), 1, new String[]{"", "", "", "", "", "", StringDecoder2.decode(""), StringDecoder2.decode("")}, (Image[]) null));
        this.label = new ChoiceGroup(StringDecoder2.decode(""), 1, new String[]{StringDecoder2.decode(""), StringDecoder2.decode("")}, (Image[]) null);
        if (SettingsData.frameDelays >= 8) {
            append(this.label);
        }
        addCommand(this.label3 = new Command(StringDecoder2.decode(""), 4, 0));
        addCommand(new Command(StringDecoder2.decode(""), 7, 1));
        setCommandListener(this);
        setItemStateListener(this);
        this.playfield.setSelectedIndex(SettingsData.soundEnabled ? 0 : 1, true);
        this.frameDecoder.setSelectedIndex(SettingsData.frameDelays - 4, true);
        this.label.setSelectedIndex(SettingsData.closed == 6 ? 1 : 0, true);
    }

    public final void itemStateChanged(Item item) {
        if (item == this.frameDecoder) {
            // the extra choice is only shown for the options from index 4 on
            if (this.frameDecoder.getSelectedIndex() >= 4) {
                // Keeps the group from being appended twice when the selection moves between
                // indexes that are both 4 or higher.
                if (size() < 3) {
                    append(this.label);
                }
            } else if (size() >= 3 && get(2) == this.label) {
                // When present, the group is the third item, because it is only ever appended
                // after the first two.
                delete(2);
            }
        }
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.label3) {
            try {
                SettingsData.soundEnabled = this.playfield.isSelected(0);
                SettingsData.frameDelays = this.frameDecoder.getSelectedIndex() + 4;
                // The hidden group's selection is still written: index 1 maps to 6, anything else
                // to 5.
                SettingsData.closed = this.label.isSelected(1) ? 6 : 5;
                Storage.save(StringDecoder2.decode(""));
            } catch (Exception e) {
                // If saving throws, the fields above stay changed, and the return keeps the main
                // menu from replacing the alert.
                Display.getDisplay(GameMidlet.instance).setCurrent(new Alert(StringDecoder2.decode(""), StringDecoder2.decode(""), (Image) null, AlertType.ERROR));
                return;
            }
        }
        // Any other command, such as the EXIT-type one, leaves without saving.
        Display.getDisplay(GameMidlet.instance).setCurrent(MainMenu.getScreen());
    }
}
