package app.ui;

public final class PackedSlot {

    /** Shared bounds table, indexed by slot. */
    public static Bounds[] slots;

    public Bounds bounds;

    public int slotX;

    public int label;

    public short label3;

    static {
        Static.regClass(33);
        cinitclone();
    }

    public static void cinitclone() {}

    /** Constructs an entry for the given slot index; {@code frame} is divided by 1000. */
    public PackedSlot(byte slotIdx, int x, int frame, short state) {
        // Requires slots to be populated and slotIdx to be in range; a negative byte index throws.
        bounds = slots[slotIdx];
        slotX = x;
        // Integer division truncates toward zero, e.g. 2500 gives 2 and 999 gives 0.
        label = frame / 1000;
        label3 = state;
    }

    /** Releases the slot table. */
    public static void clears() { slots = null; }
}
