package app.ui;

public final class FrameDecoder {
    int accepts;
    int length;
    int count;

    /**
     * The kind checks run in order, so a glyph that reports more than one kind reads from the
     * first matching pair of tables.
     */
    public FrameDecoder(Glyph input) {
        // Each glyph kind reads its accepts/length values from its own pair of tables
        if (input.usesPrimaryTable()) {
            this.accepts = DecoderTables.primaryAccepts[input.index];
            this.length = DecoderTables.primaryLengths[input.index];
        } else if (input.usesSecondaryTable()) {
            this.accepts = DecoderTables.secondaryAccepts[input.index];
            this.length = DecoderTables.secondaryLengths[input.index];
        } else if (input.usesTertiaryTable()) {
            this.accepts = DecoderTables.tertiaryAccepts[input.index];
            this.length = DecoderTables.tertiaryLengths[input.index];
        } else {
            // A glyph of none of the three kinds gets zero for both accepts and length.
            this.accepts = 0;
            this.length = 0;
        }
        // Count comes from one table for every glyph kind, the fallback included, so input.index
        // must be in range for counts even when no kind-specific table applies.
        this.count = DecoderTables.counts[input.index];
    }
}
