package app.ui;

import java.util.Hashtable;

/**
 * Marks the program's classes by number as each one is loaded.
 */
public final class Static {
    private static final Hashtable registered = new Hashtable();

    public static void regClass(int id) {
        Integer key = new Integer(id);
        Integer loads = (Integer) registered.get(key);
        // Counts calls per id. Static blocks call it once per class load; cinitclone does not call
        // it.
        registered.put(key, new Integer(loads == null ? 1 : loads.intValue() + 1));
    }
}
