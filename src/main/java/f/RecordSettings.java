/*
 * Plain data holder with public int, string and two-dimensional string array fields and no
 * behaviour.
 */
package f;

public final class RecordSettings {
    public int Playfield;
    public String FrameDecoder;
    public int label;
    public int lock;
    public int busy;
    public String[][] frameDelays;
}
