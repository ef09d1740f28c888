/*
 * Draws fixed-size tiles cut from an image whose tiles sit in one vertical column. Row offsets
 * come from the tile height, and draw hands the chosen strip to a RegionPainter.
 */
package c;

import javax.microedition.lcdui.Image;

public final class TileSheet {
    private int tileWidth;
    private int tileHeight;
    private int rows;
    private Image image;
    private int[] offsets;
    private int imageHeight;

    public TileSheet(Image img, int tileW, int tileH) {
        image = img;
        tileWidth = tileW;
        tileHeight = tileH;
        imageHeight = img.getHeight();
        // Integer division drops a partial row, so an image 50 high with 16-high tiles gives 3
        // rows.
        rows = imageHeight / tileH;
        offsets = new int[rows];
        for (int i = 0; i < rows; i++) {
            offsets[i] = i * tileH;
        }
    }

    public final void draw(int idx, int x, int y, int rot, int anchor, RegionPainter painter) {
        // An index outside the rows draws nothing.
        if (idx >= 0 && idx < rows) {
            painter.drawRegion(image, 0, offsets[idx], tileWidth, tileHeight, rot, x, y, anchor);
        }
    }
}
