/*
 * Holds a start and end offset with row, column, level and weight, starting as an empty range at
 * zero.
 */
package text;

public final class Span {
    public int start;
    public int end;
    public int row;
    public int column;

    public int level = 0;
    public int weight;

    public Span() {
        this.start = 0;
        this.end = 0;
    }

    public Span(int start, int end) {
        this.start = start;
        this.end = end;
    }
}
