/*
 * Bitmap fonts: each instance pairs a character string with a glyph image and a table of glyph
 * rectangles, and uses them to measure, draw and line-wrap text. The constructor loads the image
 * first, then reads the rectangle table from a resource stream. The twenty static entries are
 * built once in the static initializer through cinitclone and dropped by clears. Every lookup maps
 * a character to its index in label and uses that index into glyphs, so label and the table must
 * list glyphs in the same order.
 */
package app.ui2;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;



public final class RateLimiter {

    private String fontName;
    private java.lang.String label;
    private Image glyphImage;
    /**
     * One {x, y, width, height} row per glyph, indexed by a character's position in label.
     */
    private int[][] glyphs;
    /**
     * Ends up holding the height of the last glyph read, and is what getLineProcessor returns.
     */
    private int deadline;
    private static String emptyText;
    /**
     * Added after every glyph's width when advancing the pen and when measuring.
     */
    private int LineProcessor;

    public static RateLimiter entry0;
    public static RateLimiter entry1;
    public static RateLimiter entry2;
    public static RateLimiter entry3;
    public static RateLimiter entry4;
    public static RateLimiter entry5;
    public static RateLimiter entry6;
    public static RateLimiter entry7;
    public static RateLimiter entry8;
    public static RateLimiter entry9;
    public static RateLimiter entry10;
    public static RateLimiter entry11;
    public static RateLimiter entry12;
    public static RateLimiter entry13;
    public static RateLimiter entry14;
    public static RateLimiter entry15;
    public static RateLimiter entry16;
    public static RateLimiter entry17;
    public static RateLimiter entry18;
    public static RateLimiter entry19;

    static {
        Static.regClass(52);
        cinitclone();
    }

