/*
 * Edits three settings kept in static SettingsForm fields through three exclusive choice groups:
 * an on/off flag, a count from 4 to 11 and a kind of 5 or 6. The constructor preselects each group
 * from those fields and registers the form as its own listener. itemStateChanged shows or hides
 * the third group as the count choice crosses 8. commandAction writes the choices back and saves
 * them, then returns to the main menu, or shows an error alert if saving throws.
 */
package app.text;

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

public final class SettingsForm2
extends Form
implements CommandListener, ItemStateListener {
    private final ChoiceGroup playfield;
    private final ChoiceGroup frameDecoder;
    private final ChoiceGroup label;
    private final Command label3;

    public SettingsForm2() {
        super(StringDecoder.decode(""));
        this.append(this.playfield = new ChoiceGroup(StringDecoder.decode(""), 1, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, null));
        // Eight entries, so indices 0 to 7 cover counts 4 to 11.
        this.append(this.frameDecoder = new ChoiceGroup(StringDecoder.decode(""), 1, new String[]{"", "", "", "", "", "", StringDecoder.decode(""), StringDecoder.decode("")}, null));
        // Kept in a field even when not appended, so itemStateChanged can add it later.
        this.label = new ChoiceGroup(StringDecoder.decode(""), 1, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, null);
        // The third group is only shown for counts of 8 and above
        if (SettingsForm.count >= 8) {
            this.append(this.label);
        }
        // Only this command saves; the second one goes straight back to the menu.
        this.addCommand(this.label3 = new Command(StringDecoder.decode(""), 4, 0));
        this.addCommand(new Command(StringDecoder.decode(""), 7, 1));
        this.setCommandListener(this);
        this.setItemStateListener(this);
        this.playfield.setSelectedIndex(SettingsForm.enabled ? 0 : 1, true);
        // Choice indices map to counts starting at 4
        this.frameDecoder.setSelectedIndex(SettingsForm.count - 4, true);
        // Kind 6 picks the second option; any other value picks the first.
        this.label.setSelectedIndex(SettingsForm.kind == 6 ? 1 : 0, true);
    }

    @Override
    public final void itemStateChanged(Item item) {
        if (item == this.frameDecoder) {
            // Index 4 is count 8, the constructor's threshold; for example, index 5 (count 9)
            // shows the group.
            if (this.frameDecoder.getSelectedIndex() >= 4) {
                // The size check keeps the group from being appended twice.
                if (this.size() < 3) {
                    this.append(this.label);
                }
            } else if (this.size() >= 3 && this.get(2) == this.label) {
                this.delete(2);
            }
        }
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.label3) {
            try {
                SettingsForm.enabled = this.playfield.isSelected(0);
                SettingsForm.count = this.frameDecoder.getSelectedIndex() + 4;
                SettingsForm.kind = this.label.isSelected(1) ? 6 : 5;
                // The static fields are already updated when save runs, so a failure leaves them
                // changed.
                SettingsStore.save(StringDecoder.decode(""));
            }
            catch (Exception exception) {
                Display.getDisplay(GameMidlet.instance).setCurrent(new Alert(StringDecoder.decode(""), StringDecoder.decode(""), (Image)null, AlertType.ERROR));
                return;
            }
        }
        Display.getDisplay(GameMidlet.instance).setCurrent(MainMenu.getScreen());
    }
}
