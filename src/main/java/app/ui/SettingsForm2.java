/*
 * Edits three static settings held in Placeholder through a form of exclusive choice groups. The
 * constructor loads the current values into the groups, and the item listener shows the delay
 * group only while the chosen level index is 4 or more. On OK the selections are written back as
 * enabled, level and delay, and a message is shown. Any other command, and a successful OK, return
 * to the main screen.
 */
package app.ui;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class SettingsForm2
        extends Form
        implements CommandListener, ItemStateListener {

    private final ChoiceGroup enabledChoice;
    private final ChoiceGroup levelChoice;
    // only shown while the selected level index is 4 or higher
    private final ChoiceGroup delayChoice;
    private final Command     okCommand;

    public SettingsForm2() {
        super(StringDecoder.decode(""));
        append(enabledChoice = new ChoiceGroup(
                StringDecoder.decode(""),
                ChoiceGroup.EXCLUSIVE,
                new String[] {
                        StringDecoder.decode(""),
                        StringDecoder.decode("")}
                       , (Image[]) null));

        // Eight entries, so index 0..7 maps to level 4..11 through the offset of 4 used on load
        // and save.
        final String[] levels = { "", "", "", "", "", "", StringDecoder.decode(""), StringDecoder.decode("") };
        append(levelChoice = new ChoiceGroup(
                StringDecoder.decode(""),
                ChoiceGroup.EXCLUSIVE,
                levels, (Image[]) null));

        delayChoice = new ChoiceGroup(
                StringDecoder.decode(""),
                ChoiceGroup.EXCLUSIVE,
                new String[] {
                        StringDecoder.decode(""),
                        StringDecoder.decode("")}
                       , (Image[]) null);

        // Level 8 and up matches index 4 and up, the same threshold the item listener uses; for
        // example, level 9 is index 5, so the delay group is shown from the start.
        if (Placeholder.level  >= 8 ) {
            append(delayChoice);
        }

        addCommand(okCommand = new Command(StringDecoder.decode(""), Command.OK, 0));
        addCommand(new Command(StringDecoder.decode(""), Command.EXIT, 1));
        setCommandListener(this);
        setItemStateListener(this);

        enabledChoice.setSelectedIndex(Placeholder.enabled ? 0 : 1, true);
        // Requires level in 4..11, since any other value gives an index outside the eight entries
        // and the call throws.
        levelChoice.setSelectedIndex(Placeholder.level - 4, true);
        // Only delay 6 selects the second entry, so any other stored value shows as the first and
        // is saved back as 5.
        delayChoice.setSelectedIndex((Placeholder.delay == 6) ? 1 : 0, true);
    }

    public void itemStateChanged(final Item item) {
        if (item == levelChoice) {
            if (levelChoice.getSelectedIndex() >= 4) {
                // The size check stops the delay group being appended twice while it is already on
                // the form.
                if (size() < 3) {
                    append(delayChoice);
                }
            }
            else {
                // Removes the third item only if it is the delay group itself.
                if (size() >= 3 && get(2) == delayChoice) {
                    delete(2);
                }
            }
        }
    }

    public void commandAction(final Command command, final Displayable displayable) {
        if (command == okCommand) {
            try {
                Placeholder.enabled = enabledChoice.isSelected(0);
                // Inverse of the load offset: index 3 gives level 7.
                Placeholder.level = levelChoice.getSelectedIndex() + 4;
                Placeholder.delay = delayChoice.isSelected(1) ? 6 : 5;

                Messages.show(StringDecoder.decode(""));
            }
            catch (Exception e) {
                Display.getDisplay(GameMidlet.instance)
                       .setCurrent(new Alert(StringDecoder.decode(""),
                                             StringDecoder.decode(""),
                                             (Image) null,
                                             AlertType.ERROR));

                // Returning here leaves the error alert on screen instead of switching to the main
                // screen.
                return;
            }
        }

        Display.getDisplay(GameMidlet.instance)
               .setCurrent(Screens.getMain());
    }
}
