package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import stub.Frame;
import stub.GameServer;

/**
 * The start menu after the language choice, against the stand-in server. On the 176 x 220 screen
 * the menu's rows start at y 63, 35 pixels apart (taps from y 58 on pick them).
 */
public class MainMenuTest {
    private static GameServer server;

    @BeforeClass
    public static void startServerAndProgram() throws Exception {
        server = GameServer.start();
        // The jad only counts if this is the JVM's first start.
        Emulator.start(server.writeJad());
    }

    /** OK on the language choice (once), back from the world, and no box left open. */
    @Before
    public void showTheStartMenu() throws Exception {
        // The language choice is a MenuScreen; its OK is needed only once, as the start menu
        // follows it.
        if (ScreenManager.getInstance().current instanceof MenuScreen) {
            Emulator.press("SOFT1");
        }
        // Gives the start menu time to replace the language choice before the world is checked.
        Thread.sleep(200);
        // Fully qualified, since Frame here would mean the test server's stub.Frame.
        if (ScreenManager.getInstance().current instanceof app.ui.Frame) {
            Emulator.press("SOFT2");
        }
        if (GameCanvas.dialog != null) {
            Emulator.press("SOFT1");
        }
    }

    @Test
    public void okOnTheLanguageChoiceShowsFourRowsWithoutASavedAccount() throws Exception {
        assertTrue(ScreenManager.getInstance().current instanceof MainMenu);
        // the third of four rows (1000, 1001, 1002, 20100) opens the server list; with five it would be 1001
        Emulator.tap(88, 140);
        assertTrue(GameCanvas.listView.visible);
        Emulator.press("SOFT2");
        assertFalse(GameCanvas.listView.visible);
        // DOWN from the third row highlights the fourth, which the centre button fires: 20100
        Emulator.press("DOWN");
        Emulator.tap(88, 207);
        assertTrue(GameCanvas.dialog instanceof MessageBox);
    }

    @Test
    public void theGuestRowLogsInWithAnEmptyNameAndPassword12345() throws Exception {
        // y 70 falls in the first row, the guest login.
        Emulator.tap(88, 70);
        Frame login = server.await(SessionHandler.LOGIN, 5000);
        assertNotNull("the stand-in received a LOGIN frame", login);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(login.payload));
        // The guest sends an empty name and the password "12345", in that order.
        assertEquals("", in.readUTF());
        assertEquals("12345", in.readUTF());
    }

    @Test
    public void theAnswerToALoginEndsTheCountdown() throws Exception {
        Emulator.tap(88, 70);
        assertTrue(Emulator.until(() -> SessionHandler.getInstance().loggedIn));
        assertFalse("the connection is not reset 31 s later", GameCanvas.view.counting);
    }

    @Test
    public void theLastRowClosesTheConnectionWithANotice() throws Exception {
        Emulator.tap(88, 70);
        long deadline = System.currentTimeMillis() + 5000;
        // The same wait as Emulator.until, written out.
        while (!SessionHandler.getInstance().loggedIn && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertTrue(SessionHandler.getInstance().loggedIn);
        // Leaves the world that the login opened and closes any open box before the menu row is
        // tapped.
        showTheStartMenu();
        Emulator.tap(88, 175);
        assertFalse(SessionHandler.getInstance().loggedIn);
        assertFalse("the socket is down", SocketSession.getInstance().isConnected());
        assertTrue(GameCanvas.dialog instanceof MessageBox);
        Emulator.press("SOFT1");
        assertNull("its button (8882) closes the notice", GameCanvas.dialog);
    }
}
