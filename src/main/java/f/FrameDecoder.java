/*
 * Copies three integers for a frame source out of FrameTables, each read at the source's
 * bufferIndex; the first state check that passes decides which table pair is used.
 */
package f;

public final class FrameDecoder {

    int busy;
    int colorIndex;
    int steps;

    // Each state reads its own pair of tables; a source in none of the states gets zeros.
    public FrameDecoder(FrameSource source) {
        if(source.isBusy()) {
            this.busy = FrameTables.shiftTable[source.bufferIndex];
            this.colorIndex = FrameTables.frameDelays[source.bufferIndex];
        } else if(source.isReady()) {
            this.busy = FrameTables.readyShiftTable[source.bufferIndex];
            this.colorIndex = FrameTables.readyFrameDelays[source.bufferIndex];
        } else if(source.isActive()) {
            this.busy = FrameTables.activeShiftTable[source.bufferIndex];
            this.colorIndex = FrameTables.activeFrameDelays[source.bufferIndex];
        } else {
            this.busy = 0;
            this.colorIndex = 0;
        }

        // Read for every source, even one in no state, so bufferIndex must be within the offset
        // table's range.
        this.steps = FrameTables.offset[source.bufferIndex];
    }
}
