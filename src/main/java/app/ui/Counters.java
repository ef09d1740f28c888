/*
 * Groups five public mutable int fields, each starting at zero.
 */
package app.ui;

public final class Counters
{
    public int Playfield;
    public int FrameDecoder;
    public int label;
    public int label3;
    public int workarea;
}
