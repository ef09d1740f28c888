package app.ui;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void backOnTheLanguageChoiceLeavesTheProgram() throws Exception {
        GameMidlet midlet = Emulator.start();
        // SOFT2 is Back on the language choice.
        Emulator.press("SOFT2");
        // A null context means the emulator has let the MIDlet go.
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }
}
