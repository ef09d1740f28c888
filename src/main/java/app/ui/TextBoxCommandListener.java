package app.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.TextBox;

public final class TextBoxCommandListener implements CommandListener {
    private Playfield playfield;
    private final TextBox box;

    TextBoxCommandListener(Playfield paramPlayfield, TextBox paramTextBox) {
        this.playfield = paramPlayfield;
        this.box = paramTextBox;
    }

    public final void commandAction(Command cmd, Displayable d) {
        // Only the OK command passes the typed text on; every other command drops it.
        if (cmd.getLabel().equals(Labels.LABEL_OK)) {
            this.playfield.showText(this.box.getString());
        }
        // Whichever command fired, control returns to the full-screen playfield and pendingClose
        // is set.
        Display.getDisplay(Playfield.MIDLET).setCurrent(Playfield.SCREEN);
        Playfield.SCREEN.setFullScreenMode(true);
        this.playfield.pendingClose = true;
    }
}
