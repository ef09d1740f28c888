package app.ui;

/**
 * A pending entry (Registry.pending) that the pending-list reply (StaleEntryReaper) lists: how many
 * of which item, and its value.
 */
public final class CacheEntry2 {
    public int count;
    public SpriteDef item;
    public long value;
}
