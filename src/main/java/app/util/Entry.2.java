/*
 * Plain record of a size byte, kind byte and short count.
 */
package app.util;

public final class Entry {
    public byte size;
    public byte kind;
    public short count;
}
