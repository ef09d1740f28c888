/*
 * Edits three Limits settings through exclusive choice groups. The constructor loads each
 * selection from Limits, and itemStateChanged shows the third group only for larger slot counts.
 * OK writes the choices back and persists them via LobbyForm.writeSlot, then, like exit, switches
 * to ScrollLayout.animate().
 */
package app.ui3;

import javax.microedition.lcdui.Choice;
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
  private final ChoiceGroup firstChoice = new ChoiceGroup(StringDecoder.decode(""), Choice.EXCLUSIVE, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, (Image[]) null);
  /**
   * Index i stands for a slot count of i + 4, so the eight entries cover counts 4 to 11.
   */
  private final ChoiceGroup slotChoice = new ChoiceGroup(StringDecoder.decode(""), Choice.EXCLUSIVE, new String[]{"", "", "", "", "", "", StringDecoder.decode(""), StringDecoder.decode("")}, (Image[]) null);
  private final Command label3;
  private final ChoiceGroup label = new ChoiceGroup(StringDecoder.decode(""), Choice.EXCLUSIVE, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, (Image[]) null);

  public SettingsForm2() {
    super(StringDecoder.decode(""));
    append(firstChoice);
    append(slotChoice);
    if (Limits.slotCount >= 8) {
        append(label);
    }
    label3 = new Command(StringDecoder.decode(""), Command.OK, 0);
    addCommand(label3);
    addCommand(new Command(StringDecoder.decode(""), Command.EXIT, 1));
    setCommandListener(this);
    setItemStateListener(this);
    firstChoice.setSelectedIndex(Limits.firstFlag ? 0 : 1, true);
    // Example: slotCount 6 selects index 2; a count outside 4 to 11 makes setSelectedIndex throw.
    slotChoice.setSelectedIndex(Limits.slotCount - 4, true);
    // Set even while the group is off the form, so it is ready for a later append.
    label.setSelectedIndex(Limits.thirdValue == 6 ? 1 : 0, true);
  }

  public final void itemStateChanged(Item item) {
    if (item == slotChoice) {
        // the third group is only shown for the larger slot counts
        if (slotChoice.getSelectedIndex() >= 4) {
            // The form holds two items without the group, so this check prevents appending it
            // twice.
            if (size() < 3) {
                append(label);
            }
        } else {
            if (size() >= 3 && get(2) == label) {
                delete(2);
            }
        }
    }
  }

  public final void commandAction(Command command, Displayable displayable) {
    if (command == label3) {
      try {
        Limits.firstFlag = firstChoice.isSelected(0);
        Limits.slotCount = slotChoice.getSelectedIndex() + 4;
        // Read even when the group is hidden; index 1 saves 6, anything else saves 5.
        Limits.thirdValue = label.isSelected(1) ? 6 : 5;
        LobbyForm.writeSlot(StringDecoder.decode(""));
      } catch (Exception e) {
        // Limits keeps the new values already assigned; return skips the screen change below.
        Display.getDisplay(GameMidlet.instance).setCurrent(new Alert(StringDecoder.decode(""), StringDecoder.decode(""), (Image) null, AlertType.ERROR));
        return;
      }
    }
    // Exit reaches here directly, leaving Limits unchanged.
    Display.getDisplay(GameMidlet.instance).setCurrent(ScrollLayout.animate());
  }
}
