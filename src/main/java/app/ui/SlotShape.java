/*
 * Mutable slot record with an x/y position, two byte fields and fillCount starting at -1.
 */
package app.ui;

public final class SlotShape {

    public int slotX;

    public int slotY;

    public byte polygonCount;

    public byte atmaIndex = 0;

    public short fillCount = -1;

    public SlotShape(int x, int y, int s) {
        slotX = x;
        slotY = y;
        // The cast keeps only the low byte, so 200 becomes -56.
        polygonCount = (byte) s;
    }

    public SlotShape(int x, int y) {
        slotX = x;
        slotY = y;
    }

    public SlotShape() {}
}
