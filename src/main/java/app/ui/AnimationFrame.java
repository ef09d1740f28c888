package app.ui;

/**
 * One frame of an animation: a region of the image at an offset, per part.
 */
public final class AnimationFrame {
    /**
     * Parallel arrays of equal length, one entry per part; regionIds index the animation's
     * regions.
     */
    public short[] offsetsX;
    public short[] offsetsY;
    public byte[] regionIds;
}
