/*
 * Handles commands from a text-entry box. An OK command copies the entered string into the input
 * field. Any command returns the display to the game screen in full-screen mode with the field
 * marked selected.
 */
package app.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

public final class TextBoxCommandListener implements CommandListener {
    private InputField playfield;
    private final TextBox box;

    TextBoxCommandListener(InputField paramPlayfield, TextBox paramTextBox) {
        this.playfield = paramPlayfield;
        this.box = paramTextBox;
    }

    public final void commandAction(Command cmd, Displayable d) {
        // Only OK commits the text; any other command type leaves the field's existing text as it
        // was.
        if (cmd.getCommandType() == Command.OK) {
            this.playfield.setText(this.box.getString());
        }
        // Whichever command fired, control returns to the full-screen canvas and selected
        // is set.
        Display.getDisplay(GameMidlet.instance).setCurrent(GameScreen.getInstance());
        // Full-screen mode is set after the screen is made current again, once the text box has
        // been dismissed.
        GameScreen.getInstance().setFullScreenMode(true);
        this.playfield.selected = true;
    }
}
