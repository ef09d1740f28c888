package app.ui;

/**
 * A timed effect over an actor (sub-message 1). Only how it is made stands in the code: its time,
 * its place (40 pixels above the actor) and its state; what it draws stands nowhere.
 */
public final class GlyphEffect {
    public int state;
    public short duration, x, y;

    /**
     * Only duration, x and y are kept. Every other argument is dropped, and state stays 0.
     */
    public GlyphEffect(short id, boolean a, boolean b, boolean c, boolean d, boolean e, short duration, int f,
            int g, int h, int i, short x, short y, byte side, byte j, boolean flag, boolean k) {
        this.duration = duration;
        this.x = x;
        this.y = y;
    }
}
