package app.ui;

/**
 * Playfield stays null for a type other than 0 to 3, so reading its length then throws
 * NullPointerException.
 */
public final class SlotPool {
    public Slot[] Playfield;

    // The number of slots depends on the table type; other types leave the array unset.
    public SlotPool(int type) {
        // Type 0 gives 8 slots, 1 gives 18, 2 gives 10, 3 gives 2; elements start null.
        if (type == 0) {
            Playfield = new Slot[8];
        }
        if (type == 1) {
            Playfield = new Slot[18];
        }
        if (type == 2) {
            Playfield = new Slot[10];
        }
        if (type == 3) {
            Playfield = new Slot[2];
        }
    }
}
