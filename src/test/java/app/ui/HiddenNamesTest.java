package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The built code runs where a store name, separator, charset or resource name is hidden (""). */
public class HiddenNamesTest {
    @Test
    public void aTextWrittenUnderAHiddenCharsetReadsBack() throws Exception {
        Emulator.start();
        Storage.write("", "a text");
        assertEquals("a text", Storage.readString(""));
    }

    @Test
    public void anEmptySeparatorGivesTheWholeString() {
        // An empty separator gives one element holding the whole input, not one per character.
        assertArrayEquals(new String[] {"a b"}, Utils.split("a b", ""));
    }

    @Test
    public void aStoredEntryReadsBackWhole() throws Exception {
        Emulator.start();
        Prefs.put("", -1);
        Prefs.cinitclone(); // read back from the store, as the next start does
        assertEquals(-1, Prefs.getInt(""));
    }

    @Test
    public void textMeasuresSmallAndDrawsWithoutItsGlyphTable() throws Exception {
        Emulator.start();
        // Without its glyph table a letter is only a few pixels wide.
        assertTrue(Fonts.fontSet01.measureWidth("1") < 10);
        // Passes as long as drawing does not throw; no pixel is checked.
        Fonts.fontSet01.drawText(Image.createImage(20, 20).getGraphics(), "12", 10, 5, 2);
        Fonts.fontSet02.drawText(Image.createImage(20, 20).getGraphics(), "12", 0, 0, 0, Fonts.fontSet01);
    }
}
