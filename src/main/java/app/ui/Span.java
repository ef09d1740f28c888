package app.ui;

public final class Span {
    /**
     * Sets only start and end; line, column, depth and width all stay zero.
     */
    public Span(int start, int end) {
        this.start = start;
        this.end = end;
    }
    /**
     * Gives an empty span whose fields are all zero.
     */
    public Span() {
        this.start = 0;
        this.end = 0;
    }
    public int start;
    public int end;
    public int line;
    public int column;
    public int depth = 0;
    public int width;
}
