public final class Entry {

    public String name = "";
    public int startIndex = -1;
    public String label = "";
    public IntVector tokens = new IntVector();
    public int endIndex = -1;
    public int count = -1;
    public long time;
    public short width;
    public short height;
    public byte kind;

    public Entry(String name, byte k, short w, short h, int sIndex, String label, IntVector tokens,
                 int eIndex, int count) {
        this.name = name;
        this.width = w;
        this.height = h;
        this.startIndex = sIndex;
        this.label = label;
        this.tokens = tokens;
        this.endIndex = eIndex;
        this.count = count;
        this.time = System.currentTimeMillis();
        this.kind = k;
    }
}
