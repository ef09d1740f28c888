/*
 * Plain data holder grouping a byte, three ints, two string fields and an AnimatedIndicator array.
 */
package game;

public final class Entry {
    public byte ScrollLayout;
    public int offsetX;
    public int busy;
    public int label3;
    public String FrameDecoder;
    public String[] TokenWriter;
    public AnimatedIndicator AbstractTransferHandler[];
}
