/*
 * Handles commands from a text box: back copies the typed text into the owning frame, and every
 * command returns to the full-screen main canvas and marks the frame accepted.
 */
package app.util;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.TextBox;

public final class TextBoxCommandListener
  implements CommandListener
{
private final TextBox textBox;
  private Frame frame;
  
  TextBoxCommandListener(Frame frame, TextBox box)
  {
    this.frame   =frame;
    this.textBox  =box;
  }
  public final void commandAction(Command command, Displayable displayable)
  {
    // Only the back label saves the text, so other commands leave the frame's text unchanged.
    if (command.getLabel().equals(Glyph.LABEL_BACK))
    {
      this.frame.setText(this.textBox.getString());
    }
    // return to the main canvas whichever command was chosen
    Display.getDisplay(Frame.instance).setCurrent(Frame.canvas);

Frame.canvas.setFullScreenMode(true);

    this.frame.accepted = true;
  }
}
