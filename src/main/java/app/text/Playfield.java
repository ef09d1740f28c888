/*
 * Holds one shared set of integer settings, created during class initialization after registering
 * with Static; clears drops it, so instance() returns null until cinitclone runs again.
 */
package app.text;

public class Playfield {
	public static Playfield instance;

	public int cursor = 0;

	public int total = 13;

	public int maxDepth = 6;

	public int frameDelays = 4;

	public int label3 = 11;

	public int iconImage = 2;

	public int busy = 7;

	public int tokenWriter = 8;

	public int ready = 15;

	static {
		Static.regClass(81);
		cinitclone();
	}

	public static Playfield instance() {
		return instance;
	}

	/**
	 * Creates the shared instance.
	 */
	public static void cinitclone() {
		instance = new Playfield();
	}

	public static void clears() {
		instance = null;
	}
}
