/*
 * Treats an image as a vertical stack of equal-height tiles and paints one row through a
 * RegionPainter, always taken from the image's left edge.
 */
package app.ui3;

import javax.microedition.lcdui.Image;

public final class TileSheet {
	public TileSheet(Image image, int tileWidth, int tileHeight) {
		this.image = image;
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
		imageHeight = image.getHeight();
		// Integer division drops a partial strip at the bottom, e.g. height 100 with tileHeight 32
		// gives 3 rows.
		rows = imageHeight / tileHeight;
		rowOffsets = new int[rows];
		for(int i = 0; i < rows; i++) {
			rowOffsets[i] = i * tileHeight;
		}
	}
	public final void draw(int row, int x, int y, int transform, int anchor, RegionPainter g) {
		// An out-of-range row paints nothing.
		if (row >= 0 && row < rows) {
			int xImg = 0;
			int yImg = rowOffsets[row];
			g.paintRegion(image, xImg, yImg, tileWidth, tileHeight, transform, x, y, anchor);
		}
	}
	private int tileWidth;
	private int tileHeight;
	private Image image;
	private int rows;
	private int imageHeight;
	private int[] rowOffsets;
}
