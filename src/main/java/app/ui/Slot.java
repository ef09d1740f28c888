package app.ui;

public final class Slot {

    public byte kind;

    public byte flags;
    public int value;

    public String name;
}
