/*
 * Mutable public holder for a start to end range plus kind, index, count and total values.
 */
package e;

public final class Span
{
    public int start, end, kind, index;

    public int count = 0;
    public int total;

    public Span() {start = 0; end = 0;}
    public Span(int i, int j)
    {
        this.start = i;
        this.end = j;
    }
}
