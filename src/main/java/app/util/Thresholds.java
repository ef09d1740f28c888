/*
 * Holds five public mutable int fields and has no behaviour of its own.
 */
package app.util;

public final class Thresholds {

    public int flags;

    public int Playfield;

    public int FrameDecoder;

    public int limit;

    public int offset;

}
