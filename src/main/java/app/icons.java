/*
 * Presents an editing form for the settings held in static fields of game, fills it from those
 * fields, and writes them back when the save command is chosen. The constructor builds the items
 * and selects choices to match the current values. itemStateChanged then adds or removes the time
 * field and toggle group as the mode choice changes, finding items by identity through indexOf.
 * commandAction parses each numeric field, stores the results, persists them through
 * game.saveSettings and returns to the menu, or shows an error alert when a number fails to parse.
 */
package app;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;

import lib.Alert;
import lib.AlertType;
import lib.Display;
import lib.Form;

public final class icons extends Form implements CommandListener, ItemStateListener {
   private final ChoiceGroup modeGroup;
   private final ChoiceGroup flagsGroup;
   private final ChoiceGroup toggleGroup;
   private final TextField scoreField;
   private final TextField nameField;
   private final TextField rateField;
   private final TextField urlField;
   private final TextField heightField;
   private final TextField countField;
   private final TextField[] levelFields;
   private final TextField timeField;
   private final Command saveCommand;

   public icons() {
      super((SD.d("")));
      // One text field per entry of game.levels keeps the form and the array the same length;
      // commandAction writes each field back to the entry with the same index.
      this.levelFields = new TextField[game.levels.length];
      this.timeField = new TextField((SD.d("")), String.valueOf(game.timeLimit), 3, TextField.NUMERIC);
      this.toggleGroup = new ChoiceGroup((SD.d("")), ChoiceGroup.EXCLUSIVE, new String[]{(SD.d("")), (SD.d(""))}, (Image)null);
      // The default name is built only while none is stored; after a save it holds whatever the
      // user typed, trimmed.
      if(game.nameText == null) {
         game.nameText = (Profile.label().text.length() > 0?(new StringBuffer()).append((SD.d(""))).append(Profile.label().text).append("").toString():(SD.d(""))) + (SD.d("")) + AppInfo.mode + (SD.d("")) + AppInfo.speed + (SD.d(""));
      }

      this.append(this.modeGroup = new ChoiceGroup((SD.d("")), ChoiceGroup.EXCLUSIVE, new String[]{(SD.d("")), (SD.d(""))}, (Image)null));
      // The time field and toggle group are only shown while the second mode is selected
      if(!game.isFast) {
         this.append(this.timeField);
         this.append(this.toggleGroup);
      }

      for(int i = 0; i < this.levelFields.length; ++i) {
         // Labels carry a 1-based number, so the field for game.levels[0] is labeled with 1.
         this.append(this.levelFields[i] = new TextField((new StringBuffer()).append((SD.d(""))).append(i + 1).append("").toString(), String.valueOf(game.levels[i]), 9, TextField.NUMERIC));
      }

      this.append(this.heightField = new TextField((SD.d("")), String.valueOf(game.height), 3, TextField.NUMERIC));
      this.append(this.scoreField = new TextField((SD.d("")), String.valueOf(game.score), 9, TextField.NUMERIC));
      this.append(this.flagsGroup = new ChoiceGroup((SD.d("")), ChoiceGroup.MULTIPLE, new String[]{(SD.d("")), (SD.d("")), (SD.d(""))}, (Image)null));
      this.append(this.rateField = new TextField((SD.d("")), game.rateText, 1024, TextField.ANY));
      this.append(this.nameField = new TextField((SD.d("")), game.nameText, 1024, TextField.ANY));
      this.append(this.urlField = new TextField((SD.d("")), game.urlText, 1024, TextField.ANY));
      this.append(this.countField = new TextField((SD.d("")), String.valueOf(game.count), 5, TextField.NUMERIC));
      this.append((SD.d("")));
      this.addCommand(this.saveCommand = new Command((SD.d("")), Command.OK, 0));
      this.addCommand(new Command((SD.d("")), Command.CANCEL, 1));
      this.setCommandListener(this);
      this.setItemStateListener(this);
      // Index 0 of the mode group stands for isFast being true and index 1 for false; the toggle
      // group pairs with isSound the same way. In MIDP, selection changes made by code do not fire
      // itemStateChanged, so the layout the constructor appended stays as it is.
      this.modeGroup.setSelectedIndex(game.isFast?0:1, true);
      this.toggleGroup.setSelectedIndex(game.isSound?0:1, true);
      this.flagsGroup.setSelectedIndex(0, game.flagA);
      this.flagsGroup.setSelectedIndex(1, game.flagB);
      this.flagsGroup.setSelectedIndex(2, game.flagC);
   }

