package app.ui;

import java.util.Hashtable;

/**
 * How many of each named thing the player holds; the goal lines in Storage are checked against it.
 */
public final class secondaryHandler {
    private static final Hashtable counts = new Hashtable();

    public static int label(String name) {
        Integer count = (Integer) counts.get(name);
        return count == null ? 0 : count.intValue();
    }
}
