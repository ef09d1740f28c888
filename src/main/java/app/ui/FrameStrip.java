/*
 * Draws single frames from an image whose frames are stacked vertically; the constructor
 * precomputes each frame's top offset, and drawFrame copies that region using the caller's
 * transform and anchor.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FrameStrip {
    private Image image;
    private int frameHeight;
    private int frameWidth;
    private int[] frameOffsets;
    private int frameCount;
    private int imageHeight;

    public FrameStrip(Image img, int width, int height) {
        image = img;
        frameWidth = width;
        frameHeight = height;
        imageHeight = img.getHeight();
        // Frames are stacked vertically, each starting at a multiple of the frame height.
        frameCount = imageHeight / height;
        frameOffsets = new int[frameCount];
        for (int i = 0; i < frameCount; i++) {
            frameOffsets[i] = i * height;
        }
    }

    public final void drawFrame(int index, int x, int y, int transform, int anchor, Graphics g) {
        // Out-of-range indices draw nothing; for example, a 100-pixel-tall image with frame height
        // 30 holds 3 frames, so index 3 is skipped.
        if (index < 0 || index >= frameCount) return;
        g.drawRegion(image, 0, frameOffsets[index], frameWidth, frameHeight, transform, x, y, anchor);
    }
}