   public final void show() {
      Display.getDisplay(GameMidlet.instance).setCurrent(this);
   }

   public final void commandAction(Command command, Displayable displayable) {
      // Any other command, such as the cancel command, skips saving and goes straight to the menu.
      if(command == this.saveCommand) {
         try {
            // The time field is parsed even while it is off the form, because it keeps its text
            // while removed. An empty or non-numeric field throws and jumps to the alert. Values
            // parsed before the failing field have already been written to game, and saveSettings
            // is not reached.
            game.timeLimit = Integer.parseInt(this.timeField.getString().trim());

            for(int i = 0; i < this.levelFields.length; ++i) {
               game.levels[i] = Integer.parseInt(this.levelFields[i].getString().trim());
            }

            game.height = Integer.parseInt(this.heightField.getString().trim());
            game.count = Integer.parseInt(this.countField.getString().trim());
            game.score = Integer.parseInt(this.scoreField.getString().trim());
            game.isFast = this.modeGroup.isSelected(0);
            game.isSound = this.toggleGroup.isSelected(0);
            game.flagA = this.flagsGroup.isSelected(0);
            game.flagB = this.flagsGroup.isSelected(1);
            game.flagC = this.flagsGroup.isSelected(2);
            game.nameText = this.nameField.getString().trim();
            game.rateText = this.rateField.getString().trim();
            game.urlText = this.urlField.getString().trim();
            // Counts below 6000 are raised to 6000, so an entry of 100 is stored as 6000.
            if(game.count <  6000L) {
               game.count =  6000L;
            }

            game.saveSettings();
            Resources.readResource((SD.d("")));
         } catch (NumberFormatException e) {
            Display.getDisplay(GameMidlet.instance).setCurrent(new Alert((SD.d("")), (SD.d("")), (Image)null, AlertType.ERROR));
            // Returning here leaves the alert current instead of replacing it with the menu.
            return;
         }
      }

      Display.getDisplay(GameMidlet.instance).setCurrent(Screens.menu());
   }

   public final void itemStateChanged(Item item) {
      if(item == this.modeGroup) {
         if(this.modeGroup.isSelected(1)) {
            // The time field goes directly after the mode group and the toggle group after that,
            // matching the constructor's order. Each insert is guarded so that repeated selections
            // never add an item twice.
            if(this.indexOf(this.timeField) == -1) {
               this.insert(this.indexOf(this.modeGroup) + 1, this.timeField);
            }

            if(this.indexOf(this.toggleGroup) == -1) {
               this.insert(this.indexOf(this.modeGroup) + 2, this.toggleGroup);
               return;
            }
         } else {
            int index;
            // Each position is looked up again before its delete, because removing one item shifts
            // the indices of the items after it.
            if((index = this.indexOf(this.toggleGroup)) != -1) {
               this.delete(index);
            }

            if((index = this.indexOf(this.timeField)) != -1) {
               this.delete(index);
            }
         }
      }

   }

   /**
    * Compares items by identity, scanning from the first; -1 means the item is not currently on
    * the form.
    */
   private int indexOf(Item item) {
      for(int i = 0; i < this.size(); ++i) {
         if(this.get(i) == item) {
            return i;
         }
      }

      return -1;
   }
}
