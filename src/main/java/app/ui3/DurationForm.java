/*
 * Lets the player edit game.hours and game.minutes in two numeric fields that start with the
 * current game values. The OK command parses both fields, saves settings and returns to the
 * ScreenManager screen, while a parse or save failure shows an error alert instead.
 */
package app.ui3;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import lib.Alert;
import lib.AlertType;
import lib.Display;
import lib.Form;

public final class DurationForm extends Form implements CommandListener {
   private final TextField label;
   private final TextField minutes;
   private final Command hours;

   public DurationForm() {
      super(StringDecoder.decode(""));
      this.append(this.label = new TextField(StringDecoder.decode(""), String.valueOf(game.hours), 10, 2));
      this.append(this.minutes = new TextField(StringDecoder.decode(""), String.valueOf(game.minutes), 10, 2));
      // Only this OK-type command is checked in commandAction, so the EXIT-type command below goes
      // straight to the screen switch without saving.
      this.addCommand(this.hours = new Command(StringDecoder.decode(""), 4, 0));
      this.addCommand(new Command(StringDecoder.decode(""), 7, 0));
      this.setCommandListener(this);
   }

   public final void commandAction(Command command, Displayable displayable) {
      if (command == this.hours) {
         ByteArrayOutputStream stream = new ByteArrayOutputStream();
         DataOutputStream dataStream = new DataOutputStream(stream);

         try {
            try {
               // game.hours is stored before the minutes field is parsed, so a non-numeric minutes
               // value keeps the new hours but skips the save.
               game.hours = Integer.parseInt(this.label.getString());
               game.minutes = Integer.parseInt(this.minutes.getString());
               SettingsStore.save(StringDecoder.decode(""));
            } catch (Exception e) {
               Display.getDisplay(GameMidlet.midlet).setCurrent(new Alert(StringDecoder.decode(""), StringDecoder.decode(""), (Image)null, AlertType.ERROR));
               // Returning here leaves the error alert on display instead of replacing it with the
               // game screen below.
               return;
            }
         } finally {
            try {
               dataStream.close();
               stream.close();
            } catch (IOException e) {
            }
         }
      }

      Display.getDisplay(GameMidlet.midlet).setCurrent(ScreenManager.getScreen());
   }

   public final void showForm() {
      Display.getDisplay(GameMidlet.midlet).setCurrent(this);
   }
}
