/*
 * Holds a fixed name, time, offset and flag, plus an adjacency byte that other code may change.
 */
package app.util;

public final class CacheItem {

    public CacheItem(final long time, final byte offset, final String name, final boolean flagged) {
        this.name = name;
        this.time = time;
        this.offset = offset;
        this.flagged = flagged;
        // Adjacency starts at -1 and is the only field that can change after construction.
        this.adjacency = -1;
    }

    public final byte getOffset() {
        return offset;
    }

    public final boolean isFlagged() {
        return flagged;
    }

    public final String getName() {
        return name;
    }

    final long time;
    public byte adjacency;
    private final String name;
    private final byte offset;
    private final boolean flagged;
}
