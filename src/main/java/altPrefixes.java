/**
 * Mutable record of a prefix with a short start and end, and a found flag.
 */
public final class altPrefixes {
    public short start;
    public short end;
    public String prefix;
    public boolean found = false;

    public altPrefixes(String prefix, short start, short end) {
       this.start = start;
       this.end = end;
       this.prefix = prefix;
    }

}
