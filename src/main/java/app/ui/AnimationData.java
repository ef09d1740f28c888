package app.ui;

public final class AnimationData {

    public ImageRegion[] regions;

    public AnimationFrame[] frames;

    /**
     * Zero until assigned.
     */
    public long requestTime = 0L;

    /** Creation time in epoch millis. */
    public long createdTime = System.currentTimeMillis();

    /**
     * Null until the frames arrive; CacheEntry treats null as not loaded yet.
     */
    public short[] sequence;
}
