/*
 * Mutable record holding a cell's kind byte, flag byte and 16-bit width.
 */
package app.ui3;

public final class CellHeader {
    public byte cellKind;
    public byte cellFlag;
    public short width;
}
