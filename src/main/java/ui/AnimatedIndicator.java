package ui;

/** Indicator that draws an icon and, while its timer runs, a shrinking overlay on top of it. */
public final class AnimatedIndicator {
    public IndicatorFrame[] states;
    public boolean running = false;
    /** Indicator start time */
    public long startTime;
    /** Indicator duration (ms) */
    public int frameDelay;
    public int x, y;
    public int width;
    public int height;
    public short scale;
    public int count;
    public Entry entry;
    public int frameIndex;

    public final int currentFrame() {
        return Settings.useFrameOverride ? Settings.frameOverride : frameIndex;
    }

    public final int totalFrames() {
        return Settings.useCountOverride ? Settings.countOverride : count;
    }

    public final int delayFrames() {
        // Falls back to width, not a delay field, when no override is set.
        return Settings.useDelayOverride ? Settings.delayOverride : width;
    }

    /** Draw the indicator at (cx, cy) */
    public final void paint(int cx, int cy, RegionPainter rp) {
        // Icon of the entry
        Sprites.draw(rp, entry.icon, cx, cy, 0, Anchor.CENTER);

        // Overlay that shrinks from the top while the timer runs
        long elapsed;
        // Also true before startTime has been set past zero-length timers; a frameDelay of 0 or
        // less never draws the overlay and clears running on the first paint.
        if ((elapsed = System.currentTimeMillis() - startTime) < frameDelay) {
            rp.setColor(0x333333);
            // Alternates colour in bursts of three ticks: ticks 3..5 of each six use the lighter
            // shade.
            if (running && Clock.ticks % 6 > 2) {
                rp.setColor(0x444444);
            }
            // Only reached while elapsed < frameDelay, so fillH stays in 0..17; e.g. elapsed 500
            // of 1000 ms gives 9, leaving a 9-pixel-high frame.
            int fillH = (int) (elapsed * 18L / frameDelay);
            rp.drawFrame(cx - 9, cy - 9 + fillH, 18, 18 - fillH);
        } else {
            running = false;
        }
    }

    public final boolean isRunning() { return System.currentTimeMillis() - startTime < frameDelay; }
}
