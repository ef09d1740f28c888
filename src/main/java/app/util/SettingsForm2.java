/*
 * Form that edits the sound, level and mode values held in Settings. The constructor builds the
 * choice groups from the current Settings values. The mode group appears only when the level is 8
 * or more, and itemStateChanged adds or removes it as the level choice crosses that value. The OK
 * command stores the chosen values and reads a resource. If that fails, an error alert is shown
 * instead of the main menu.
 */
package app.util;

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

   public SettingsForm2() {
      super(StringDecoder.decode(""));
      this.append(this.soundChoice = new ChoiceGroup(StringDecoder.decode(""), 1, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, (Image[])null));
      this.append(this.levelChoice = new ChoiceGroup(StringDecoder.decode(""), 1, new String[]{"", "", "", "", "", "", StringDecoder.decode(""), StringDecoder.decode("")}, (Image[])null));
      this.label = new ChoiceGroup(StringDecoder.decode(""), 1, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, (Image[])null);
      // Level 8 is list index 4, the same threshold itemStateChanged tests.
      if(Settings.level >= 8) {
         this.append(this.label);
      }

      this.addCommand(this.label3 = new Command(StringDecoder.decode(""), 4, 0));
      this.addCommand(new Command(StringDecoder.decode(""), 7, 1));
      this.setCommandListener(this);
      this.setItemStateListener(this);
      // Index 0 means sound on, index 1 means sound off.
      this.soundChoice.setSelectedIndex(Settings.sound?0:1, true);
      // list entries start at level 4
      this.levelChoice.setSelectedIndex(Settings.level - 4, true);
      // Mode 6 selects index 1, and any other mode selects index 0.
      this.label.setSelectedIndex(Settings.mode == 6?1:0, true);
   }

   public final void itemStateChanged(Item item) {
      if(item == this.levelChoice) {
         if(this.levelChoice.getSelectedIndex() >= 4) {
            // A size below 3 means only the two fixed groups are present, so the mode group is
            // never appended twice.
            if(this.size() < 3) {
               this.append(this.label);
            }
         } else if(this.size() >= 3 && this.get(2) == this.label) {
            this.delete(2);
         }

      }
   }

   public final void commandAction(Command command, Displayable displayable) {
      if(command == this.label3) {
         try {
            Settings.sound = this.soundChoice.isSelected(0);
            // Reverses the offset, so index 0 becomes level 4.
            Settings.level = this.levelChoice.getSelectedIndex() + 4;
            // Mode becomes 5 or 6 even while the group is hidden.
            Settings.mode = this.label.isSelected(1)?6:5;
            ResourceLoader.readResource(StringDecoder.decode(""));
         } catch (Exception e) {
            Display.getDisplay(GameMidlet.instance).setCurrent(new Alert(StringDecoder.decode(""), StringDecoder.decode(""), (Image)null, AlertType.ERROR));
            // Returning here skips the main menu, so the alert is shown.
            return;
         }
      }

      Display.getDisplay(GameMidlet.instance).setCurrent(MainMenu.getScreen());
   }

   private final ChoiceGroup soundChoice;
   private final ChoiceGroup levelChoice;
   /**
    * Mode choice group, kept as a field while it is removed from the form.
    */
   private final ChoiceGroup label;
   private final Command label3;
}
