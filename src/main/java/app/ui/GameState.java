package app.ui;

/**
 * The game's state (5 logs slow frames and errors of the loop) and what it is doing; the world's
 * frames counted, the frames since the player last moved, and whether the world is paused.
 */
public final class GameState {
    public static int state;
    public static String detail;
    /**
     * These are plain counters; nothing here bounds or resets them.
     */
    public static int frames, count;
    public static boolean busy;
    /** The number shown over a figure of kind 13; nothing sets it yet. */
    public static int score;
}
