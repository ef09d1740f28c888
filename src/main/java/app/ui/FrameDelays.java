package app.ui;

/**
 * The time that one frame of the game loop should take, in milliseconds.
 */
public final class FrameDelays {
    /**
     * 50 ms a frame is 20 frames a second.
     */
    public static long target = 50L;
}
