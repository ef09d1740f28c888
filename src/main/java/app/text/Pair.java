/*
 * Holds two public IntVector references, ending as the constructor's arguments.
 */
package app.text;

public final class Pair {
	public IntVector first;
	public IntVector second;

	public Pair(IntVector first, IntVector second) {
		this.first = new IntVector();
		this.second = new IntVector();
		this.first = first;
		this.second = second;
	}
}
