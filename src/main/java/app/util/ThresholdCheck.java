/*
 * Records a ChunkStore GarbageCollectTask value when constructed, then reports whether a given
 * store's value has since risen above it.
 */
package app.util;

public final class ThresholdCheck
        extends Check {

    /**
     * Copied once per instance at construction, so later state changes leave this baseline
     * unchanged.
     */
    private int RefreshTask = ChunkStore.getState().
            GarbageCollectTask;


    public final boolean Playfield(ChunkStore store) {

        // Strictly greater, so an equal count returns false.
        return store.GarbageCollectTask

                > this.RefreshTask;
    }


    public final void Playfield(ChunkStore store,
                                 byte index, byte count) {
    }

    public final String toString() {

        return StringDecoder.decode("");
    }
}
