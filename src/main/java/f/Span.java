package f;

/**
 * A start and an end position with four further integer values.
 */
public final class Span {

    /**
     * The start of the span.
     */
    public int start;

    /**
     * The end of the span.
     */
    public int end;

    public int priority;

    public int depth;

    /**
     * Both constructors leave flags at 0 and priority, depth and count at their defaults.
     */
    public int flags = 0;

    public int count;

    public Span() {
        start = 0;
        end = 0;
    }

    /**
     * No check is made that start does not exceed end.
     */
    public Span(int start, int end) {
        this.start = start;
        this.end = end;
    }

}
