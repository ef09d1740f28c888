/*
 * Holds three shared static values, which clears() puts back to zero and false.
 */
package app.text;

public final class ResettableState {
	public static int Playfield;
	public static long FrameDecoder;
	public static boolean label;

	public static void clears() {
		Playfield = 0;
		FrameDecoder = 0;
		label = false;
	}

	static {
		Static.regClass(79);
		cinitclone();
	}

	public static void cinitclone() {
	}
}
