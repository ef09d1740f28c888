/*
 * Collects a day, hour and minute count in three numeric fields and converts them to a millisecond
 * total in game.frameDelays. getInstance lazily creates a shared instance, and clears discards it.
 * showForm splits the stored total back into the fields before displaying the form. Either command
 * then returns to ScreenManager.canvas in full-screen mode.
 */
package app.ui3;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.Form;

public final class TimeSetupForm extends Form implements CommandListener {
   private TextField hours;
   private TextField minutes;
   private TextField seconds;
   private Command label;
   private static TimeSetupForm instance;

   static {
      Static.regClass(39);
      cinitclone();
   }

   public TimeSetupForm() {
      super(StringDecoder.decode(""));
      this.append(this.hours = new TextField(StringDecoder.decode(""), "", 3, 2));
      this.append(this.minutes = new TextField(StringDecoder.decode(""), "", 3, 2));
      this.append(this.seconds = new TextField(StringDecoder.decode(""), "", 3, 2));
      this.addCommand(this.label = new Command(StringDecoder.decode(""), 4, 0));
      this.addCommand(new Command(StringDecoder.decode(""), 7, 0));
      this.setCommandListener(this);
   }

   public static TimeSetupForm getInstance() {
      if (instance == null) {
        instance = new TimeSetupForm();
      }

      return instance;
   }

   /**
    * Each field is parsed on its own and falls back to 0 if it is empty or non-numeric. For
    * example, 1, 2 and 30 give ((1*24+2)*60+30)*60*1000 = 95,400,000 ms.
    */
   public final void commandAction(Command command, Displayable displayable) {
      if (command == this.label) {
         int days = 0;
         int hours = 0;
         int minutes = 0;

         try { days = Integer.parseInt(this.hours.getString()); } catch (Exception e) {}
         try { hours = Integer.parseInt(this.minutes.getString()); } catch (Exception e) {}
         try { minutes = Integer.parseInt(this.seconds.getString()); } catch (Exception e) {}

         // days, hours and minutes converted to milliseconds
         game.frameDelays = ((long)(days * 24 + hours) * 60L + (long)minutes) * 60L * 1000L;
      }

      Display.getDisplay(GameMidlet.midlet).setCurrent(ScreenManager.canvas);
      ((Canvas)ScreenManager.canvas).setFullScreenMode(true);
   }

   public final void showForm() {
      // Reverses commandAction: 95,400,000 ms becomes 1590 minutes, which fills the three fields
      // with 30, then 2, then 1. Any part under a minute is dropped by the integer division.
      long time = game.frameDelays / 60000L;
      this.seconds.setString(String.valueOf(time % 60L));
      time /= 60L;
      this.minutes.setString(String.valueOf(time % 24L));
      time /= 24L;
      this.hours.setString(String.valueOf(time));
      Display.getDisplay(GameMidlet.midlet).setCurrent(this);
   }

   public static void cinitclone() {
   }

   /**
    * The next getInstance call then builds a new form with empty fields.
    */
   public static void clears() {
      instance = null;
   }
}
