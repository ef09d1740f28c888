/*
 * Plain mutable holder of six public int fields; both constructors set only Playfield and length,
 * leaving the others at zero.
 */
package b;

public final class Span {
    public int count;

    public int closed;

    public int Playfield;

    public int length;

    public int offset = 0;

    public int flags;

    public Span() {
        Playfield = 0;
        length = 0;
    }

    public Span(int Playfield, int length) {
        this.Playfield = Playfield;
        this.length = length;
    }
}
