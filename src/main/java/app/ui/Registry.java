package app.ui;

import java.util.Hashtable;

/**
 * What the wait gates (ThreadGate) wait for and the pending-list reply (StaleEntryReaper) lists:
 * the names of the items awaited (items; the gates wait only while active is set), the groups seen
 * (GroupEntry: a name and the actor standing for it), and the pending entries (CacheEntry2, by
 * name). No copy fills them.
 */
public final class Registry {
    public static Object active;
    public static final IntVector items = new IntVector();
    public static final IntVector groups = new IntVector();
    public static final Hashtable pending = new Hashtable();
    /** When the pending entries were last read. */
    public static long touched;

    public static void touch() {
        touched = System.currentTimeMillis();
    }

    /** The place of that name among the items, or -1. */
    public static int indexOf(String key) {
        return items.indexOf(key);
    }
}
