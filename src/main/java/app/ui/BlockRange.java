/*
 * Holds five public short and byte fields, filled from int constructor arguments through narrowing
 * casts.
 */
package app.ui;

public final class BlockRange {
    public short Playfield;
    public short length;
    public short count;
    public byte closed;
    public byte paused;

    public BlockRange(int length, int height, int move) {
        this.paused = 0;
        // Each short cast keeps only the low 16 bits, so 70000 is stored as 4464.
        Playfield = (short) move;
        this.length = (short) length;
        this.count = (short) height;
    }
}
