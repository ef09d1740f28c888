/*
 * Bitmap fonts that map each character to a rectangle of a shared glyph image, measure strings,
 * wrap text to a width and draw it. A font is built from a character string, an image path and a
 * binary glyph table. measure() drives both wrapping and alignment, and split() turns wrapText()'s
 * result into an array. A static initializer builds twenty shared instances, which clears() later
 * drops.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class Playfield {
    /**
     * Extra pixels added to every glyph's advance; it can be negative, as FONT_15's -1 packs
     * characters one pixel tighter.
     */
    private int index;
    /**
     * Height of the last glyph read from the table, which getIndex() returns.
     */
    private int spacing;
    private Image iconImage;
    /**
     * A character's position in this string selects its row in glyphs.
     */
    private String label;
    /**
     * One {x, y, width, height} row per glyph, in the same order as the characters in label.
     */
    private int[][] glyphs;
    private static String emptyText;
    public static Playfield FONT_01;
    public static Playfield FONT_02;
    public static Playfield FONT_03;
    public static Playfield FONT_04;
    public static Playfield FONT_05;
    public static Playfield FONT_06;
    public static Playfield FONT_07;
    public static Playfield FONT_08;
    public static Playfield FONT_09;
    public static Playfield FONT_10;
    public static Playfield FONT_11;
    public static Playfield FONT_12;
    public static Playfield FONT_13;
    public static Playfield FONT_14;
    public static Playfield FONT_15;
    public static Playfield FONT_16;
    public static Playfield FONT_17;
    public static Playfield FONT_18;
    public static Playfield FONT_19;
    public static Playfield FONT_20;
    /**
     * Resource path that initBuffers() passes to ImageLoader.
     */
    private String text;

    /**
     * The image is loaded before the glyph table is read. Exceptions are caught and printed, so a
     * missing resource leaves a font with fields unset rather than failing the static initializer.
     */
    private Playfield(String label, String text, String glyphPath, int index, byte flags) {
        try {
            this.label = label;
            this.index = index;
            this.text = text;
            DataInputStream stream = null;
            this.initBuffers();

            try {
                stream = new DataInputStream(this.getClass().getResourceAsStream(glyphPath));

                // glyph count followed by x, y, width, height per glyph
                this.glyphs = new int[stream.readShort()][];

                for (int glyph = 0; glyph < this.glyphs.length; glyph++) {
                    this.glyphs[glyph] = new int[4];
                    this.glyphs[glyph][0] = stream.readShort();
                    this.glyphs[glyph][1] = stream.readShort();
                    this.glyphs[glyph][2] = stream.readShort();
                    this.glyphs[glyph][3] = stream.readShort();
                    // Each pass overwrites spacing, so only the last glyph's height remains.
                    this.spacing = this.glyphs[glyph][3];
                }
            } catch (Exception e) {
                try {
                    stream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds all twenty fonts; after clears() it can be called again to rebuild them.
     */
    public static void cinitclone() {
        emptyText = StringDecoder.decode("");
        FONT_01 = new Playfield(emptyText, StringDecoder.decode(""),
                StringDecoder.decode(""), 0, (byte) 0);
        FONT_02 = new Playfield(emptyText, StringDecoder.decode(""),
                StringDecoder.decode(""), 0, (byte) 0);
        FONT_03 = new Playfield(emptyText, StringDecoder.decode(""),
                StringDecoder.decode(""), 0, (byte) 0);
        FONT_04 = new Playfield(emptyText, StringDecoder.decode(""),
                StringDecoder.decode(""), 0, (byte) 0);
        FONT_05 = new Playfield(emptyText, StringDecoder.decode(""),
                StringDecoder.decode(""), 0, (byte) 0);
        FONT_06 = new Playfield(emptyText, StringDecoder.decode(""),
                StringDecoder.decode(""), 0, (byte) 0);
        FONT_07 = new Playfield(emptyText, StringDecoder.decode(""),
                StringDecoder.decode(""), 0, (byte) 0);
        FONT_08 = new Playfield(emptyText, StringDecoder.decode(""),
                StringDecoder.decode(""), 0, (byte) 0);
        FONT_09 = new Playfield(emptyText, StringDecoder.decode(""),
                StringDecoder.decode(""), 0, (byte) 0);
        FONT_10 = new Playfield(emptyText, StringDecoder.decode(""),
                StringDecoder.decode(""), 0, (byte) 0);
        FONT_11 = new Playfield(emptyText, StringDecoder.decode(""),
                StringDecoder.decode(""), 0, (byte) 0);
        FONT_12 = new Playfield(emptyText, StringDecoder.decode(""),
                StringDecoder.decode(""), 0, (byte) 0);
        FONT_13 = new Playfield(emptyText, StringDecoder.decode(""),
                StringDecoder.decode(""), 0, (byte) 0);
        FONT_14 = new Playfield(emptyText, StringDecoder.decode(""),
                StringDecoder.decode(""), 0, (byte) 0);
        FONT_15 = new Playfield(emptyText, StringDecoder.decode(""),
                StringDecoder.decode(""), -1, (byte) 0);
        FONT_16 = new Playfield(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
        FONT_17 = new Playfield(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
        FONT_18 = new Playfield(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
        FONT_19 = new Playfield(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
        FONT_20 = new Playfield(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
    }

    /**
     * Splits source into lines no wider than maxWidth pixels, forcing a break at each newline.
     * Blank text left over at the end is dropped.
     */
    public final IntVector wrapText(String source, int maxWidth) {
        IntVector lines = new IntVector();
        String line = "";

        for (int pos = 0; pos < source.length(); pos++) {
            if (source.charAt(pos) == '\n') {
                lines.addElement(line);
                line = "";
            } else {
                line = line + source.charAt(pos);
                // Overflow is only noticed once the added character pushes the width past the
                // limit, so the broken line is reported without that character or the trailing
                // word.
                if (this.measure(line) > maxWidth) {
                    int unused = 0;

                    // break at the last space, or before the last character if there is none
                    int breakAt;
                    for (breakAt = line.length() - 1; breakAt >= 0; breakAt--) {
                        if (line.charAt(breakAt) == ' ') {
                            break;
                        }
                    }

                    if (breakAt < 0) {
                        // Without a space the line is cut before its last character, and pos steps
                        // back so that character starts the next line. A single character wider
                        // than maxWidth gets breakAt 1 and sits alone on its line, which keeps the
                        // loop from stalling.
                        breakAt = line.length() > 1 ? line.length() - 1 : 1;
                        pos--;
                    }

                    lines.addElement(line.substring(0, breakAt));
                    // Rewinds pos so the next pass starts just after the break. For example, "ab
                    // cd" overflowing on 'd' at pos 4 gives breakAt 2 and pos 2, so the loop
                    // resumes at 'c' and the space is skipped.
                    pos = pos - (line.length() - breakAt) + 1;
                    line = "";
                }

                // Only the last source character flushes the final partial line.
                if (pos == source.length() - 1 && !line.trim().equals("")) {
                    lines.addElement(line);
                }
            }
        }

        return lines;
    }

    /**
     * Align 0 treats x as the left edge, 1 as the right edge, and any other value as the centre.
     * The shadow font's image is drawn with this font's rectangles, so both images must share one
     * glyph layout.
     */
    public final void drawText(RegionPainter painter, String str, int x, int y, int align, Playfield shadow) {
        int length = str.length();
        int drawX;
        if (align == 0) {
            drawX = x;
        } else if (align == 1) {
            drawX = x - this.measure(str);
        } else {
            drawX = x - (this.measure(str) >> 1);
        }

        for (int pos = 0; pos < length; pos++) {
            int glyph;
            // Characters missing from label fall back to glyph 0.
            if ((glyph = this.label.indexOf(str.charAt(pos))) == -1) {
                glyph = 0;
            }

            if (glyph > -1) {
                // shadow image drawn with this font's glyph rectangles, offset right and down
                painter.drawRegion(shadow.iconImage, this.glyphs[glyph][0], this.glyphs[glyph][1], this.glyphs[glyph][2],
                        this.glyphs[glyph][3], 0, drawX + 1, y, 20);
                // The two shadow copies, one pixel right and one pixel down, are painted before
                // the main glyph so the main glyph lands on top.
                painter.drawRegion(shadow.iconImage, this.glyphs[glyph][0], this.glyphs[glyph][1], this.glyphs[glyph][2],
                        this.glyphs[glyph][3], 0, drawX, y + 1, 20);
                painter.drawRegion(this.iconImage, this.glyphs[glyph][0], this.glyphs[glyph][1], this.glyphs[glyph][2],
                        this.glyphs[glyph][3], 0, drawX, y, 20);
            }

            // Advances by the same width plus index that measure() sums, which keeps the alignment
            // offsets consistent with the drawing.
            drawX += this.glyphs[glyph][2] + this.index;
        }
    }

    /**
     * Drawing after this passes a null image until initBuffers() reloads it.
     */
    public final void clearIcon() {
        this.iconImage = null;
    }

    /**
     * Sums width plus index for each character. For example, with widths 5 and 7 and index 1, "AB"
     * measures 6 + 8 = 14.
     */
    public final int measure(String str) {
        int width = 0;

        for (int pos = 0; pos < str.length(); pos++) {
            int glyph;
            if ((glyph = this.label.indexOf(str.charAt(pos))) == -1) {
                glyph = 0;
            }

            width += this.glyphs[glyph][2] + this.index;
        }

        return width;
    }

    public final void initBuffers() {
        this.iconImage = ImageLoader.load(this.text);
    }

    public final int getIndex() {
        return this.spacing;
    }

    /**
     * Copies wrapText()'s lines into an array, calling toString() on each element.
     */
    public final String[] split(String source, int maxWidth) {
        IntVector lines = this.wrapText(source, maxWidth);
        String[] result = new String[lines.size()];

        for (int i = 0; i < lines.size(); i++) {
            result[i] = lines.elementAt(i).toString();
        }

        return result;
    }

    /**
     * Uses the same alignment and glyph lookup as drawText, but with no shadow pass.
     */
    public final void drawPlain(RegionPainter painter, String str, int x, int y, int align) {
        int length = str.length();
        int drawX;
        if (align == 0) {
            drawX = x;
        } else if (align == 1) {
            drawX = x - this.measure(str);
        } else {
            drawX = x - (this.measure(str) >> 1);
        }

        for (int pos = 0; pos < length; pos++) {
            int glyph;
            if ((glyph = this.label.indexOf(str.charAt(pos))) == -1) {
                glyph = 0;
            }

            if (glyph > -1) {
                painter.drawRegion(this.iconImage, this.glyphs[glyph][0], this.glyphs[glyph][1], this.glyphs[glyph][2],
                        this.glyphs[glyph][3], 0, drawX, y, 20);
            }

            drawX += this.glyphs[glyph][2] + this.index;
        }

    }

    /**
     * Nulls every shared font so its image can be released; any use before cinitclone() runs again
     * will find null fields.
     */
    public static void clears() {
        emptyText = null;
        FONT_01 = null;
        FONT_02 = null;
        FONT_03 = null;
        FONT_04 = null;
        FONT_05 = null;
        FONT_06 = null;
        FONT_07 = null;
        FONT_08 = null;
        FONT_09 = null;
        FONT_10 = null;
        FONT_11 = null;
        FONT_12 = null;
        FONT_13 = null;
        FONT_14 = null;
        FONT_15 = null;
        FONT_16 = null;
        FONT_17 = null;
        FONT_18 = null;
        FONT_19 = null;
        FONT_20 = null;
    }

    static {
        Static.regClass(52);
        cinitclone();
    }
}
