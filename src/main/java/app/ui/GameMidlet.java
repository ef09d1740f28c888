/*
 * Entry point of the MIDlet. The static block and cinitclone give the static fields their start
 * values, and clears later sets them to zero or null. The constructor shows a splash screen and
 * records the running instance. It then reads two bundled text resources into token and level,
 * prints them, and loads the saved game data into the game screen. startApp starts the game
 * screen's thread once and shows that screen. openUrl passes a URL to the platform and then ends
 * the MIDlet.
 */
package app.ui;

import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class GameMidlet
    extends MIDlet
{
  public static byte       enabled;
  public static byte       mode;
  public static int        version;
  public static String     baseUrl;
  public static byte       level;
  public static String     token;
  public static GameMidlet instance;
  public static int[]      levelData;
  public static byte       saveFlag;

  static
  {
    Static.regClass(42);
    cinitclone();
  }

  public GameMidlet()
  {
    ScreenManager.getInstance().showSplash(Screens.getStartupScreen());
    // openUrl calls instance.platformRequest, so it needs this assignment to have run first.
    GameMidlet.instance = this;
    Logger.accepts = true;
    token = readResource(StringDecoder.decode(""));
    try
    {
      // readResource returns "" on any failure, and parseByte rejects "" as well as any value
      // outside -128 to 127.
      level = Byte.parseByte(readResource(StringDecoder.decode("")));
    }
    catch (NumberFormatException ex)
    {
      // the resource's name is hidden, so it reads as "": keep the start value
    }

    System.out.println(StringDecoder.decode("") + token + StringDecoder.decode("") + level);
    RecordList.count = 0;
    GameData.records = new RecordList();
    GameScreen.getInstance().sheet = GameData.load();
  }

  /** Sets the static fields to their start values. */
  public static void cinitclone()
  {
    enabled = 1;
    mode = 0;
    version = 14444;
    baseUrl = "";
    level = 0;
    saveFlag = 0;
  }

  /**
   * The logger shuts down whether or not the exit is unconditional.
   */
  protected void destroyApp(boolean unconditional) { Logger.shutdown(); }

  protected void startApp()
  {
    // The game screen runs its own loop; start it only once
    if (!GameScreen.running)
    {
      new Thread(GameScreen.getInstance()).start();
    }

    Display.getDisplay(this).setCurrent(GameScreen.getInstance());
  }

  protected void pauseApp() {}

  private String readResource(String name)
  {
    // If the resource is absent, the null stream throws inside the try, and the method returns "".
    InputStream stream = getClass().getResourceAsStream("" + name);
    String content = "";

    try
    {
      byte[] data = new byte[stream.available()];
      stream.read(data);
      content = new String(data, StringDecoder.decode(""));
    }
    catch (Exception ex)
    {
      content = "";
    }

    return content;
  }

  public static void openUrl(String url)
  {
    // After a successful request the MIDlet exits. On ConnectionNotFoundException it stays
    // running.
    if (!url.equals(""))
    {
      try
      {
        instance.platformRequest(url);
        instance.notifyDestroyed();
      }
      catch (ConnectionNotFoundException ex)
      {
        ex.printStackTrace();
      }
    }
  }

  public static void clears()
  {
    // These zero and null values differ from cinitclone, which sets enabled to 1, version to 14444
    // and baseUrl to "".
    enabled = 0;
    mode = 0;
    version = 0;
    baseUrl = null;
    level = 0;
    token = null;
    instance = null;
    levelData = null;
    saveFlag = 0;
  }
}
