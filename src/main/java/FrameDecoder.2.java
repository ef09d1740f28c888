/**
 * Copies a glyph's phase, total and maxDepth out of GlyphTables into plain fields when
 * constructed.
 */
public final class FrameDecoder
{
    int phase;
    int total;
    int maxDepth;

    public FrameDecoder(Glyph glyph)
    {
        // The glyph's kind selects which pair of tables is read; all tables share the glyph's index.
        if (glyph.isFirst())
        {
            this.phase = GlyphTables.firstPhases[glyph.index];
            this.total = GlyphTables.firstTotals[glyph.index];
        }
        else if (glyph.isSecond())
        {
            this.phase = GlyphTables.secondPhases[glyph.index];
            this.total = GlyphTables.secondTotals[glyph.index];
        }
        else if (glyph.isThird())
        {
            this.phase = GlyphTables.thirdPhases[glyph.index];
            this.total = GlyphTables.thirdTotals[glyph.index];
        }
        else
        {
            // A glyph of none of the three kinds gets zero phase and total instead of a table
            // read.
            this.phase = 0;
            this.total = 0;
        }

        // Runs for every kind, so glyph.index must be in range for depthTable even when no other
        // table was read.
        this.maxDepth = GlyphTables.depthTable[glyph.index];
    }
}
