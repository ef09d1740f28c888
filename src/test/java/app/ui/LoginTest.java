package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import java.util.Enumeration;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.device.ui.CommandUI;

import stub.Frame;
import stub.GameServer;

/**
 * The login screen, opened from the start menu, against the stand-in server; in this order, as
 * nothing leads back to the start menu. Its fields stand from y = height/2 - font height - 5, 35
 * pixels apart, from x 11.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginTest {
    /**
     * Shared by the ordered tests, as the emulator starts once per JVM and each test goes on from
     * the last one's screen.
     */
    private static GameServer server;
    private static GameMidlet midlet;

    @BeforeClass
    public static void startServerAndProgram() throws Exception {
        server = GameServer.start();
        // The jad only counts if this is the JVM's first start; otherwise the MIDlet keeps the
        // properties it started with.
        midlet = Emulator.start(server.writeJad());
    }

    @Test
    public void a_theLoginRowOfTheStartMenuOpensTheLoginScreen() throws Exception {
        // OK on the language choice leads to the start menu.
        Emulator.press("SOFT1");
        assertTrue(Emulator.until(() -> ScreenManager.getInstance().current instanceof MainMenu));
        // the second of four rows (1000, 1001, 1002, 20100)
        Emulator.tap(88, 105);
        assertTrue(Emulator.until(() -> ScreenManager.getInstance().current instanceof LoginScreen));
    }

    @Test
    public void b_aRegistrationWithAThreeLetterNameShowsAMessageAndSendsNothing() throws Exception {
        // Counted before, so the test can prove that no frame was sent.
        int before = server.frames().size();
        openTheRegistrationForm();
        type(0, "abc");
        type(1, "secret");
        type(2, "secret");
        // The confirming key differs on touch screens.
        Emulator.press(GameCanvas.touchScreen ? "SELECT" : "SOFT1");
        assertTrue(Emulator.until(() -> GameCanvas.dialog instanceof MessageBox));
        // its one button closes it (a confirmation's would send the registration)
        Emulator.press("SOFT1");
        assertTrue(Emulator.until(() -> GameCanvas.dialog == null));
        // Gives a late send time to arrive before the count is compared.
        Thread.sleep(500);
        assertEquals(before, server.frames().size());
        // Back (10021) leaves the form
        final Button back = LoginScreen.getInstance().rightButton;
        Emulator.press("SOFT2");
        assertTrue(Emulator.until(() -> LoginScreen.getInstance().rightButton != back));
    }

    @Test
    public void c_aValidRegistrationSendsOneRegisterAndClosesItsBox() throws Exception {
        openTheRegistrationForm();
        type(0, "alice");
        type(1, "secret");
        type(2, "secret");
        type(3, "extra");
        Emulator.press(GameCanvas.touchScreen ? "SELECT" : "SOFT1");
        assertTrue(Emulator.until(() -> GameCanvas.dialog instanceof MessageBox));
        Emulator.press("SOFT1");
        // await gives null if no REGISTER arrives within 5 s.
        assertNotNull(server.await(SessionHandler.REGISTER, 5000));
        assertTrue(Emulator.until(() -> GameCanvas.dialog == null));
        Thread.sleep(500);
        // Exactly one: a repeated send would fail here.
        assertEquals(1, server.frames().stream().filter(f -> f.key == SessionHandler.REGISTER).count());
        // Back leaves the form, so the next test starts on the login screen.
        Emulator.press("SOFT2");
    }

    @Test
    public void d_aLoginSendsTheTypedNameAndPassword() throws Exception {
        type(0, "alice");
        type(1, "secret");
        Emulator.press(GameCanvas.touchScreen ? "SELECT" : "SOFT1");
        Frame login = server.await(SessionHandler.LOGIN, 5000);
        assertNotNull("the stand-in received a LOGIN frame", login);
        // The payload holds two UTF strings, the name and then the password.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(login.payload));
        assertEquals("alice", in.readUTF());
        assertEquals("secret", in.readUTF());
    }

    /** The right soft key opens the login screen's list; its first row opens the registration form. */
    private static void openTheRegistrationForm() throws Exception {
        Emulator.press("SOFT2");
        assertTrue(Emulator.until(() -> GameCanvas.listView.visible));
        Emulator.press("SOFT1");
        assertTrue(Emulator.until(() -> !GameCanvas.listView.visible));
    }

    /** Taps the field of that row, types the text in the native text box and OKs it. */
    private static void type(int row, String text) throws Exception {
        // Row r's field at height 220: 110 - spacing - 5 + 35r, plus 1 to tap just inside its top
        // edge; x 20 lies right of the fields' x 11.
        Emulator.tap(20, GameCanvas.height / 2 - Fonts.fontSet02.getSpacing() - 5 + row * 35 + 1);
        DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        Displayable box = waitForCurrent(display, TextBox.class);
        ((TextBox) box).setString(text);
        Command ok = null;
        // The last OK command found is the one fired.
        for (Enumeration e = display.getCurrentUI().getCommandsUI().elements(); e.hasMoreElements();) {
            Command command = ((CommandUI) e.nextElement()).getCommand();
            if (command.getCommandType() == Command.OK) {
                ok = command;
            }
        }
        display.commandAction(ok, box);
        // The text box's OK returns to the game canvas before the field is read.
        assertSame(GameScreen.getInstance(), waitForCurrent(display, GameScreen.class));
        // The fields are private, so they are read by reflection. The row index picks name,
        // password, repeat or extra.
        Field field = LoginScreen.class.getDeclaredField(new String[] {"nameField", "passwordField", "repeatField", "extraField"}[row]);
        field.setAccessible(true);
        assertEquals(text, ((InputField) field.get(LoginScreen.getInstance())).getText());
    }

    private static Displayable waitForCurrent(DisplayAccess display, Class<?> type) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!type.isInstance(display.getCurrent()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        // A timeout fails with the expected type's name instead of a bare ClassCastException.
        assertTrue("a " + type.getSimpleName() + " is current", type.isInstance(display.getCurrent()));
        return display.getCurrent();
    }
}
