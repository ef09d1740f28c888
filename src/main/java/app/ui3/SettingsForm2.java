/*
 * A settings screen with three exclusive choice groups (size, style, mode), each preselected from
 * the static GameSettings fields. The mode group is the optional third item: it is added or
 * removed as the style selection changes. OK copies the selections back into GameSettings and
 * calls SettingsStore.save. If that throws, an error Alert is shown and the form stays the current
 * screen. Otherwise, and for the other command, control returns to MainMenu's screen.
 */
package app.ui3;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

import lib.Alert;
import lib.AlertType;
import lib.Display;
import lib.Form;

public final class SettingsForm2 extends Form implements CommandListener, ItemStateListener
{
    private final ChoiceGroup sizeGroup;
    private final ChoiceGroup styleGroup;
    private final ChoiceGroup modeGroup;
    private final Command okCommand;

    public SettingsForm2()
    {
        super(SD.d(""));
        this.append(this.sizeGroup = new ChoiceGroup(SD.d(""), 1,
                        new String[] { SD.d(""), SD.d("") },
                        null));
        this.append(this.styleGroup = new ChoiceGroup(SD.d(""), 1,
                        new String[] {
                            "", "", "", "",
                            "", "", SD.d(""), SD.d("")
                        }, null));
        this.modeGroup = new ChoiceGroup(SD.d(""), 1,
                        new String[] { SD.d(""), SD.d("") }, null);
        // The mode group is only shown for style values of 8 and above
        if (GameSettings.styleValue >= 8)
        {
            this.append(this.modeGroup);
        }
        this.addCommand(this.okCommand = new Command(SD.d(""), 4, 0));
        this.addCommand(new Command(SD.d(""), 7, 1));
        this.setCommandListener(this);
        this.setItemStateListener(this);
        sizeGroup.setSelectedIndex(GameSettings.sizeFlag ? 0 : 1, true);
        // Style index is styleValue minus 4, so styleValue must lie in 4..11 for the eight
        // entries; for example, 8 selects index 4.
        styleGroup.setSelectedIndex(GameSettings.styleValue - 4, true);
        modeGroup.setSelectedIndex(GameSettings.modeValue == 6 ? 1 : 0, true);
    }

    public final void itemStateChanged(Item item)
    {
        if (item == styleGroup)
        {
            // Index 4 corresponds to styleValue 8, which keeps this rule in step with the
            // constructor's.
            if (styleGroup.getSelectedIndex() >= 4)
            {
                // The size check stops the mode group from being appended twice.
                if (this.size() < 3)
                {
                    this.append(modeGroup);
                }
            }
            else if (this.size() >= 3 && this.get(2) == modeGroup)
            {
                this.delete(2);
            }
        }
    }

    public final void commandAction(Command command, Displayable displayable)
    {
        if (command == okCommand)
        {
            try
            {
                GameSettings.sizeFlag = sizeGroup.isSelected(0);
                GameSettings.styleValue = styleGroup.getSelectedIndex() + 4;
                // The mode choice is saved even when the group is hidden.
                GameSettings.modeValue = modeGroup.isSelected(1) ? 6 : 5;
                SettingsStore.save(SD.d(""));
            }
            catch (final Exception e)
            {
                Display.getDisplay(GameMidlet.display).setCurrent(new Alert(SD.d(""),
                                SD.d(""), null, AlertType.ERROR));
                // Returning here keeps the alert up rather than jumping to the menu.
                return;
            }
        }
        // Any command other than OK discards the edits.
        Display.getDisplay(GameMidlet.display).setCurrent(MainMenu.getScreen());
    }
}
