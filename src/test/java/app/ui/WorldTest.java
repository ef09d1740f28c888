package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import stub.GameServer;

/** The world screen after a login that the stand-in accepts, and the world that its frames fill. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class WorldTest {
    private static GameServer server;

    @BeforeClass
    public static void logIn() throws Exception {
        server = GameServer.start();
        Emulator.start(server.writeJad());
        SessionHandler.getInstance().login("ab", "pw", "");
        Emulator.until(() -> ScreenManager.getInstance().current instanceof Frame);
    }

    /** A countdown sub-message: key, name, seconds, level, kind. */
    private static byte[] countdown(int key, String name, int seconds, int level, int kind) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(2);
        out.writeShort(key);
        out.writeUTF(name);
        out.writeInt(seconds);
        out.writeShort(level);
        out.writeByte(kind);
        return bytes.toByteArray();
    }

    @Test
    public void a_theAcceptedLoginShowsTheWorldAndTheLoopPaintsIt() throws Exception {
        assertTrue(ScreenManager.getInstance().current instanceof Frame);
        final int frames = GameState.frames;
        Emulator.until(() -> GameState.frames >= frames + 10);
        assertTrue("the loop runs the world", GameState.frames >= frames + 10);
        Image image = Image.createImage(GameCanvas.width, GameCanvas.height);
        ScreenManager.getInstance().current.paint(image.getGraphics());
        int[] pixel = new int[1];
        image.getRGB(pixel, 0, 1, 10, GameCanvas.height - 12, 1, 1);
        assertEquals("the left soft key's panel", Skin.panelColor, pixel[0] & 0xFFFFFF);
    }

    @Test
    public void b_aCountdownForTheNameShowsOneOverlayAndTheSameKeyReplacesIt() throws Exception {
        Emulator.until(() -> GameData.overlays.size() == 1);
        assertEquals(1, GameData.overlays.size());
        CountdownOverlay overlay = (CountdownOverlay) GameData.overlays.elementAt(0);
        assertEquals("ab", overlay.FrameDecoder);
        assertEquals(System.currentTimeMillis() + 60000, overlay.Playfield, 5000);
        server.push(SessionHandler.SUB_MESSAGE, countdown(1, "ab", 120, -1, 1));
        Emulator.until(() -> overlay.Playfield > System.currentTimeMillis() + 90000);
        assertEquals(1, GameData.overlays.size());
        assertEquals(System.currentTimeMillis() + 120000, overlay.Playfield, 5000);
    }

    @Test
    public void c_anItemSlotSubMessageFillsThePlayersSlots() throws Exception {
        BufferedTask player = BufferedTask.current();
        assertEquals(SessionHandler.getInstance().actorId, player.id);
        Emulator.until(() -> player.glyphs != null);
        Glyph item = player.glyphs[0];
        assertEquals(51, item.kind);
        assertEquals(2, item.start);
        assertEquals(3600000L, item.timestamp);
        assertEquals(10, ((GlyphPart) item.children.elementAt(0)).start);
        for (int slot = 1; slot < 5; slot++) {
            assertNull(player.glyphs[slot]);
        }
        item.timestamp = System.currentTimeMillis() - 3 * 86400000L;
        assertEquals("3 " + Texts.dayLabel, item.describeAge());
    }

    @Test
    public void d_theIconOfAnOverlayIsAskedArrivesAndIsCached() throws Exception {
        // an overlay whose level is not -1 shows the icon of its key
        server.push(SessionHandler.SUB_MESSAGE, countdown(7, "ab", 60, 0, 0));
        assertNotNull("the world screen asks for icon 7", server.await(SessionHandler.ICON, 5000));
        Emulator.until(() -> ((CachedIcon) ImageCache.cache.get("7")).icon != null);
        assertEquals(24, ((CachedIcon) ImageCache.cache.get("7")).icon.getWidth());
    }

    @Test
    public void e0_aCountdownThatRunsOutLeavesTheWorldScreen() throws Exception {
        int before = GameData.overlays.size();
        server.push(SessionHandler.SUB_MESSAGE, countdown(9, "ab", 1, -1, 1));
        assertTrue(Emulator.until(() -> GameData.overlays.size() == before + 1));
        Thread.sleep(2000);
        assertEquals(before, GameData.overlays.size());
    }

    @Test
    public void e_aTileIsAskedArrivesAndIsStored() throws Exception {
        assertFalse(TileAtlas.isLoaded(5));
        assertNotNull(server.await(SessionHandler.TILE, 5000));
        Emulator.until(() -> Storage.read("5") != null);
        assertEquals(16, ((CachedIcon) TileAtlas.cache.get("5")).icon.getWidth());
        assertNotNull("stored, as GameMidlet.mode is not 1", Storage.read("5"));

        CachedIcon asked = new CachedIcon();
        asked.loadedAt = System.currentTimeMillis();
        TileAtlas.cache.put("6", asked);
        assertFalse("a tile asked under a minute ago has no image yet", TileAtlas.isLoaded(6));
    }

    @Test
    public void f_theRightSoftKeyLeadsBackToTheStartMenu() throws Exception {
        Emulator.press("SOFT2");
        assertTrue(ScreenManager.getInstance().current instanceof MainMenu);
    }
}
