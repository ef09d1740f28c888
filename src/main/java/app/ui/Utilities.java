package app.ui;

/**
 * The pixel scale that the canvas chose for the screen.
 */
public final class Utilities {
    /**
     * A static int, so it reads 0 until the canvas assigns it.
     */
    public static int pixelScaleFactor;
}
