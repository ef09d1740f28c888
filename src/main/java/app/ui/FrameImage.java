package app.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FrameImage {

    private int fx;
    private int fy;

    public FrameImage(int column, int row) {
        // Cells are 24 pixels square; column 2, row 1 gives fx 60, fy 51, the cell's horizontal
        // centre three pixels below its bottom edge.
        fx = column * 24 + 12;
        fy = row * 24 + 24 + 3;
    }

    public final void paintIcon(Graphics painter) {
        // Paints nothing while GameState.busy is set or no image is cached under iconIndex.
        if (!GameState.busy && getIcon() != null) {
            painter.drawImage((Image) getIcon(), fx, fy, 0x21);
        }
    }

    public int iconIndex;

    private Object getIcon() {
        Object obj;
        // the cache holds a CachedIcon: its image, or null while none has come
        return (obj = ImageCache.cache.get(String.valueOf(iconIndex))) != null ? ((CachedIcon) obj).icon : null;
    }
}
