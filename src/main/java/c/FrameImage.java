/*
 * Draws the cached image keyed by the number x at a fixed grid cell, skipping it while the game is
 * paused.
 */
package c;

import javax.microedition.lcdui.Image;

public final class FrameImage {
    private int centerX;
    private int centerY;
    public int x;

    public FrameImage(int sx, int sy) {
        // Cells are 24 pixels apart, so column 1 gives centerX 12 + 24 = 36.
        centerX = 12 + sx * 24;
        centerY = 24 + 3 + sy * 24;
    }

    public final void draw(RegionPainter r) {
        if (!GameState.paused && getImage() != null) {
            r.drawRegion((Image) getImage(), centerX, centerY, 33);
        }
    }

    private Object getImage() {
        Object img = ResourcePool.cache.get(String.valueOf(x));
        return img != null ? img : null;
    }
}
