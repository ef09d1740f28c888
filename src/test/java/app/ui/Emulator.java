package app.ui;

import java.io.File;
import java.util.Enumeration;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.impl.InputMethodImpl;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

/** Starts the program once per test JVM in MicroEmulator (headless) and presses its keys. */
final class Emulator {
    /**
     * Set before the thread starts and never reset, so later calls in this JVM reuse the running
     * program and ignore their jad.
     */
    private static boolean started;

    static GameMidlet start() throws Exception {
        return start(null);
    }

    /** Starts the program; with a jad, its properties (the stand-in server's address) are the MIDlet's. */
    static synchronized GameMidlet start(File jad) throws Exception {
        // The method is synchronized, so two callers in one JVM cannot start two emulators.
        if (!started) {
            started = true;
            final String[] args = jad == null
                    ? new String[] {"--appclassloader", "system", "--rms", "memory", "app.ui.GameMidlet"}
                    : new String[] {"--appclassloader", "system", "--rms", "memory", "--propertiesjad", jad.getPath(), "app.ui.GameMidlet"};
            Thread main = new Thread(new Runnable() {
                public void run() {
                    Headless.main(args);
                }
            });
            // A daemon thread, so the emulator's thread does not keep the test JVM alive after the
            // tests.
            main.setDaemon(true);
            main.start();
        }
        // Every call, not only the first, waits up to 30 s until the game canvas is current and
        // its loop runs.
        long deadline = System.currentTimeMillis() + 30000;
        String seen = "";
        while (System.currentTimeMillis() < deadline) {
            GameMidlet midlet = GameMidlet.instance;
            // Display.getDisplay would make a second Display while startApp makes its own: read the MIDlet's
            DisplayAccess display = midlet == null || MIDletBridge.getMIDletContext(midlet) == null ? null
                    : MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
            if (display != null && display.getCurrent() == GameScreen.getInstance() && GameScreen.running) {
                return midlet;
            }
            // Keeps the last state seen, so a timeout tells which step never came.
            seen = "midlet " + midlet + ", display " + display + ", current "
                    + (display == null ? null : display.getCurrent()) + ", loop running " + GameScreen.running;
            Thread.sleep(20);
        }
        throw new AssertionError("the game canvas did not become current: " + seen);
    }

    /** Waits up to 5 s for the condition (the program runs on its own threads); its value then. */
    static boolean until(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        // The condition is checked once more after the deadline. A timeout returns false and does
        // not throw.
        return condition.getAsBoolean();
    }

    /** The program's Display, as the emulator keeps it. */
    static DisplayAccess display() {
        // Only valid once start() has returned the MIDlet.
        return MIDletBridge.getMIDletAccess(GameMidlet.instance).getDisplayAccess();
    }

    static Displayable current() {
        return display().getCurrent();
    }

    /** Presses and releases a button of the device, as a click on the skin does. */
    static void press(String name) throws Exception {
        J2SEInputMethod input = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
        for (Enumeration e = DeviceFactory.getDevice().getButtons().elements(); e.hasMoreElements();) {
            J2SEButton button = (J2SEButton) e.nextElement();
            if (button.getName().equals(name)) {
                // No character: the button alone carries the key.
                input.buttonPressed(button, '\0');
                input.buttonReleased(button, '\0');
                // Lets the program handle the key before the caller checks its effect.
                frames(3);
                return;
            }
        }
        // A name that no button of the device has.
        throw new IllegalArgumentException(name);
    }

    /** Taps the screen at (x, y). */
    static void tap(int x, int y) throws Exception {
        InputMethodImpl input = (InputMethodImpl) DeviceFactory.getDevice().getInputMethod();
        input.pointerPressed(x, y);
        input.pointerReleased(x, y);
        frames(3);
    }

    /** Waits until the screen has run n more frames (the menus' update moves the scenery, the world's counts them). */
    static void frames(int n) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        // A frame in either the menus or the world changes this sum. After 5 s the method returns
        // without failing, even if fewer frames ran.
        int last = AppState.scroll + GameState.frames;
        while (n > 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(5);
            if (AppState.scroll + GameState.frames != last) {
                last = AppState.scroll + GameState.frames;
                n--;
            }
        }
    }
}
