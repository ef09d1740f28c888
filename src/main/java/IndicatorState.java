/**
 * A mutable record of thirteen public int fields with no behavior.
 */
final public class IndicatorState {

    public int Playfield;

    public int FrameDecoder;

    public int label;

    public int label3;

    public int busy;

    public int TokenWriter;

    public int AbstractTransferHandler;

    public int iconImage;

    public int CodeSequence;

    public int SessionKeepAlive;

    public int blockTypes;

    public int PageState;

    public int paused;
}
