package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

/**
 * The stores and services, in the running program. Their names are hidden, so each uses the one
 * store "". Only ConfigLineReader, which nothing starts, calls the save store and the message cache,
 * and nothing calls the SMS sender: these tests call them as a caller would. The log's test leaves
 * the program, so it runs last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StoresTest {
    private static GameMidlet midlet;

    @BeforeClass
    public static void startTheProgram() throws Exception {
        midlet = Emulator.start();
    }

    @Test
    public void aNameStaysInTheMessageCache() {
        MessageCache.add("a name");
        // Re-reads the cache from the store, so the name must have been written through, not only
        // kept in memory.
        MessageCache.cinitclone(); // read back from the store, as the next start does
        assertTrue(MessageCache.has("a name"));
    }

    @Test
    public void aSaveRecordIsAppendedWithItsDate() throws Exception {
        RecordSaver.getInstance().saveRecord("a", "b");
        RecordStore store = RecordStore.openRecordStore("", false);
        // The newest record, since record ids rise by one for each add.
        byte[] last = store.getRecord(store.getNextRecordID() - 1);
        store.closeRecordStore();
        // The record text is the failure message; the date is two, two and four digits, then
        // key:value.
        assertTrue(new String(last), new String(last).matches("\\d\\d-\\d\\d-\\d{4}_a:b"));
    }

    @Test
    public void anEmptyUrlLeavesTheProgramRunning() throws Exception {
        GameMidlet.openUrl("");
        // A few loop frames for the program to react before it is checked.
        Emulator.frames(3);
        assertNotNull(MIDletBridge.getMIDletContext(midlet));
        assertTrue(GameScreen.running);
    }

    @Test
    public void anSmsSendEndsInItsFailurePath() throws Exception {
        final int[] heard = {0};
        EventHandler listener = new EventHandler() {
            public void onEvent(int code, Object obj) {
                heard[0] = code;
            }
        };
        // Codes 1 and 2 tell the two buttons apart; the listener keeps the last code it heard.
        Thread send = new Thread(new SmsSender("", "", "", new Button("", listener, 1, null), new Button("", listener, 2, null)));
        send.start();
        // Waits up to 10 s; if the send has not ended by then, heard may still be 0.
        send.join(10000);
        assertEquals(2, heard[0]);
    }

    /**
     * Its name sorts after the others, keeping it last; new tests must sort before it.
     */
    @Test
    public void theLogIsKeptAndReadBackAfterTheExit() throws Exception {
        Logger.log("a line");
        Emulator.press("SOFT2"); // Back on the language choice: 8885
        assertNull(MIDletBridge.getMIDletContext(midlet));
        assertTrue(Logger.dump(), Logger.dump().endsWith("a line\n"));
    }
}
