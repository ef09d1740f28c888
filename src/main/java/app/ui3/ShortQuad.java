/*
 * Groups four mutable short values in a plain holder; the constructor stores its arguments in
 * order, with no range checks.
 */
package app.ui3;

public final class ShortQuad {
    public short first;
    public short BitPacker;
    public short offsetX;
    public short label3;

    public ShortQuad(short first,
                     short bitPacker,
                     short offsetX,
                     short label3) {
        this.first = first;
        // The parameter is written bitPacker but is stored in the field BitPacker.
        this.BitPacker = bitPacker;
        this.offsetX = offsetX;
        this.label3 = label3;
    }
}
