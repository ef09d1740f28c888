package app.ui3;

/**
 * Resolves cursor, phase and total values from lookup tables using the
 * glyph's index, choosing the tables by the glyph's state.
 */
public final class Playfield {
    public int cursor;
    public int phase;
    public int total;


public Playfield(Glyph glyph) {
    // States are tested in order, so a ready glyph never uses the busy tables.
    if (glyph.isReady()) {
        this.cursor = ValueTables.frameDelays[glyph.index];
        this.phase = ValueTables.label3[glyph.index];

    } else if (glyph.isBusy()) {
        this.cursor = ValueTables.iconImage[glyph.index];
        this.phase = ValueTables.CodeSequence[glyph.index];

    } else if (glyph.isActive()) {
        this.cursor = ValueTables.label[glyph.index];
        this.phase = ValueTables.TokenWriter[glyph.index];

    } else {
        // A glyph in none of the three states gets zero for cursor and phase.
        this.cursor = 0;
        this.phase = 0;
    }

    // Unlike cursor and phase, total is read from indexTable for every state, so the index must be
    // valid even when the glyph is neither ready, busy nor active.
    this.total = ValueTables.indexTable[glyph.index];
}

}
