package app.ui;

/**
 * The spot that the stay task (StayTask) holds: its map (mode), cell (cacheIndex) and point (offset,
 * size); -1 is unset. No copy sets them: StayTask puts in its own default.
 */
public final class FrameSettings {
    /**
     * One spot for the whole program, since the fields are static.
     */
    public static int mode = -1, cacheIndex = -1, offset = -1, size = -1;
}
