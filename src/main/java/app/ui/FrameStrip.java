package app.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FrameStrip {
    private Image image;
    private int tileSize;
    private int tileCount;
    private int[] tileOffsets;
    private int tilesPerRow;
    private int imageHeight;

    public FrameStrip(Image img, int count, int size) {
        image = img;
        tileCount = count;
        tileSize = size;
        imageHeight = img.getHeight();
        // Frames are stacked vertically, each starting at a multiple of the frame height.
        tilesPerRow = imageHeight / size;
        tileOffsets = new int[tilesPerRow];
        for (int i = 0; i < tilesPerRow; i++) {
            tileOffsets[i] = i * size;
        }
    }

    public final void drawTile(int index, int x, int y, int clipW, int clipH, Graphics g) {
        if (index < 0 || index >= tilesPerRow) return;
        g.drawRegion(image, 0, tileOffsets[index], tileCount, tileSize, clipW, x, y, clipH);
    }
}
