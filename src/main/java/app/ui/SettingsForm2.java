package app.ui;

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

    private final ChoiceGroup enabledChoice;
    private final ChoiceGroup levelChoice;
    // only shown while the selected level index is 4 or higher
    private final ChoiceGroup delayChoice;
    private final Command     okCommand;

    public SettingsForm2() {
        super(SD.get(""));
        append(enabledChoice = new ChoiceGroup(
                SD.get(""),
                ChoiceGroup.EXCLUSIVE,
                new String[] {
                        SD.get(""),
                        SD.get("")}
                       , (Image[]) null));

        final String[] levels = { "", "", "", "", "", "", SD.get(""), SD.get("") };
        append(levelChoice = new ChoiceGroup(
                SD.get(""),
                ChoiceGroup.EXCLUSIVE,
                levels, (Image[]) null));

        delayChoice = new ChoiceGroup(
                SD.get(""),
                ChoiceGroup.EXCLUSIVE,
                new String[] {
                        SD.get(""),
                        SD.get("")}
                       , (Image[]) null);

        if (Placeholder.level  >= 8 ) {
            append(delayChoice);
        }

        addCommand(okCommand = new Command(SD.get(""), Command.OK, 0));
        addCommand(new Command(SD.get(""), Command.EXIT, 1));
        setCommandListener(this);
        setItemStateListener(this);

        enabledChoice.setSelectedIndex(Placeholder.enabled ? 0 : 1, true);
        levelChoice.setSelectedIndex(Placeholder.level - 4, true);
        delayChoice.setSelectedIndex((Placeholder.delay == 6) ? 1 : 0, true);
    }

    public void itemStateChanged(final Item item) {
        if (item == levelChoice) {
            if (levelChoice.getSelectedIndex() >= 4) {
                if (size() < 3) {
                    append(delayChoice);
                }
            }
            else {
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
                Placeholder.level = levelChoice.getSelectedIndex() + 4;
                Placeholder.delay = delayChoice.isSelected(1) ? 6 : 5;

                ResourceLoader.readResource(SD.get(""));
            }
            catch (Exception e) {
                Display.getDisplay(GameMidlet.instance)
                       .setCurrent(new Alert(SD.get(""),
                                             SD.get(""),
                                             (Image) null,
                                             AlertType.ERROR));

                return;
            }
        }

        Display.getDisplay(GameMidlet.instance)
               .setCurrent(MainMenu.getScreen());
    }
}