    private RateLimiter(java.lang.String par0, java.lang.String par1, java.lang.String par2, int par3, byte par4) {
        try {
            label = par0;
            LineProcessor = par3;
            fontName = par1;

            DataInputStream stream = null;

            // fontName must already be set here, because load reads the image by that name.
            load();
            try {
                // glyph table: count, then x, y, width, height per glyph
                stream = new DataInputStream(getClass().getResourceAsStream(par2));
                glyphs = new int[stream.readShort()][];
                for (int i1 = 0; i1 < glyphs.length; i1++) {
                    glyphs[i1] = new int[4];
                    glyphs[i1][0] = stream.readShort();
                    glyphs[i1][1] = stream.readShort();
                    glyphs[i1][2] = stream.readShort();
                    glyphs[i1][3] = stream.readShort();
                    // Overwritten on each pass, so after the loop it is the final glyph's height.
                    deadline = glyphs[i1][3];
                }
            } catch (Exception localException2) {
                try {
                    stream.close();
                } catch (IOException localIOException) {
                    localIOException.printStackTrace();
                }
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    public static void cinitclone() {
        emptyText = StringDecoder.decode("");
        entry0 = new RateLimiter(emptyText, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte)0);
        entry1 = new RateLimiter(emptyText, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte)0);
        entry2 = new RateLimiter(emptyText, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte)0);
        entry3 = new RateLimiter(emptyText, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte)0);
        entry4 = new RateLimiter(emptyText, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte)0);
        entry5 = new RateLimiter(emptyText, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte)0);
        entry6 = new RateLimiter(emptyText, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte)0);
        entry7 = new RateLimiter(emptyText, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte)0);
        entry8 = new RateLimiter(emptyText, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte)0);
        entry9 = new RateLimiter(emptyText, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte)0);
        entry10 = new RateLimiter(emptyText, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte)0);
        entry11 = new RateLimiter(emptyText, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte)0);
        entry12 = new RateLimiter(emptyText, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte)0);
        entry13 = new RateLimiter(emptyText, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte)0);
        // The only entry built with -1 in LineProcessor, which narrows each glyph's advance by one
        // pixel.
        entry14 = new RateLimiter(emptyText, StringDecoder.decode(""), StringDecoder.decode(""), -1, (byte)0);
        entry15 = new RateLimiter(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte)0);
        entry16 = new RateLimiter(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte)0);
        entry17 = new RateLimiter(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte)0);
        entry18 = new RateLimiter(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte)0);
        entry19 = new RateLimiter(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte)0);
    }

    // alignment: 0 = left, 1 = right, anything else = centered
    public final void drawText(GlContext paramGlContext, String paramString, int paramInt1, int paramInt2, int paramInt3) {
        // The start x is shifted so the measured run ends at paramInt1 (right) or straddles it
        // (centered, half width via >> 1).
        int i = paramString.length();
        int j;
        if (paramInt3 == 0) {
            j = paramInt1;
        }
        else if (paramInt3 == 1)
            j = paramInt1 - measure(paramString);
        else {
            j = paramInt1 - (measure(paramString) >> 1);
        }
        for (int k = 0; k < i; k++)
        {
            int m = label.indexOf(paramString.charAt(k));
            // A character missing from label is drawn with glyph 0 instead of being skipped.
            if (m == -1) m = 0;
            if (m > -1)
                paramGlContext.drawRegion(glyphImage, glyphs[m][0], glyphs[m][1], glyphs[m][2], glyphs[m][3], 0, j, paramInt2, 20);
            // Advance is glyph width plus LineProcessor, matching measure so the alignment offset
            // lines up.
            j += glyphs[m][2] + LineProcessor;
        }
    }

    // draws two offset copies with the other font's image, then this font's image on top
    public final void drawWrapped(GlContext paramGlContext, String paramString, int paramInt1, int paramInt2, int paramInt3, RateLimiter paramRateLimiter) {
        int i = paramString.length();
        int j;
        int m;
        if (paramInt3 == 0) {
            j = paramInt1;
        }
        else if (paramInt3 == 1)
            j = paramInt1 - measure(paramString);
        else {
            j = paramInt1 - (measure(paramString) >> 1);
        }
        for (int k = 0; k < i; k++)
        {
            // Same lookup as drawText: unknown characters fall back to glyph 0.
            if ((m = label.indexOf(paramString.charAt(k))) == -1) m = 0;
            if (m > -1)
            {
                // These rectangles come from this font's glyphs but are cut from the other font's
                // image, so both images need the same layout.
                paramGlContext.drawRegion(paramRateLimiter.glyphImage, glyphs[m][0], glyphs[m][1], glyphs[m][2], glyphs[m][3], 0, j + 1, paramInt2, 20);
                paramGlContext.drawRegion(paramRateLimiter.glyphImage, glyphs[m][0], glyphs[m][1], glyphs[m][2], glyphs[m][3], 0, j, paramInt2 + 1, 20);
                paramGlContext.drawRegion(glyphImage, glyphs[m][0], glyphs[m][1], glyphs[m][2], glyphs[m][3], 0, j, paramInt2, 20);
            }
            j += glyphs[m][2] + LineProcessor;
        }
    }

    public final String[] wrapToArray(String paramString, int paramInt) {
        IntVector localIntVector;
        // Wraps with wrap and copies each line out through toString.
        String[] arrayOfString = new String[(localIntVector = wrap(paramString, paramInt)).size()];
        for (int i = 0; i < localIntVector.size(); i++) {
            arrayOfString[i] = localIntVector.elementAt(i).toString();
        }
        return arrayOfString;
    }

    /**
     * After this the entries are null until cinitclone runs again.
     */
    public static void clears() {
        entry0 = null;
        entry1 = null;
        entry2 = null;
        entry3 = null;
        entry4 = null;
        entry5 = null;
        entry6 = null;
        entry7 = null;
        entry8 = null;
        entry9 = null;
        entry10 = null;
        entry11 = null;
        entry12 = null;
        entry13 = null;
        entry14 = null;
        entry15 = null;
        entry16 = null;
        entry17 = null;
        entry18 = null;
        entry19 = null;
        emptyText = null;
    }

    public final void load() {
        glyphImage = ImageLoader.load(fontName);
    }

    /**
     * Sums width plus LineProcessor for each character, including after the last one; for "ab"
     * with widths 5 and 4 and LineProcessor 1 the result is 11.
     */
    public final int measure(String paramString) {
        int i = 0;
        for (int j = 0; j < paramString.length(); j++)
        {
            int k = label.indexOf(paramString.charAt(j));
            if (k == -1) k = 0;

            i += glyphs[k][2] + LineProcessor;
        }
        return i;
    }

    public final int getLineProcessor()
    {
        return deadline;
    }

    /**
     * Frees the image; load must run again before drawing.
     */
    public final void clearCache()
    {
        glyphImage = null;
    }

    // splits at newlines and, when a line gets wider than paramInt, at the last space
    public final IntVector wrap(String paramString, int paramInt) {
        IntVector localIntVector = new IntVector();
        String str = "";
        for (int i = 0; i < paramString.length(); i++) {
            if (paramString.charAt(i) == '\n') {
                localIntVector.addElement(str);
                str = "";
            } else {
                // The line grows one character at a time and is measured after each addition.
                str = new StringBuffer().append(str).append(paramString.charAt(i)).toString();
                if (measure(str) > paramInt) {
                    int j = 0;
                    int k;
                    // Scans back for the last space; k ends at -1 if there is none.
                    for (k = str.length() - 1; (k >= 0) && (str.charAt(k) != ' '); k--) {
                    }
                    if (k < 0) {
                        // With no space the line is cut before its newest character, and i is
                        // stepped back so that character starts the next line.
                        k = str.length() > 1 ? str.length() - 1 : 1;
                        i--;
                    }
                    localIntVector.addElement(str.substring(0, k));
                    // Rewinds i so the loop resumes just after the cut, dropping the space. With
                    // each glyph 3 wide, LineProcessor 0 and width 10, "ab cd" overflows at "ab c"
                    // (12): k=2, "ab" is emitted, i becomes 2 and the next pass starts at 'c'.
                    i = i - (str.length() - k) + 1;
                    str = "";
                }
                // The final pending text is kept only when it is not blank, and only at the last
                // index, so a trailing newline adds no empty line.
                if ((i == paramString.length() - 1) && (!str.trim().equals(""))) {
                    localIntVector.addElement(str);
                }
            }
        }
        return localIntVector;
    }
}
