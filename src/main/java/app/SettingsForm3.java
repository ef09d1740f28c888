/*
 * Shows a form of numeric fields and a two-option choice, prefilled from the static Settings
 * values, and writes edits back when the save command is chosen. Saving parses each field into
 * Settings in turn, stores the mode as its own integer record, and then packs the numbers into one
 * byte record in a fixed order. A failure shows an error alert and does not go to the menu. A
 * successful save, or any other command, returns to the menu screen.
 */
package app;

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
      private final TextField shortField;
      private final TextField intField1;
      private final TextField intField2;
      private final TextField longField;
      private final ChoiceGroup modeGroup;
      private final Command saveCommand;

      public SettingsForm3() {
         super(SD.d(""));
         // Choice type 1 is EXCLUSIVE, so exactly one option is selected; index 0 means firstMode
         // is true, both here and on save.
         this.append(this.modeGroup = new ChoiceGroup(SD.d(""), 1, new String[]{SD.d(""), SD.d("")}, (Image[])null));
         // Constraint 2 is TextField.NUMERIC, so these fields take integer text only; 2, 3 and 9
         // are the maximum character counts.
         this.append(this.longField = new TextField(SD.d(""), String.valueOf(Settings.longValue), 2, 2));
         this.append(this.byteField1 = new TextField(SD.d(""), String.valueOf(Settings.byteValue1), 2, 2));
         this.append(this.byteField2 = new TextField(SD.d(""), String.valueOf(Settings.byteValue2), 2, 2));
         // A stored value of -1 means "not set" and leaves the field empty
         this.append(this.shortField = new TextField(SD.d("") + Globals.shortLabelValue + "", Settings.shortValue != -1 ? String.valueOf(Settings.shortValue) : "", 3, 2));
         this.append(this.intField1 = new TextField(SD.d("") + LabelValues.getInstance().labelValue1 + "", Settings.intValue1 != -1 ? String.valueOf(Settings.intValue1) : "", 9, 2));
         this.append(this.intField2 = new TextField(SD.d("") + LabelValues.getInstance().labelValue2 + "", Settings.intValue2 != -1 ? String.valueOf(Settings.intValue2) : "", 9, 2));
         // Type 4 is OK and type 7 is EXIT; the exit command is not kept, so it is handled by the
         // final menu switch in commandAction.
         this.addCommand(this.saveCommand = new Command(SD.d(""), 4, 0));
         this.addCommand(new Command(SD.d(""), 7, 0));
         this.setCommandListener(this);
         this.modeGroup.setSelectedIndex(Settings.firstMode?0:1, true);
      }

      public final void show() {
         Display.getDisplay(GameMidlet.instance).setCurrent(this);
      }

      public final void commandAction(Command command, Displayable displayable) {
         if (command == this.saveCommand) {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            DataOutputStream output = new DataOutputStream(buffer);

            try {
               Settings.byteValue1 = Byte.parseByte(this.byteField1.getString());
               Settings.byteValue2 = Byte.parseByte(this.byteField2.getString());
               // A blank field becomes -1, which the constructor shows as blank again; a typed -1
               // also comes back blank.
               Settings.shortValue = this.shortField.getString().length() == 0 ? -1 : Short.parseShort(this.shortField.getString());
               Settings.intValue1 = this.intField1.getString().length() == 0 ? -1 : Integer.parseInt(this.intField1.getString());
               Settings.intValue2 = this.intField2.getString().length() == 0 ? -1 : Integer.parseInt(this.intField2.getString());
               Settings.longValue = Long.parseLong(this.longField.getString());
               Settings.firstMode = this.modeGroup.getSelectedIndex() == 0;
               // The mode is saved apart from the packed record, as 1 for the first option and -1
               // for the second.
               RecordStorage.saveInt(SD.d(""), Settings.firstMode?1:-1);
               // DataOutputStream writes big-endian, giving 1+1+2+4+4+8 = 20 bytes: two bytes, a
               // short, two ints, then the long.
               output.writeByte(Settings.byteValue1);
               output.writeByte(Settings.byteValue2);
               output.writeShort(Settings.shortValue);
               output.writeInt(Settings.intValue1);
               output.writeInt(Settings.intValue2);
               output.writeLong(Settings.longValue);
               RecordStorage.saveBytes(SD.d(""), buffer.toByteArray());
               output.flush();
               buffer.flush();
               Notifier.showMessage(SD.d(""));
            } catch (Exception e) {
               // Settings fields parsed before the failing one keep their new values. The return
               // skips the switch to the menu.
               Display.getDisplay(GameMidlet.instance).setCurrent(new Alert(SD.d(""), SD.d(""), (Image)null, AlertType.ERROR));
               return;
            } finally {
               try {
                  // This finally block also runs after the return in the catch.
                  output.close();
                  buffer.close();
               } catch (IOException ignored) {
                  ;
               }

            }
         }

         Display.getDisplay(GameMidlet.instance).setCurrent(MenuScreen.getScreen());
      }
   }
