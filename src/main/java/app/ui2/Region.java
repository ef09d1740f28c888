/*
 * Stores a region's length, level and stride as shorts, plus row-count and flag bytes.
 */
package app.ui2;

public final class Region {

    public byte mapRows = 0;
    public short length;
    public short level;
    public short stride;
    public byte flags;

    public Region(int length,
                  int level,
                  int stride) {
        // Each cast keeps only the low 16 bits, so 40000 becomes -25536.
        this.length = (short) length;
        this.level = (short) level;
        this.stride = (short) stride;
    }
}
