package app.ui3;

/**
 * Frames together with identifying fields and the time the entry was created.
 */
public final class CacheEntry {

    public String name = "";

    public int offset = -1;

    public String label = "";

    public Frames frames = new Frames();

    public int start = -1;

    public int length = -1;

    /** System.currentTimeMillis() reading taken when this entry was constructed. */
    public long createdAt = 0L;

    public byte kind = 0;

    public short priority = 0;

    public short weight = 0;

    public CacheEntry(String name, byte kind, short priority, short weight, int offset, String label, Frames frames, int start, int length) {
        super();
        this.name = name;
        this.priority = priority;
        this.weight = weight;
        this.offset = offset;
        this.label = label;
        this.frames = frames;
        this.start = start;
        this.length = length;
        this.createdAt = System.currentTimeMillis();
        this.kind = kind;
    }
}
