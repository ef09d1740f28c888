package app.ui;

import java.util.Hashtable;

/**
 * How many of each named thing the player holds, filled from the player's item slots (sub-message 0);
 * the goal lines in Storage are checked against it.
 */
public final class ItemCounts {
    private static final Hashtable counts = new Hashtable();

    /** Counts the items of the player's slots by name, one a slot; a slot whose item has no definition is not counted. */
    public static void fill(Glyph[] items) {
        // Each fill starts from zero, so the counts show only the slots passed in last.
        counts.clear();
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && items[i].sprite != null) {
                // Slots with the same name add up, so two slots of one item count 2.
                counts.put(items[i].sprite.name, new Integer(count(items[i].sprite.name) + 1));
            }
        }
    }

    public static int count(String name) {
        Integer count = (Integer) counts.get(name);
        // A name never seen counts 0.
        return count == null ? 0 : count.intValue();
    }
}
