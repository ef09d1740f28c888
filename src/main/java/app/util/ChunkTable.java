package app.util;

public final class ChunkTable {
    public Entry[] entries;

    public ChunkTable(int kind) {
        // The table size depends on the kind
        if (kind == 0) entries = new Entry[8];
        if (kind == 1) entries = new Entry[18];
        if (kind == 2) entries = new Entry[10];
        if (kind == 3) entries = new Entry[2];
    }
}
