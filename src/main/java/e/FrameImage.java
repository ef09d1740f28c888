/*
 * Draws the cached image for its index at a position derived from grid coordinates, unless icons
 * are hidden globally.
 */
package e;

import javax.microedition.lcdui.Image;

public final class FrameImage {

    private int drawX;
    private int drawY;
    public int index;

    public FrameImage(int x, int y) {
        // Cells are 24 pixels apart, e.g. x=2 gives 60 and y=1 gives 51.
        this.drawX = x * 24 + 12;
        this.drawY = y * 24 + 24 + 3;

    }

    public final void paint(RegionPainter painter) {
        if (!RenderState.hideIcons && iconImage() != null) {
            painter.draw((Image) iconImage(), this.drawX, this.drawY, 33);
        }
    }

    private Object iconImage() {
        Object sprite;
        return (sprite = ImageCache.images.get(String.valueOf(this.index))) != null ? sprite : null;
    }
}
