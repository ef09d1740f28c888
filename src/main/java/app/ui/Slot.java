/*
 * Plain mutable holder of one short and two byte fields.
 */
package app.ui;

public final class Slot {
    public short Playfield;
    public byte count;
    public byte length;
}
