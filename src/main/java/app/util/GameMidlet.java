/*
 * Serves as the application's entry point and lifecycle handler, with its state kept in static
 * fields. Class loading registers the class and sets starting values through cinitclone, while
 * clears zeroes or nulls every field. The constructor launches the engine with the board, reads a
 * title and a sound byte from resources, starts a fresh Session and loads saved data into the
 * canvas. startApp runs the canvas on its own thread and shows it, and launchUrl asks the platform
 * to open a link before ending the application.
 */
package app.util;

import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;

import lib.Display;
import lib.MIDlet;

public class GameMidlet
        extends MIDlet
{
    /**
     * Set only by the constructor, so launchUrl needs an instance to have been built first.
     */
    public static GameMidlet instance;
    public static String url;
    public static byte sound;
    public static String title;
    public static byte state;
    public static int offset;
    public static byte initialized;
    public static int[] buffer;
    public static byte flags;

    static
    {
        Static.regClass(42);
        cinitclone();
    }

    public GameMidlet()
    {
        Engine.getInstance().launch(Board.getInstance());
        this.instance = this;
        this.title = this.readResource(SD.d(""));
        // Byte.parseByte throws NumberFormatException when the resource text is not a number in
        // byte range.
        this.sound = Byte.parseByte(this.readResource(SD.d("")));
        System.out.println(SD.d("") + this.title + SD.d("") +
                this.sound);
        Session.code = 0;
        Core.session = new Session();
        MainCanvas.getInstance().data = Core.load();
    }

    // Sets the static fields to their starting values
    public static void cinitclone()
    {
        GameMidlet.initialized = 1;
        GameMidlet.state = 0;
        GameMidlet.offset = 14444;
        GameMidlet.url = "";
        GameMidlet.sound = 0;
        GameMidlet.flags = 0;
    }

    protected void destroyApp(boolean unconditional)
    {}

    protected void startApp()
    {
        // Checking the running flag keeps a resume after pauseApp from starting a second canvas
        // thread.
        if (!MainCanvas.running) {(new Thread(MainCanvas.getInstance())).start();}
        Display.getDisplay(this).setCurrent(MainCanvas.getInstance());
    }

    protected void pauseApp()
    {}

    private String readResource(String resourcePath)
    {
        InputStream is = this.getClass().getResourceAsStream("" + resourcePath);
        try
        {
            byte[] bytes = new byte[is.available()];
            is.read(bytes);
            // Any exception while opening, reading or decoding makes this method return an empty
            // string.
            return new String(bytes, SD.d(""));
        } catch (Exception ex)
        {
            return "";
        }
    }

    public static void launchUrl(String url)
    {
        if (!url.equals(""))
        {
            try
            {
                GameMidlet.instance.platformRequest(url);
                // The application ends only if platformRequest did not throw.
                GameMidlet.instance.notifyDestroyed();
            } catch (ConnectionNotFoundException ex)
            {
                ex.printStackTrace();
            }
        }
    }

    public static void clears()
    {
        // Unlike cinitclone, this also nulls title, instance and buffer and leaves initialized and
        // offset at zero.
        GameMidlet.initialized = 0;
        GameMidlet.state = 0;
        GameMidlet.offset = 0;
        GameMidlet.url = null;
        GameMidlet.sound = 0;
        GameMidlet.title = null;
        GameMidlet.instance = null;
        GameMidlet.buffer = null;
        GameMidlet.flags = 0;
    }

}
