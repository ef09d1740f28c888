/*
 * Mutable public record of a start row and column with size and count fields, otherwise zeroed.
 */
package app.ui2;

public final class Span {
	public int total;
	public int width;
	public int count;
	public int height;
	public int colStart;
	public int rowStart;

	public Span() {
		count = 0;
		rowStart = 0;
		colStart = 0;
	}

	public Span(int startRow, int startCol) {
		count = 0;
		rowStart = startRow;
		colStart = startCol;
	}
}
