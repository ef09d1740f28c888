/*
 * Sets up the game's shared static state and shows the game screen. The static block sets defaults
 * through cinitclone. The constructor reads two resources into message and mode, then wires up the
 * animation frames, the scheduler and the sampler's frames. startApp starts a ThrottledSampler
 * thread unless its running flag is set, then makes that sampler the current display.
 */
package app.ui3;

import java.io.InputStream;

import javax.microedition.io.ConnectionNotFoundException;

import lib.Display;
import lib.MIDlet;

public class GameMidlet extends MIDlet {

	public static byte level;

	public static byte threadEnabled;

	public static int offsetX;

	public static String text;

	public static byte mode;

	public static String message;

	public static GameMidlet instance;

	public static int table[];

	public static byte flag;

	static {
		Static.regClass(42);
		cinitclone();
	}

	public GameMidlet() {
		ScrollLayout.instance().animate(Animations.getFrames());
		instance = this;
		message = readResource(SD.d(""));
		// readResource returns an empty string on failure, and Byte.parseByte then throws
		// NumberFormatException, so construction fails.
		mode = Byte.parseByte(readResource(SD.d("")));
		System.out.println(SD.d("") + message + SD.d("") + mode);
		RetryScheduler.offsetX = 0;
		Playfield.cache = new RetryScheduler();
		ThrottledSampler.instance().frames = Playfield.createFrames();
	}

	public static void cinitclone() {
		level = 1;

		threadEnabled = 0;

		offsetX = 14444;

		text = "";

		mode = 0;

		flag = 0;
	}

	protected void destroyApp(boolean unconditional) {
	}

	protected void startApp() {
		// While the sampler reports itself running, no second thread is started when the app
		// resumes.
		if (!ThrottledSampler.running) {
			new Thread(ThrottledSampler.instance()).start();
		}
		Display.getDisplay(this).setCurrent(ThrottledSampler.instance());
	}

	protected void pauseApp() {
	}

	private String readResource(String path) {
		InputStream is = getClass().getResourceAsStream("" + path);
		String output = "";
		try {
			int count = is.available();
			byte[] buf = new byte[count];
			is.read(buf);
			output = new String(buf, SD.d(""));
		} catch (Exception ex) {
			// a missing or unreadable resource yields an empty string
		}
		return output;
	}

	public static void openLink(String link) {
		// An empty link does nothing.
		if (!link.equals("")) {
			try {
				GameMidlet.instance.platformRequest(link);
				// The app ends itself only after platformRequest returns without throwing.
				GameMidlet.instance.notifyDestroyed();
			} catch (ConnectionNotFoundException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * This nulls instance, so openLink must not be called after clears().
	 */
	public static void clears() {
		level = 0;

		threadEnabled = 0;

		offsetX = 0;

		text = null;

		mode = 0;

		message = null;

		instance = null;

		table = null;

		flag = 0;

	}

}
