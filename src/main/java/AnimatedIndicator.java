/**
 * Holds one indicator's sprite and timing, and draws it. update always draws the sprite, then
 * paints a shaded box over it while fewer than busy milliseconds have passed since TokenWriter.
 * The getters return the shared IndicatorOverrides value when its flag is enabled, otherwise this
 * instance's own field.
 */
final public class AnimatedIndicator {

    public Entry Playfield;
    public short FrameDecoder;

    public int label;
    public int label3;
    public int busy; // Length of animation
    public long TokenWriter; // Start of animation

    public int AbstractTransferHandler;
    public int iconImage;

    public int CodeSequence;
    public int SessionKeepAlive;
    public IndicatorStep[] PageState;

    public boolean blockTypes = false;

    public final int Playfield() {
        return IndicatorOverrides.iconOverrideEnabled ? IndicatorOverrides.iconOverride : iconImage;
    }

    public final void update(int dx, int dy, RegionPainter rasterizer) {
        SpriteDrawer.draw(rasterizer, Playfield.width, dx, dy, 0, RenderState.drawFlags);
        long l;
        if ((l = System.currentTimeMillis() - TokenWriter) < busy) {
            rasterizer.paint(0x333333);
            // Blink the highlight while the flag is set
            if (blockTypes && Clock.cycle % 6 > 2) {
                rasterizer.paint(0x444444);
            }
            // Elapsed time is scaled to 0..17 pixels, since l is below busy. With busy 1000 and
            // 500 ms elapsed, i2 is 9, so the box runs from dy to dy+9 and shrinks from the top as
            // time runs out.
            int i2 = (int) (l * 18L / busy);
            rasterizer.draw(dx - 9, dy - 9 + i2, 18, 18 - i2);
        } else {
            // Clearing the flag once the time is over stops the blink carrying into a later run.
            blockTypes = false;
        }
    }

    public final int getPlayfieldValue() {
        return IndicatorOverrides.sequenceOverrideEnabled ? IndicatorOverrides.sequenceOverride : CodeSequence;
    }

    public final int getLabel() {
        return IndicatorOverrides.labelOverrideEnabled ? IndicatorOverrides.labelOverride : AbstractTransferHandler;
    }

    public final boolean isRunning() {
        return System.currentTimeMillis() - TokenWriter < busy;
    }
}
