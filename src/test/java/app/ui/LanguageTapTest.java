package app.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** A tap on a row of the language choice (its own JVM: the choice leads on to the start menu). */
public class LanguageTapTest {
    @Test
    public void aTapOnTheFirstRowChoosesItsLanguage() throws Exception {
        Emulator.start();
        // Set to -1 so the assertion sees the tap's choice and not an earlier value.
        Texts.language = -1;
        // the panel of the 176 x 220 screen starts at y 13; its first row at y 63
        Emulator.tap(88, 70);
        assertEquals(0, Texts.language);
    }
}
