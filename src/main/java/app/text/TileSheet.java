/*
 * Treats an image as a vertical strip of equal-height frames and draws one frame through a
 * RegionPainter. The frame count is the image height divided by the tile height, so a leftover
 * strip is never drawn: a height of 100 with tiles 32 high gives 3 frames at offsets 0, 32 and 64.
 */
package app.text;

import javax.microedition.lcdui.Image;

public final class TileSheet {
    private Image image;
    private int tileWidth;
    private int tileHeight;
    private int imageHeight;
    private int frameCount;
    private int[] offsets;

    
    public TileSheet(Image image, int tileWidth, int tileHeight) {
        this.image = image;
        this.tileWidth = tileWidth;
        this.tileHeight = tileHeight;

        this.imageHeight = image.getHeight();

        this.frameCount = imageHeight / tileHeight;
        this.offsets = new int[frameCount];

        for (int i = 0; i < frameCount; i++) {
            offsets[i] = i * tileHeight;
        }
    }
    
    public final void draw(int frameIndex, int x, int y, int transform,  int anchor, RegionPainter regionPainter) {
        // An out-of-range index draws nothing rather than throwing.
        if (frameIndex < 0 || frameIndex >= frameCount) {
            return;
        }
        
        regionPainter.drawRegion(image, 0, offsets[frameIndex], tileWidth, tileHeight, transform, x, y, anchor);
    }
   

}
