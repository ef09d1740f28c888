/*
 * Serves as the application's MIDlet entry point: loading the class registers it and sets default
 * static values, and constructing it registers a device, reads two text resources into key and
 * parsed, and installs a new XPlatform for the engine. startApp then runs the shared GameScreen on
 * its own thread and makes it the current display. The other classes reach the running MIDlet
 * through the static instance field.
 */
package app.text;

import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;

import lib.Display;
import lib.MIDlet;

public class GameMidlet extends MIDlet {
    public static byte running;
    public static byte mode;
    public static int count;
    public static String value;
    public static byte parsed;
    public static String key;
    public static GameMidlet instance;
    public static int[] scores;
    public static byte level;

    static {
        Static.regClass(42);
        // Class loading leaves the default values in place, and calling cinitclone again restores
        // them after clears has zeroed them.
        cinitclone();
    }

    public GameMidlet() {
        Registry.getInstance().register(Device.create());
        GameMidlet.instance = this;
        key = readResource(SD.decode(""));
        // Byte.parseByte accepts only text within -128..127, so a missing resource (read as an
        // empty string) makes this line throw NumberFormatException.
        parsed = Byte.parseByte(readResource(SD.decode("")));
        System.out.println(SD.decode("") + key +
                SD.decode("") + parsed);
        XPlatform.state = 0;
        Engine.platform = new XPlatform();
        GameScreen.getInstance().context = Engine.getContext();
    }

    // Resets the static fields to their start values.
    public static void cinitclone() {
        running = 1;
        mode = 0;
        count = 14444;
        value = "";
        parsed = 0;
        level = 0;
    }

    protected void startApp() {
        // A new thread starts only while GameScreen.started is false, and the screen is made
        // current on every call.
        if (!GameScreen.started) {
            new Thread(GameScreen.getInstance()).start();
        }
        Display.getDisplay(this).setCurrent(GameScreen.getInstance());
    }

    protected void destroyApp(final boolean ua) {
    }

    protected void pauseApp() {
    }

    private String readResource(String name) {
        InputStream in = this.getClass().getResourceAsStream("" + name);
        try {
            byte[] body = new byte[in.available()];
            in.read(body);
            String result = new String(body, SD.decode(""));
            return result;
        } catch (Exception e) {
            return "";
        }
    }

    public static void openUrl(final String url) {
        if (!url.equals("")) {
            try {
                instance.platformRequest(url);
                // After handing the URL to the platform, the MIDlet ends itself, and an empty URL
                // does nothing.
                instance.notifyDestroyed();
            } catch (final ConnectionNotFoundException ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * Once instance is null, a call to openUrl with a non-empty URL throws NullPointerException.
     */
    public static void clears() {
        running = 0;
        mode = 0;
        count = 0;
        value = null;
        parsed = 0;
        key = null;
        instance = null;
        scores = null;
        level = 0;
    }
}
