package app.ui;

/**
 * The definition that an item's bonus names (GlyphPart), kept in SlotTable by its tag; id is the
 * group that Glyph.countChildOf counts.
 */
public final class Section {
    /**
     * A short, so a tag runs from -32768 to 32767.
     */
    public short tag;
    public int id;
    /** What an option label (FrameDecoder) reads: the frame type ('>', '@' and 'F' show its value in thousandths) and the name, "#" standing for the value. */
    public int frameType;
    public String name;
}
