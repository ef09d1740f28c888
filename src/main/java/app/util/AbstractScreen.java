/*
 * Holds position and step state for an item group decoded from a sequence id. The six-argument
 * constructor fills the fields from its arguments, with writePos fixed at 5. The single-entry
 * constructor sets flags to 1, and layout() stores a new target and its steps and sets flags to 2.
 */
package app.util;

public final class AbstractScreen {

    // ── Fields ───────────────────────────────────────────────────────────────
    public int     anchorX;
    public int     offset;
    public byte    flags;      // 1 after the single-entry constructor, 2 after layout()
    public int     count;
    public int     readPos;
    public int     writePos;
    public boolean paused = false;
    public int     home;
    public long    timestamp = 0L;
    public int     bufferIndex;
    public CodeSequence items;
    public SpriteDef img;

    public AbstractScreen(short idx, short seqId, int start, int anchor, int home, int cursor) {
        bufferIndex = idx;
        items    = GameResources.decodeBlock(seqId);
        this.anchorX  = home;
        this.offset   = anchor;
        this.count    = home;
        this.home     = cursor;
        // The arithmetic shift floors a quarter of the distance: home 10 and start 1 give 2, while
        // home 1 and start 10 give -3.
        this.readPos  = (home - start) >> 2;
        this.writePos = 5;
    }

    // Single-entry (group of one)
    public AbstractScreen(short idx, short seqId, int anchor, int home) {
        bufferIndex = idx;
        items   = GameResources.decodeBlock(seqId);
        count   = anchorX = anchor;
        this.home = offset  = home;
        flags   = 1;
    }

    // Stores the new target and the quarter-distance steps towards it
    public final void layout(int cur, int selected) {
        count    = cur;
        home     = selected;
        readPos  = (cur      - anchorX) >> 2;
        writePos = (selected - offset) >> 2;
        flags    = 2;
    }
}
