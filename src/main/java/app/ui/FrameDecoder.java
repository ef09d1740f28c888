package app.ui;

public final class FrameDecoder {

    public BackgroundTile[] background;

    public SlotEntry[] slotTable;

    /**
     * Zero until assigned.
     */
    public long deadline = 0L;

    /** Creation time in epoch millis. */
    public long startTime = System.currentTimeMillis();

    public short[] frameDelays;
}
