/*
 * Plain record of position, size, kind and flags.
 */
package app.util;

public final class Header {
    public byte kind;
    public short size;
    public short x;
    public short y;
    public byte flags = 0;

    /**
     * Each int is cast to short, so values past 32767 wrap; kind stays 0.
     */
    public Header(int x, int y, int size) {
        //Store the values
        this.size = (short) size;
        this.x = (short) x;
        this.y = (short) y;
    }
}
