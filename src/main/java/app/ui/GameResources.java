package app.ui;

/**
 * The name of the frame being drawn, for the loop's log; the root of the images that
 * OptionsMenu.loadImage reads in the alternate mode (nothing sets it).
 */
public final class GameResources {
    /**
     * This may be null; the log then shows the word null.
     */
    public static String frameName;
    public static String imageRoot;
}
