/*
 * A MIDlet entry point that keeps its settings in static fields. The static block registers the
 * class with Static and then sets defaults. The constructor sets up the app context, reads the
 * label and version from resources, resets Playfield.state and hands a new Playfield's scene to
 * MainCanvas. startApp shows that canvas.
 */
package app.ui2;

import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;

import lib.Display;
import lib.MIDlet;

public class GameMidlet extends MIDlet {
	public static byte state;
	public static String label;
	public static byte version;
	public static byte initialized;
	public static GameMidlet instance;
	public static int seed;
	public static String resourceName;
	public static int[] values;
	public static byte mode;

	static {
		Static.regClass(42);
		cinitclone();
	}

	public GameMidlet() {
		super();
		AppContext.getContext().setup(AppConfig.getDefault());

		instance = this;
		label = decryptText(StringDecoder.decode(""));
		// An empty or non-numeric resource text makes Byte.parseByte throw NumberFormatException
		// out of the constructor.
		version = Byte.parseByte(decryptText(StringDecoder.decode("")));
		
		System.out.println(StringDecoder.decode("") + label + StringDecoder.decode("") + version);

		Playfield.state = 0;

		SceneManager.playfield = new Playfield();
		MainCanvas.getInstance().scene = SceneManager.getScene();
	}

	// sets the static fields to their initial values
	public static void cinitclone() {
		state = 1;
		initialized = 0;
		seed = 14444;
		resourceName = "";
		version = 0;
		mode = 0;
	}

	protected void startApp() {
		// The started flag keeps a repeat startApp, as after a pause, from launching a second
		// canvas thread.
		if (!MainCanvas.started)
			new Thread(MainCanvas.getInstance()).start();
		Display.getDisplay(this).setCurrent(MainCanvas.getInstance());
	}

	protected void pauseApp() {}

	protected void destroyApp(boolean unconditional) {}

	private String decryptText(String path) {
		InputStream is = this.getClass().getResourceAsStream("" + path);
		String s = "";
		try {
			// The buffer is sized by available() and filled by one read. Any exception, including
			// a null stream, leaves s empty.
			byte[] b = new byte[is.available()];
			is.read(b);
			s = new String(b, StringDecoder.decode(""));
		} catch (Exception e) {
		}

		return s;
	}

	public static void openUrl(String url) {
		if (!url.equals("")) {
			try {
				instance.platformRequest(url);
			    // The MIDlet ends itself right after handing the URL to the platform. An empty url
			    // does neither.
			    instance.notifyDestroyed();
			} catch (ConnectionNotFoundException e) {
				e.printStackTrace();
			}
		}
	}



	/**
	 * Unlike cinitclone, this zeroes state and seed and nulls the references instead of restoring
	 * the defaults.
	 */
	public static void clears() {
		state = 0;
		initialized = 0;
		seed = 0;
		resourceName = null;
		version = 0;
		label = null;
		instance = null;
		values = null;
		mode = 0;
	}
}
