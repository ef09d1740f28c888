/*
 * Holds four public short coordinates, set by the constructor and writable afterward.
 */
package app.util;

public final class Rect {

    public short x1;
    public short y1;
    public short x2;
    public short label3;

    /**
     * Stores the arguments as given, without checking or reordering them.
     */
    public Rect(short x1, short y1, short x2, short label3) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.label3 = label3;
    }

}
