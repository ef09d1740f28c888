package app.ui;

/**
 * A rectangle of an animation's image.
 */
public final class ImageRegion {
    /**
     * This is a pixel rectangle; nothing here checks that it lies inside the image.
     */
    public int x, y, width, height;
}
