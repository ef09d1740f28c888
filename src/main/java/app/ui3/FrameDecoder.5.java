/*
 * Animates a sprite by advancing a frame counter on each step and drawing a region, chosen by the
 * current frame, from one of six AssetBase sheets selected by the mode in active. The constructor
 * fixes counter, offsetX and the mode; step changes frame, which paint then reads.
 */
package app.ui3;

public final class FrameDecoder {

    private int counter;
    private int offsetX;
    private int active;
    public int frame = 0;
    private int dirty = 0;

    public FrameDecoder(int counter, int offsetX, int active) {
        this.counter = counter;
        this.offsetX = offsetX;
        this.active = active;
    }

    /**
     * Mode 0 advances frame on every call; modes 1 to 5 advance it on every second call using the
     * parity of dirty (dirty 1 leaves frame unchanged, dirty 2 adds one). Other modes never change
     * frame, and step never wraps it.
     */
    public final void step() {
        if (active == 1) {
            dirty++;
            if (dirty % 2 == 0) {
                frame++;
            }
        } else if (active == 0) {
            frame++;
        } else if (active == 2 || active == 3 || active == 4 || active == 5) {
            dirty++;
            if (dirty % 2 == 0) {
                frame++;
            }
        }
    }

    /**
     * Each mode scales frame by its own factor (3, 20, 15, 8, 8, 14), so frame 2 in mode 2 passes
     * 30; modes outside 0 to 5 draw nothing.
     */
    public final void paint(RegionPainter p) {
        if (active == 0) {
            p.drawRegion(AssetBase.sheet, 0, frame * 3, 3, 3, 0, counter, offsetX, 0);
        } else if (active == 1) {
            p.drawRegion(AssetBase.altSheet, 0, frame * 20, 20, 20, 0, counter, offsetX, 33);
        } else if (active == 2) {
            p.drawRegion(AssetBase.tileSheet, 0, frame * 15, 14, 15, 0, counter + 20, offsetX + 4, 20);
        } else if (active == 3) {
            p.drawRegion(AssetBase.spriteSheet, 0, frame << 3, 8, 8, 0, counter + 20, offsetX + 4, 20);
        } else if (active == 4) {
            p.drawRegion(AssetBase.fontSheet, 0, frame << 3, 8, 8, 0, counter + 20, offsetX + 4, 20);
        } else if (active == 5) {
            p.drawRegion(AssetBase.iconSheet, 0, frame * 14, 14, 14, 0, counter + 20, offsetX + 4, 20);
        }
    }
}
