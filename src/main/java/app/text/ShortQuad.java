/*
 * A mutable holder for four short values, all set by the constructor and kept as public fields.
 */
package app.text;

public final class ShortQuad {
	public short first;

	public short second;

	public short third;

	public short label3;

	public ShortQuad(short first, short second, short third, short label3) {
		this.first = first;
		this.second = second;
		this.third = third;
		this.label3 = label3;
	}

}
