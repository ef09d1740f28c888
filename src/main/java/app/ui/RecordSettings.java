package app.ui;

public final class RecordSettings {
    public String[][] TokenWriter;
    public int Playfield;
    public String FrameDecoder;
    public int label3;
    public int busy;
    public int label;
}
