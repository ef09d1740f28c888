import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;

import lib.Display;
import lib.MIDlet;

public class GameMidlet extends MIDlet {

	public static byte enabled;
	public static byte status;
	public static int	  counter;
	public static String text;
	public static byte resourceValue;
	public static String resourceText;
	public static GameMidlet instance;
	public static int[] table;
	public static byte marker;

	static {
		Static.regClass(42);
		cinitclone();
	}

	public GameMidlet() {
		Settings.getInstance().apply(Defaults.load());

		instance = this;
	    resourceText = decodeText(SD.d(""));
	    resourceValue = Byte.parseByte(decodeText(SD.d("")));
    	System.out.println(SD.d("") + resourceText + SD.d("") + resourceValue);
		FrameCounter.count = 0;
		Reader.frameCounter = new FrameCounter();
	    DataIO.getCurrentFile().ID = Reader.readId();
	}

	public static void cinitclone() {
		enabled = 1;
		status = 0;
		counter = 14444;
		text = "";
		resourceValue = 0;
		marker = 0;
	}

	protected void destroyApp(boolean arg0) {
	}

	protected void startApp() {
		if (!DataIO.started) {
			new Thread(DataIO.getCurrentFile()).start();
		}

		Display.getDisplay(this).setCurrent(DataIO.getCurrentFile());
	}

	protected void pauseApp() {
	}

	// Reads a bundled resource as text; yields "" when it cannot be read.
	private String decodeText(String name) {
		InputStream is = getClass().getResourceAsStream("" + name);
		String txt;
		try {
			byte[] b = new byte[is.available()];
			is.read(b);
			txt = new String(b, SD.d(""));
		} catch (Exception e) {
			txt = "";
		}
		return txt;
	}

	public static void openLink(String link) {
		if (link.equals(""))
			return;
		try {
			instance.platformRequest(link);
			instance.notifyDestroyed();
		} catch (ConnectionNotFoundException cnfe) {
			cnfe.printStackTrace();
		}
	}

    public static void clears() {
    	enabled = 0;
    	status = 0;
    	counter = 0;
    	text = null;
    	resourceValue = 0;
    	resourceText = null;
    	instance = null;
    	table = null;
    	marker = 0;
    }
}
