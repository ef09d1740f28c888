/*
 * Holds one entry's fields together with its creation time. The constructor first sets defaults,
 * then overwrites every field except timestamp with its arguments, so the defaults never outlive
 * construction.
 */
package app.util;

public final class Record
{
    public long timestamp;
    public String label;
    public String name;
    public IntVector table;
    public byte kind;
    public short offset;
    public short length;
    public int flags;
    public int start;
    public int end;

    public Record(String n, byte k, short o, short l, int f, String lbl,
                  IntVector t, int s, int e)
    {
        this.name = "";
        this.flags = -1;
        this.label = "";
        this.table = new IntVector();
        this.start = -1;
        this.end = -1;
        this.name = n;
        this.offset = o;
        this.length = l;
        this.flags = f;
        this.label = lbl;
        this.table = t;
        this.start = s;
        this.end = e;
        // Taken from the clock at construction rather than from an argument, so two otherwise
        // identical records can differ here.
        this.timestamp = System.currentTimeMillis();
        this.kind = k;
    }

}
