/*
 * Mutable cell record with a 16-bit origin and height, a kind byte, and a flag that starts at
 * zero.
 */
package app.ui3;

public final class CellInfo {

    public short originX;
    public short originY;
    public byte flag = 0;

    public byte kind;
    public short height;

    /**
     * Each int is narrowed to short, keeping its low 16 bits, so 40000 is stored as -25536.
     */
    public CellInfo(int originX, int originY, int height) {
        this.height = (short) height;
        this.originX = (short) originX;
        this.originY = (short) originY;
    }
}
