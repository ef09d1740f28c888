/**
 * Holds a long, a byte, a String and a boolean fixed at construction, plus one public mutable byte
 * that starts at -1.
 */
public final class MenuScreen {

    final long    frameDelays;
    private final byte    label;
    private final String  label3;
    public byte FrameDecoder;
    private final boolean busy;

    public MenuScreen(long fr, byte l, String label3, boolean busy) {
        this.label3 = label3;
        frameDelays = fr;
        label = l;
        this.busy = busy;
        FrameDecoder=-1;
    }

    public final byte getLabel() {return label;}

    public final boolean isBusy() {return busy;}

    public final String getLabel3() {return label3;}

}
