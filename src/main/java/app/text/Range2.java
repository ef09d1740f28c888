/*
 * Mutable holder of five public int fields, with no methods.
 */
package app.text;

public final class Range2 {
	/**
	 * Each field starts at zero until a caller assigns it.
	 */
	public int FrameDecoder, busy, offset, length, label;
}
