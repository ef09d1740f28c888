package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import stub.GameServer;

/** The automation's engine as the world screen runs it, with the stand-in server answering. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AutomationTest {
    private static GameServer server;

    @BeforeClass
    public static void logIn() throws Exception {
        server = GameServer.start();
        Emulator.start(server.writeJad());
        SessionHandler.getInstance().login("ab", "pw", "");
        Emulator.until(() -> ScreenManager.getInstance().current instanceof Frame && GameData.map == 1);
    }

    private static DataInputStream read(stub.Frame frame) {
        return new DataInputStream(new ByteArrayInputStream(frame.payload));
    }

    /** The frames of that key received so far. */
    private static int count(byte key) {
        int n = 0;
        for (stub.Frame frame : server.frames()) {
            n += frame.key == key ? 1 : 0;
        }
        return n;
    }

    /** The chat lines received for that channel so far. */
    private static int lines(String channel) {
        int n = 0;
        try {
            for (stub.Frame frame : server.frames()) {
                if (frame.key == SessionHandler.CHAT) {
                    DataInputStream in = read(frame);
                    in.readUTF();
                    n += in.readUTF().equals(channel) ? 1 : 0;
                }
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return n;
    }

    @Test
    public void a_theGuardKeepsThePlayersPlaceFromTheServer() throws Exception {
        assertTrue(Emulator.until(() -> Engine.getInstance().task instanceof GuardTask));
        GuardTask guard = (GuardTask) Engine.getInstance().task;
        assertEquals(1, guard.length);
        assertEquals(1, guard.count);
        assertEquals(100, guard.lastScore);
    }

    @Test
    public void a_theTravelTaskWalksToItsPlaceAndSendsItsRequestOnceThere() throws Exception {
        assertTrue("the engine runs with the world", Engine.getInstance().running);
        Emulator.until(() -> Engine.getInstance().task instanceof GuardTask);
        assertTrue("idle, it guards the spot where the world opened", Engine.getInstance().task instanceof GuardTask);
        TravelTask travel = new TravelTask();
        travel.setMode(7, 5, 2);
        Engine.enqueue(travel);
        stub.Frame request = server.await(SessionHandler.REQUEST, 5000);
        assertNotNull("the request, once at the place", request);
        DataInputStream in = read(request);
        assertEquals(7, in.readInt());
        assertEquals(100, in.readInt());
        assertEquals(100, in.readInt());
        assertEquals(5, in.readInt());
        assertEquals(2, GameData.cell);
        assertEquals(-1, travel.state);
        assertEquals("one walk there", 1, count(SessionHandler.WALK));
    }

    @Test
    public void b_theEnginesCounterRuleTurnsTrueWhenTheCounterGrows() throws Exception {
        Condition limit = null;
        for (int i = 0; i < Engine.getInstance().rules.size(); i++) {
            if (Engine.getInstance().rules.elementAt(i) instanceof Limit) {
                limit = (Condition) Engine.getInstance().rules.elementAt(i);
            }
        }
        assertNotNull(limit);
        assertFalse(limit.check(BufferedTask.current()));
        // an action of the player: the stand-in counts it
        Engine.getInstance().bufferIndex(15, -1);
        final Condition rule = limit;
        Emulator.until(() -> !Engine.getInstance().rules.contains(rule));
        assertEquals(1, BufferedTask.current().steps);
        assertTrue(limit.check(BufferedTask.current()));
        assertFalse("done, the engine drops it", Engine.getInstance().rules.contains(rule));
    }

    @Test
    public void c_aGateWaitsAndWakesOnItsReply() throws Exception {
        final long[] took = {-1};
        Thread waiter = new Thread(() -> {
            long start = System.currentTimeMillis();
            ThreadGate.waitReply();
            took[0] = System.currentTimeMillis() - start;
        });
        waiter.start();
        Thread.sleep(100);
        server.push(SessionHandler.GATE, new byte[] {0});
        waiter.join(3000);
        assertTrue("woken by the reply, not the 2-s timeout: " + took[0], took[0] >= 90 && took[0] < 1500);

        Thread release = new Thread(ThreadGate::waitRelease);
        release.setDaemon(true);
        release.start();
        release.join(3000);
        assertFalse("a release that never comes ends the wait", release.isAlive());
    }

    @Test
    public void d_twoLineSenderStartsWithinTenSecondsSendOnce() throws Exception {
        IntVector text = new IntVector();
        text.addElement("first");
        text.addElement("second");
        new StaleSweeper("k", text).start();
        Emulator.until(() -> lines("k") == 2);
        Thread.sleep(200);
        new StaleSweeper("k", text).start();
        Thread.sleep(1000);
        assertEquals(2, lines("k"));
    }

    @Test
    public void d1_twoSendersStartedTogetherSendTheLinesOnce() throws Exception {
        IntVector text = new IntVector();
        text.addElement("first");
        text.addElement("second");
        new StaleSweeper("j", text).start();
        new StaleSweeper("j", text).start();
        Emulator.until(() -> lines("j") == 2);
        Thread.sleep(1000);
        assertEquals(2, lines("j"));
    }

    @Test
    public void e_aGoalLineReportsItsExcessOnceTheCountsComeFromTheItems() throws Exception {
        SpriteDef item = SpriteDefRegistry.get((short) 1);
        assertNotNull("the item's definition came", item);
        assertEquals("slot 0 holds it", 1, ItemCounts.count(item.name));
        GoalTracker.update(item, "x 0 1 0 0 0 0");
        Storage goal = GoalTracker.findById((short) 1);
        assertTrue(goal.isOverMax());
        assertEquals(1, goal.overMax());
        GoalTracker.report("g");
        Emulator.until(() -> lines("g") == 1);
        assertEquals("the line of its excess", 1, lines("g"));
        // the item user uses it: the stand-in empties the slot, so the excess is gone
        new ArrayDispatcher().run();
        Emulator.until(() -> ItemCounts.count(item.name) == 0);
        assertEquals(1, count(SessionHandler.USE));
        assertFalse(goal.isOverMax());
    }
}
