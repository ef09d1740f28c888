package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEInputMethod;

import stub.GameServer;

/** What moves in the world and the chat, after a login that the stand-in accepts. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MovesTest {
    private static GameServer server;

    @BeforeClass
    public static void logIn() throws Exception {
        server = GameServer.start();
        Emulator.start(server.writeJad());
        SessionHandler.getInstance().login("ab", "pw", "");
        Emulator.until(() -> ScreenManager.getInstance().current instanceof Frame);
    }

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    private static boolean tileAsked(int low, int high) {
        for (stub.Frame frame : server.frames()) {
            if (frame.key == SessionHandler.TILE) {
                int index = (frame.payload[0] & 0xFF) << 24 | (frame.payload[1] & 0xFF) << 16
                        | (frame.payload[2] & 0xFF) << 8 | frame.payload[3] & 0xFF;
                if (index >= low && index < high) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void a_theFigureThatTheServerPlacesPaintsItsImageOnTheWorld() throws Exception {
        Emulator.until(() -> GameData.objects.size() == 1);
        StreamDecoder figure = (StreamDecoder) GameData.objects.elementAt(0);
        Emulator.until(() -> TileAtlas.cache.get("1060") != null && ((CachedIcon) TileAtlas.cache.get("1060")).icon != null);
        Image image = Image.createImage(GameCanvas.width, GameCanvas.height);
        ScreenManager.getInstance().current.paint(image.getGraphics());
        int[] pixel = new int[1];
        // kind 13 shows sprite 1060 standing on its place; the stand-in's tile is one colour
        image.getRGB(pixel, 0, 1, figure.x - Camera.x, figure.y - Camera.y - 8, 1, 1);
        assertEquals((1060 * 0x9E3779B1 >>> 8) & 0xFFFFFF, pixel[0] & 0xFFFFFF);
    }

    @Test
    public void b_theFiguresProjectileFliesToThePlayerAndClearsItself() throws Exception {
        StreamDecoder figure = (StreamDecoder) GameData.objects.elementAt(0);
        int first = GameServer.PROJECTILE_SPRITES + 3 * figure.id;
        Emulator.until(() -> tileAsked(first, first + 3));
        assertTrue("its sprites were painted in flight", tileAsked(first, first + 3));
        assertSame(BufferedTask.current(), figure.unitTarget);
        Emulator.until(() -> figure.projectile == null);
        assertNull(figure.projectile);
    }

    @Test
    public void c_theWeathersFlakesStayAroundTheCameraAndPaint() throws Exception {
        IntVector flakes = (IntVector) field(field(ScreenManager.getInstance().current, "weather"), "elements");
        final int frames = GameState.frames;
        for (int n = 0; n < 20; n++) {
            Emulator.until(() -> GameState.frames >= frames + 200);
        }
        assertTrue(GameState.frames >= frames + 200);
        assertEquals(10, flakes.size());
        for (int i = 0; i < flakes.size(); i++) {
            Span flake = (Span) flakes.elementAt(i);
            assertTrue(Math.abs(flake.start / 10 - (Camera.x + GameCanvas.width / 2)) <= GameCanvas.width + 20);
            assertTrue(Math.abs(flake.end / 10 - (Camera.y + GameCanvas.height / 2)) <= GameCanvas.height + 20);
        }
        Image image = Image.createImage(GameCanvas.width, GameCanvas.height);
        ScreenManager.getInstance().current.paint(image.getGraphics());
        new SpriteLayer((byte) 1, false, 12).update(); // this kind makes ten flakes, whatever the count
    }

    @Test
    public void d_aLineTypedInTheInputBarGoesToTheServerAndComesBackIntoItsChannel() throws Exception {
        final TickerController bar = TickerController.instance();
        J2SEInputMethod input = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
        input.buttonPressed(null, 'h');
        input.buttonReleased(null, 'h');
        input.buttonPressed(null, 'i');
        input.buttonReleased(null, 'i');
        final Frame world = (Frame) ScreenManager.getInstance().current;
        Emulator.until(() -> world.leftButton == bar.sendButton);
        Emulator.press("SOFT1");
        stub.Frame chat = server.await(SessionHandler.CHAT, 5000);
        assertNotNull(chat);
        DataInputStream sent = new DataInputStream(new ByteArrayInputStream(chat.payload));
        assertEquals("hi", sent.readUTF());
        assertEquals(NavigationHistory.getInstance().current().text, sent.readUTF());
        assertEquals("the bar is cleared", "", bar.field.getText());
        final IntVector lines = NavigationHistory.getInstance().current().lines;
        Emulator.until(() -> "hi".equals(lines.lastElement()));
        assertEquals("hi", lines.lastElement());
        assertEquals(lines.size() - 1, LogScreen.position);
    }

    @Test
    public void e_aBubbleOfTwoLinesOverTheSpeakerPagesOnTheCentreKey() throws Exception {
        SessionHandler.getInstance().sendMessage("a\nb", "");
        Emulator.until(() -> TextBlock.current != null);
        TextBlock first = TextBlock.current;
        assertSame(first, BufferedTask.current().speechBubble);
        Emulator.press("SELECT");
        assertTrue(TextBlock.current != first);
        assertSame(TextBlock.current, BufferedTask.current().speechBubble);
        Emulator.press("SELECT");
        assertNull(TextBlock.current);
        assertNull(BufferedTask.current().speechBubble);
    }

    @Test
    public void f_aWordWiderThanTheLogKeepsEveryLetterOnItsLines() throws Exception {
        final StringBuffer letters = new StringBuffer();
        for (int i = 0; i < 200; i++) {
            letters.append((char) ('a' + i % 26));
        }
        // a glyph is a pixel wide where the font's table is hidden, so 200 letters pass the log's 160
        final String word = letters.toString();
        final IntVector lines = NavigationHistory.getInstance().current().lines;
        final int before = lines.size();
        SessionHandler.getInstance().sendMessage(word, NavigationHistory.getInstance().current().text);
        final StringBuffer joined = new StringBuffer();
        Emulator.until(() -> {
            joined.setLength(0);
            for (int i = before + 1; i < lines.size(); i++) {
                joined.append(lines.elementAt(i));
            }
            return lines.size() > before + 2 && word.equals(joined.toString());
        });
        assertEquals(word, joined.toString());
    }
}
