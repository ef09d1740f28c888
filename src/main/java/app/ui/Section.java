package app.ui;

/**
 * The definition that an item's bonus names (GlyphPart), kept in SlotTable by its tag; id is the
 * group that Glyph.countChildOf counts.
 */
public final class Section {
    public short tag;
    public int id;
}
