/*
 * Renders text with bitmap fonts, each instance pairing a string of supported characters with an
 * image and a table of glyph rectangles read from a resource. A character's position in that
 * string is its row in the table, and characters missing from the string fall back to row 0.
 * measure sums glyph widths plus spacing. wrapText and wrapLines use it to split text to a pixel
 * width, and drawLines and drawOutlined use it to align text before copying glyph regions. A
 * static initializer builds twenty shared instances, which clears() releases.
 */
package f;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class Playfield {

    private Image image;

    private String name;
    private String title;
    /**
     * One row per glyph, holding the source x, y, width and height within image, in the order the
     * resource stores them.
     */
    private int[][] charTable;
    /**
     * Ends up as the height of the last glyph read, so all glyphs are expected to share one
     * height.
     */
    private int height;
    private static String lookup;
    /**
     * Pixels added after every glyph, including the last one; a negative value makes glyphs
     * overlap.
     */
    private int spacing;

    static {
        // Registration with Static happens before any instance is built, since cinitclone follows
        // it in the same block.
        Static.regClass(52);
        cinitclone();
    }

    /**
     * Loads the image by title first, then reads a big-endian short glyph count followed by four
     * shorts per glyph. Any read error is caught and printed, so construction never throws, and
     * charTable stays as far as the read got.
     */
    private Playfield(String name, String title, String resourcePath, int defaultSpacing, byte someFlag) {
        try {
            this.spacing = defaultSpacing;
            this.name = name;
            this.title = title;
            DataInputStream istm = null;
            loadImage();
            try {
                istm = new DataInputStream(getClass().getResourceAsStream(resourcePath));
                charTable = new int[istm.readShort()][];
                for (int i = 0; i < charTable.length; i++) {
                    charTable[i] = new int[4];
                    charTable[i][0] = istm.readShort();
                    charTable[i][1] = istm.readShort();
                    charTable[i][2] = istm.readShort();
                    charTable[i][3] = istm.readShort();
                    height = charTable[i][3];
                }
            } catch (Exception e) {
                try {
                    istm.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits text into lines no wider than maxWidth pixels, breaking at explicit newlines and
     * otherwise at the last space of the growing line. Each element added is a String, and empty
     * text gives an empty vector.
     */
    public final IntVector wrapText(String text, int maxWidth) {
        IntVector lines = new IntVector();
        String currentLine = "";
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\n') {
                lines.addElement(currentLine);
                currentLine = "";
            } else {
                currentLine += text.charAt(i);
                // Example with glyphs 5 wide, no spacing and maxWidth 12 on "ab cd": at i 2, "ab "
                // measures 15 and the space is found at brkidx 2. "ab" is emitted and i is rewound
                // so the loop resumes at 'c'. "cd" is then flushed at the end, giving ["ab",
                // "cd"].
                if (measure(currentLine) > maxWidth) {
                    int brkidx = 0;
                    brkidx = currentLine.length() - 1;
                    for (; brkidx >= 0 && currentLine.charAt(brkidx) != ' ';) {
                        brkidx--;
                    }
                    boolean breakAtSpace = brkidx >= 0;
                    if (brkidx < 0) {
                        brkidx = currentLine.length() - 1;
                    }
                    lines.addElement(currentLine.substring(0, brkidx));
                    // Rewinding by the line length and then moving forward by brkidx leaves i one
                    // before the break position in text, and the loop increment restarts there.
                    i -= currentLine.length();
                    i += brkidx;
                    // without a space the last character starts the next line
                    if (breakAtSpace || brkidx == 0) {
                        // Skips the space after a break at one. With brkidx 0 it keeps the loop
                        // moving: a lone glyph wider than maxWidth is dropped and an empty line is
                        // left in its place, instead of the glyph being retried forever.
                        i++;
                    }
                    currentLine = "";
                }
                // The final partial line is flushed only at the last index, and only if it holds
                // more than whitespace; a trailing newline therefore adds nothing further.
                if (i == text.length() - 1 && !currentLine.trim().equals("")) {
                    lines.addElement(currentLine);
                }
            }
        }
        return lines;
    }

    // Draws the glyphs of the outline font shifted by one pixel, then this font's glyphs on top.
    public final void drawOutlined(RegionPainter g, String characters, int x, int y, int alignment, Playfield outline) {
        int charCount = characters.length();
        // Alignment 0 keeps x as the left edge, 1 makes it the right edge, and any other value
        // centres the text. For example, a 30-pixel string at x 100 with alignment 2 starts at 85.
        x = (alignment == 0 ? x : (alignment == 1 ? x - measure(characters) : x - (measure(characters) >> 1)));
        for (int i = 0; i < charCount; i++) {
            int glyphIndex;
            glyphIndex = name.indexOf(characters.charAt(i));
            if (glyphIndex == -1) {
                glyphIndex = 0;
            }
            if (glyphIndex > -1) {
                // The two outline copies use outline's image but this font's charTable, so the
                // outline font's image must place its glyphs at the same rectangles.
                g.drawRegion(outline.image, charTable[glyphIndex][0], charTable[glyphIndex][1], charTable[glyphIndex][2], charTable[glyphIndex][3], 0, x + 1, y, 20);
                g.drawRegion(outline.image, charTable[glyphIndex][0], charTable[glyphIndex][1], charTable[glyphIndex][2], charTable[glyphIndex][3], 0, x, y + 1, 20);
                g.drawRegion(image, charTable[glyphIndex][0], charTable[glyphIndex][1], charTable[glyphIndex][2], charTable[glyphIndex][3], 0, x, y, 20);
            }
            // Advances by this font's width plus spacing, matching measure so that the aligned
            // start lines up.
            x += charTable[glyphIndex][2] + spacing;
        }
    }

    public final void clearImage() {
        // Drops the image reference so it can be reclaimed; loadImage must run again before
        // drawing.
        image = null;
    }

    /**
     * Example: glyphs of width 5 and 7 with spacing 1 give 14 for a two-character string, because
     * spacing follows the last glyph too.
     */
    public final int measure(String characters) {
        int charCount = characters.length();
        int width = 0;
        for (int j = 0; j < charCount; j++) {
            int glyphIndex;
            glyphIndex = name.indexOf(characters.charAt(j));
            if (glyphIndex == -1) {
                glyphIndex = 0;
            }
            width += charTable[glyphIndex][2] + spacing;
        }
        return width;
    }

    public final void loadImage() {
        // Loads by title, not by name, since name holds the character set.
        image = ImageLoader.load(title);
    }

    public final int getHeight() {
        return height;
    }

    public final String[] wrapLines(String text, int maxWidth) {
        // Each element of wrapText's result is a String, and toString copies it into an array
        // sized to the line count.
        IntVector tokenIndices = wrapText(text, maxWidth);
        String[] lines = new String[tokenIndices.size()];
        for (int i = 0; i < tokenIndices.size(); i++) {
            lines[i] = tokenIndices.elementAt(i).toString();
        }
        return lines;
    }

    /**
     * Follows the same alignment rule as drawOutlined, but draws each glyph once from this font's
     * own image.
     */
    public final void drawLines(RegionPainter g, String characters, int x, int y, int alignment) {
        int charCount = characters.length();
        x = (alignment == 0 ? x : (alignment == 1 ? x - measure(characters) : x - (measure(characters) >> 1)));
        for (int i = 0; i < charCount; i++) {
            int glyphIndex;
            glyphIndex = name.indexOf(characters.charAt(i));
            if (glyphIndex == -1) {
                glyphIndex = 0;
            }
            if (glyphIndex > -1) {
                g.drawRegion(image, charTable[glyphIndex][0], charTable[glyphIndex][1], charTable[glyphIndex][2], charTable[glyphIndex][3], 0, x, y, 20);
            }
            x += charTable[glyphIndex][2] + spacing;
        }
    }

    /**
     * The first fifteen instances share the lookup character set, and ready2 alone uses spacing
     * -1. The last five each get their own character set, and every instance passes a zero flag.
     */
    public static void cinitclone() {
        lookup = SD.d("");
        playfield = new Playfield(lookup, SD.d(""), SD.d(""), 0, (byte) 0);
        frameDecoder = new Playfield(lookup, SD.d(""), SD.d(""), 0, (byte) 0);
        label = new Playfield(lookup, SD.d(""), SD.d(""), 0, (byte) 0);
        regionPainter = new Playfield(lookup, SD.d(""), SD.d(""), 0, (byte) 0);
        frameDelays = new Playfield(lookup, SD.d(""), SD.d(""), 0, (byte) 0);
        label3 = new Playfield(lookup, SD.d(""), SD.d(""), 0, (byte) 0);
        intVector = new Playfield(lookup, SD.d(""), SD.d(""), 0, (byte) 0);
        iconImage = new Playfield(lookup, SD.d(""), SD.d(""), 0, (byte) 0);
        busy = new Playfield(lookup, SD.d(""), SD.d(""), 0, (byte) 0);
        tokenWriter = new Playfield(lookup, SD.d(""), SD.d(""), 0, (byte) 0);
        abstractTransferHandler = new Playfield(lookup, SD.d(""), SD.d(""), 0, (byte) 0);
        ready = new Playfield(lookup, SD.d(""), SD.d(""), 0, (byte) 0);
        reset = new Playfield(lookup, SD.d(""), SD.d(""), 0, (byte) 0);
        active = new Playfield(lookup, SD.d(""), SD.d(""), 0, (byte) 0);
        ready2 = new Playfield(lookup, SD.d(""), SD.d(""), -1, (byte) 0);
        dirty = new Playfield(SD.d(""), SD.d(""), SD.d(""), 0, (byte) 0);
        codeSequence = new Playfield(SD.d(""), SD.d(""), SD.d(""), 0, (byte) 0);
        sessionKeepAlive = new Playfield(SD.d(""), SD.d(""), SD.d(""), 0, (byte) 0);
        blockTypes = new Playfield(SD.d(""), SD.d(""), SD.d(""), 0, (byte) 0);
        pageState = new Playfield(SD.d(""), SD.d(""), SD.d(""), 0, (byte) 0);
    }

    public static Playfield playfield;
    public static Playfield frameDecoder;
    public static Playfield label;
    public static Playfield regionPainter;
    public static Playfield frameDelays;
    public static Playfield label3;
    public static Playfield intVector;
    public static Playfield iconImage;
    public static Playfield busy;
    public static Playfield tokenWriter;
    public static Playfield abstractTransferHandler;
    public static Playfield ready;
    public static Playfield reset;
    public static Playfield active;
    public static Playfield ready2;
    public static Playfield dirty;
    public static Playfield codeSequence;
    public static Playfield sessionKeepAlive;
    public static Playfield blockTypes;
    public static Playfield pageState;
    /**
     * Nulls lookup and every shared instance; they stay null until cinitclone runs again, so
     * callers must not use them in between.
     */
    public static void clears() {
        lookup = null;
        playfield = null;
        frameDecoder = null;
        label = null;
        regionPainter = null;
        frameDelays = null;
        label3 = null;
        intVector = null;
        iconImage = null;
        busy = null;
        tokenWriter = null;
        abstractTransferHandler = null;
        ready = null;
        reset = null;
        active = null;
        ready2 = null;
        dirty = null;
        codeSequence = null;
        sessionKeepAlive = null;
        blockTypes = null;
        pageState = null;
    }

}
