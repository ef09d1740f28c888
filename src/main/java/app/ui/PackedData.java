/*
 * Plain holder of five public arrays; each starts null until assigned.
 */
package app.ui;

public final class PackedData {
    public short[] codes;
    public short[] offsets;
    public byte[] flags;
    public byte[] widths;
    public byte[] heights;
}
