package app.ui;

/**
 * One bonus of an item (Glyph): the definition it names and its amount.
 */
public final class GlyphPart {
    public Section sprite;
    public int start;

    public GlyphPart() {
    }

    /** The bonus of a sub-message: the definition's tag and the amount. */
    public GlyphPart(int tag, int start) {
        // The tag is cut to a short before the lookup.
        this.sprite = SlotTable.lookup((short) tag);
        this.start = start;
    }
}
