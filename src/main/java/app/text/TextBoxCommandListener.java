package app.text;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

import lib.Display;
import lib.TextBox;

/**
 * The <code>CommandListener</code> implementation that
 * handles events from <code>TextBox</code> actions.
 * 
 */
public final class TextBoxCommandListener implements CommandListener {
    private MultiTapInput input;
    private final TextBox box;
    
    TextBoxCommandListener(MultiTapInput input, TextBox box) {
        this.input = input;
        this.box = box;
    }
    
    /**
     * Passes the text of the <code>TextBox</code> to the input when
     * the OK command was chosen, then shows the form again in full
     * screen mode and marks the input as closed.
     * 
     * @see lib.Display
     * @see app.text.MultiTapInput
     */
    public final void commandAction(Command c, Displayable d) {
        // Only the OK command submits the text; any other command discards it but still returns to
        // the form below.
        if (c.getLabel().equals(Labels.LABEL_OK)) {
            this.input.submit(box.getString());
        }
        
        // Runs for every command, so the form is always restored whether or not text was
        // submitted.
        Display.getDisplay(MultiTapInput.instance).setCurrent(MultiTapInput.form);
        MultiTapInput.form.setFullScreenMode(true);
        // Set last, after the form is current again and full screen mode is restored.
        this.input.closed = true;
    }
}
