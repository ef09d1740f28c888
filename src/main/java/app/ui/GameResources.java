package app.ui;

/**
 * The name of the frame being drawn, for the loop's log.
 */
public final class GameResources {
    public static String frameName;
}
