package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import org.junit.BeforeClass;
import org.junit.Test;

import stub.Frame;
import stub.GameServer;

/** The socket session, its reader and the protocol against the stand-in server; the server table over HTTP. */
public class NetworkTest {
    /**
     * One server serves every test in this class, so its recorded frames and GET count build up
     * across them.
     */
    private static GameServer server;

    @BeforeClass
    public static void startServerAndProgram() throws Exception {
        server = GameServer.start();
        Emulator.start(server.writeJad());
    }

    /**
     * Returns once logged in or after 5 s, whichever comes first; a timeout does not fail here, so
     * the asserts that follow must.
     */
    private static void login(String name, String password) throws Exception {
        SessionHandler.getInstance().login(name, password, "");
        long deadline = System.currentTimeMillis() + 5000;
        while (!SessionHandler.getInstance().loggedIn && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
    }

    @Test
    public void aLoginSaysHelloTakesTheKeyAndIsAnswered() throws Exception {
        login("ab", "secret");
        // Index 0 is the first frame the server ever recorded, whichever test logged in first.
        Frame hello = server.frames().get(0);
        assertEquals(-27, hello.key);
        assertEquals(0, hello.payload.length);
        assertArrayEquals(server.key(), SocketSession.getInstance().key);
        Frame frame = null;
        // Keeps the last LOGIN frame, so frames from earlier logins on the shared server are
        // passed over; with none, frame stays null.
        for (Frame each : server.frames()) {
            frame = each.key == SessionHandler.LOGIN ? each : frame;
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(frame.payload));
        // The login payload is two UTF strings, name then password; the third login argument is
        // not in it.
        assertEquals("ab", in.readUTF());
        assertEquals("secret", in.readUTF());
        assertTrue("the answer is read and dispatched", SessionHandler.getInstance().loggedIn);
        assertTrue(SessionHandler.getInstance().isReady());
    }

    @Test
    public void aBrokenConnectionResetsTheSession() throws Exception {
        login("cd", "pw");
        assertTrue(SessionHandler.getInstance().loggedIn);
        server.dropClients();
        long deadline = System.currentTimeMillis() + 5000;
        // Waits for both the disconnect and the logout, up to 5 s.
        while ((SocketSession.getInstance().isConnected() || SessionHandler.getInstance().loggedIn)
                && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertFalse(SocketSession.getInstance().isConnected());
        assertNull(SocketSession.getInstance().key);
        assertFalse(SessionHandler.getInstance().loggedIn);
    }

    @Test
    public void theServerTableLoadsOnAFreshDeviceAndIsFetchedOverHttp() throws Exception {
        ResourceTable.load();
        assertNotNull(ResourceTable.order);
        // Load and reload make exactly one GET between them, counted over the whole shared server.
        assertTrue(ResourceTable.reload());
        assertEquals(1, server.gets());
    }
}
