/*
 * Mutable holder of viewport values; the constructor sets label to 3, copies outer into both
 * label3 and FrameDecoder, and clears busy.
 */
package app.text;

public final class Viewport {
    public int label;
    public int FrameDecoder;
    public int Playfield;
    public int label3;
    public boolean busy;

    public Viewport(final int playfield, final int outer) {
        this.label = 3;
        this.Playfield = playfield;
        this.label3 = outer;
        this.FrameDecoder = outer;
        this.busy = false;
    }
}
