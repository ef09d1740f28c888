package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class StartTest {
    @Test
    public void startShowsTheLanguageChoiceOnTheRunningCanvas() throws Exception {
        Emulator.start();
        assertTrue(GameScreen.getInstance().sheet == ScreenManager.getInstance());
        assertTrue(ScreenManager.getInstance().current instanceof MenuScreen);
        int scroll = AppState.scroll;
        // 300 ms gives the loop time to run and move the scroll.
        Thread.sleep(300);
        assertTrue("the loop updates the screen", AppState.scroll != scroll);
    }

    @Test
    public void keysMoveTheChoiceAndOkStoresTheLanguage() throws Exception {
        Emulator.start();
        Emulator.press("DOWN");
        Emulator.press("DOWN");
        Emulator.press("SOFT1");
        assertEquals(1, Texts.language);
        RecordStore store = RecordStore.openRecordStore("", false);
        // Record 1 of store "" holds the language as an int and then as text.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
        store.closeRecordStore();
        // The int and the text must agree, both 1.
        assertEquals(1, in.readInt());
        assertEquals("1", in.readUTF());
        assertTrue("OK leads to the start menu", ScreenManager.getInstance().current instanceof MainMenu);
    }
}
