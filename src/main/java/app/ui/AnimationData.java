package app.ui;

/**
 * An animation of the effects cache (CacheEntry), as the server sends it: the regions of its image,
 * the frames made of them and the order the frames play in.
 */
public final class AnimationData {
    public ImageRegion[] regions;
    public AnimationFrame[] frames;
    public short[] sequence;
    public long requestTime;
    public long createdTime = System.currentTimeMillis();
}
