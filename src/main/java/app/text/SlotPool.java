/*
 * Allocates an empty SlotRecord array whose length depends on division: 8, 18, 10 or 2.
 */
package app.text;

public final class SlotPool {
    
	public SlotRecord[] Playfield;
    
    
    /**
     * Any other division leaves Playfield null, and every slot starts null until filled.
     */
    public SlotPool(int division) {
        if (division == 0) {
            Playfield = new SlotRecord[8];
        }
        if (division == 1) {
            Playfield = new SlotRecord[18];
        }
        if (division == 2) {
            Playfield = new SlotRecord[10];
        }
        if (division == 3) {
            Playfield = new SlotRecord[2];
        }
    }
}
