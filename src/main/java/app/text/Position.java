/*
 * Holds three shorts and two bytes; the constructor truncates its ints to their low 16 bits.
 */
package app.text;

public final class Position {

	public short tailValue;
	public short FrameDecoder;
	public short label;
	public byte enabled;
	public byte busy;

	public Position(int FrameDecoder, int label, int tailValue) {
		busy = 0;
		this.tailValue = (short) tailValue;
		this.FrameDecoder = (short) FrameDecoder;
		this.label = (short) label;
	}
}
