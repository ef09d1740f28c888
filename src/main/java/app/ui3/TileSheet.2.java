/*
 * Splits an image into horizontal bands of equal height and hands one band at a time to a
 * RegionPainter.
 */
package app.ui3;

import javax.microedition.lcdui.Image;

public final class TileSheet {
    private Image image;
    private int imageHeight;
    private int cellSize;
    private int stride;
    private int rows;
    private int[] offsets;

    public TileSheet(Image img, int cellSize, int stride) {
        this.image = img;
        this.cellSize = cellSize;
        this.stride = stride;
        this.imageHeight = img.getHeight();
        // Integer division drops a partial band: a height of 100 with a stride of 24 gives 4 rows.
        this.rows = this.imageHeight / stride;
        this.offsets = new int[this.rows];
        for (int i = 0; i < this.rows; i++) {
            this.offsets[i] = i * stride;
        }
    }

    public final void blit(int index, int x, int y, int w, int h, RegionPainter painter) {
        // An index outside 0 to rows minus 1 draws nothing.
        if (index >= 0 && index < this.rows) {
            painter.draw(this.image, 0, this.offsets[index], this.cellSize, this.stride, w, x, y, h);
        }
    }
}
