/*
 * Plain data holder with three public int fields and no behaviour.
 */
package game;

public final class Bounds {
    public int ScrollLayout;
    public int FrameDecoder;
    public int offsetX;
}
