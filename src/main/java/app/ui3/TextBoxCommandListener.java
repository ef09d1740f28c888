/*
 * Handles the commands of a text-entry box: an OK-labelled command hands the typed text to the
 * Playfield, and every command returns to the full-screen canvas and marks entry done.
 */
package app.ui3;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.TextBox;

public final class TextBoxCommandListener
   implements CommandListener
{

   TextBoxCommandListener(Playfield playfield, TextBox box)
   {
      this.playfield = playfield;
      this.textBox = box;
   }

   public final void commandAction(Command command, Displayable displayable)
   {
      // Labels are compared by content; any other command drops the text but still restores the
      // canvas below.
      if (command.getLabel().equals(Labels.OK_LABEL))
         this.playfield.setInput(this.textBox.getString());
      Display.getDisplay(Playfield.midlet).setCurrent(Playfield.canvas);
      Playfield.canvas.setFullScreenMode(true);
      this.playfield.textEntered = true;
   }

   private Playfield playfield;
   
   private final TextBox textBox;
}
