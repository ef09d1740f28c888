/*
 * Holds one entry's label, size, index, text, integer list, row and column, and kind, and stamps
 * it with its creation time.
 */
package app.text;

public final class Record {
    public String label = "";
    public short width;
    public short height;
    public int index = -1;
    public String text = "";
    public IntVector items = new IntVector();
    public int row = -1;
    public int column = -1;
    public long timestamp;
    public byte kind;

    /**
     * The parameter order differs from the field order: b is the kind, and n and n2 are the width
     * and height. The list is kept by reference.
     */
    public Record(final String s, final byte b, final short n, final short n2, final int n3, final String s2, final IntVector list, final int n4, final int n5) {
        this.label = s;
        this.width = n;
        this.height = n2;
        this.index = n3;
        this.text = s2;
        this.items = list;
        this.row = n4;
        this.column = n5;
        this.timestamp = System.currentTimeMillis();
        this.kind = b;
    }
}
