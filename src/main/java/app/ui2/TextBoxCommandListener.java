/*
 * Handles commands from a text-entry box. Only a command labelled Strings.LABEL hands the typed
 * text to the Playfield. Every command then restores the full-screen game canvas and marks the
 * playfield ready.
 */
package app.ui2;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.TextBox;

public final class TextBoxCommandListener implements CommandListener {
    public final void commandAction(Command command, Displayable displayable) {
        if (command.getLabel().equals(Strings.LABEL)) {
            this.playfield.onTextEntered(this.textBox.getString());
        }
        Display.getDisplay(Playfield.game).setCurrent(Playfield.canvas);
        Playfield.canvas.setFullScreenMode(true);
        this.playfield.ready = true;
    }

    TextBoxCommandListener(Playfield playfield1, TextBox textbox) {
        this.playfield = playfield1;
        this.textBox = textbox;
    }

    private Playfield playfield;
    private final TextBox textBox;

}
