/*
 * Holds one sheet's images, timing and size tables as public fields; only delays and heights get
 * four-slot arrays at construction, the rest start null or zero.
 */
package app.ui;

import javax.microedition.lcdui.Image;

public final class SpriteSheet {
    public Image[] images;
    public byte[][] delays = new byte[4][];
    public byte[] heights = new byte[4];
    public byte flags = 0;
    public short id;
    public String name;
    public byte[] ticks;
    public byte[] widths;
    public byte[][] frameTable;
    public byte frames;
    public byte rows;
    public byte cols;
    public int delay;
    public PackedData[] packs;
    public SheetPart[] defs;
}
