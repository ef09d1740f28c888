/*
 * Loads bitmap fonts and draws, measures and wraps text with them. The constructor loads the font
 * image, then reads a glyph table of rectangles in that image, and falls back to a single 1x1
 * glyph if the table cannot be read or a rectangle falls outside the image. Each character is
 * drawn by looking up its position in the charset string and copying that glyph's rectangle from
 * the image. cinitclone fills the twenty static font sets, and clears drops them again, so
 * cinitclone must run before any of them is used.
 */
package app.ui;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Fonts {
	/**
	 * A character's index in this string is its glyph index, so the charset order must match the
	 * glyph table order, and every index it can produce must exist in the table.
	 */
	private String charset;
	private String title;

	/**
	 * One row per glyph: x, y, width and height inside fontImage.
	 */
	private int[][] glyphs;
	private Image fontImage;

	private int glyphHeight;
	/**
	 * Extra pixels added after every glyph; may be negative, so glyphs overlap.
	 */
	private int spacing;

	/**
	 * Charset shared by fontSet01 to fontSet15.
	 */
	private static String s;
	public static Fonts fontSet01;
	public static Fonts fontSet02;
	public static Fonts fontSet03;
	public static Fonts fontSet04;
	public static Fonts fontSet05;
	public static Fonts fontSet06;
	public static Fonts fontSet07;
	public static Fonts fontSet08;
	public static Fonts fontSet09;
	public static Fonts fontSet10;
	public static Fonts fontSet11;
	public static Fonts fontSet12;
	public static Fonts fontSet13;
	public static Fonts fontSet14;
	public static Fonts fontSet15;
	public static Fonts fontSet16;
	public static Fonts fontSet17;
	public static Fonts fontSet18;
	public static Fonts fontSet19;
	public static Fonts fontSet20;

	// ///////////////////////////////////////////////////////////////////////////////
	// Constructors
	// ///////////////////////////////////////////////////////////////////////////////

	private Fonts(String charsetIn, String titleIn, String metricsPath, int wIn, byte overloader)
	{
		DataInputStream inStream = null;
		try {
			charset = charsetIn;
			spacing = wIn;
			title = titleIn;

			// The image must be loaded first, because each glyph rectangle is checked against its
			// width and height.
			loadImage();
			try {
				// Glyph table: count, then x, y, width, height per glyph
				inStream = new DataInputStream(getClass().getResourceAsStream(metricsPath));
				// A negative count throws NegativeArraySizeException, and a missing or short
				// stream throws too; both end in the single-glyph fallback.
				int n = inStream.readShort();
				glyphs = new int[n][];
				for (int i = 0; i < glyphs.length; i++) {
					glyphs[i] = new int[4];
					glyphs[i][0] = inStream.readShort();
					glyphs[i][1] = inStream.readShort();
					glyphs[i][2] = inStream.readShort();
					glyphs[i][3] = inStream.readShort();
					// Overwritten on every row, so it keeps the height of the last glyph read.
					glyphHeight = glyphs[i][3];
					// For example, a glyph at x 120 with width 10 in a 128-pixel-wide image gives
					// 130 > 128 and rejects the whole table.
					if (glyphs[i][0] < 0 || glyphs[i][1] < 0 || glyphs[i][2] < 0 || glyphs[i][3] < 0 || glyphs[i][0] + glyphs[i][2] > fontImage.getWidth()
							|| glyphs[i][1] + glyphs[i][3] > fontImage.getHeight())
						throw new IOException();
				}
			} catch (Exception e) {
				// no glyph table to be read as one: a single blank glyph
				glyphs = new int[][] {{0, 0, 1, 1}};
				// The fallback glyph is 1x1 at the image origin, so every character maps to index
				// 0, and the charset must be no longer than one character or lookups overrun the
				// table.
				glyphHeight = 1;
				try {
					inStream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// Static Initializer
	// ///////////////////////////////////////////////////////////////////////////////

	static {
		Static.regClass(52);
		cinitclone();
	}

	/**
	 * Builds all twenty font sets; calling it again replaces them and reloads their images.
	 */
	public static void cinitclone() {
		s = StringDecoder.decode("");
		fontSet01 = new Fonts(s,
				StringDecoder.decode(""),
				StringDecoder.decode(""), 0,(byte)0);
		fontSet02 = new Fonts(s,
				StringDecoder.decode(""),
				StringDecoder.decode(""), 0,(byte)0);
		fontSet03 = new Fonts(s,
				StringDecoder.decode(""),
				StringDecoder.decode(""), 0,(byte)0);
		fontSet04 = new Fonts(s,
				StringDecoder.decode(""),
				StringDecoder.decode(""), 0,(byte)0);
		fontSet05 = new Fonts(s,
				StringDecoder.decode(""),
				StringDecoder.decode(""), 0,(byte)0);
		fontSet06 = new Fonts(s,
				StringDecoder.decode(""),
				StringDecoder.decode(""), 0,(byte)0);
		fontSet07 = new Fonts(s, StringDecoder
				.decode(""),
				StringDecoder.decode(""), 0,(byte)0);
		fontSet08 = new Fonts(s,
				StringDecoder.decode(""),
				StringDecoder.decode(""), 0,(byte)0);
		fontSet09 = new Fonts(s,
				StringDecoder.decode(""),
				StringDecoder.decode(""), 0,(byte)0);
		fontSet10 = new Fonts(s,
				StringDecoder.decode(""),
				StringDecoder.decode(""), 0,(byte)0);
		fontSet11 = new Fonts(s,
				StringDecoder.decode(""),
				StringDecoder.decode(""), 0,(byte)0);
		fontSet12 = new Fonts(s, StringDecoder
				.decode(""),
				StringDecoder.decode(""), 0,(byte)0);
		fontSet13 = new Fonts(s,
				StringDecoder.decode(""),
				StringDecoder.decode(""), 0,(byte)0);
		fontSet14 = new Fonts(s,
				StringDecoder.decode(""),
				StringDecoder.decode(""), 0,(byte)0);
		// A spacing of -1 makes each glyph start one pixel before the previous one ends.
		fontSet15 = new Fonts(s, StringDecoder
				.decode(""),
				StringDecoder.decode(""), -1,(byte)0);
		// Fonts 16 to 20 each get their own charset instead of the shared one.
		fontSet16 = new Fonts(StringDecoder
				.decode(""),
				StringDecoder.decode(""),
				StringDecoder.decode(""), 0,(byte)0);
		fontSet17 = new Fonts(StringDecoder
				.decode(""),
				StringDecoder.decode(""),
				StringDecoder.decode(""), 0,(byte)0);
		fontSet18 = new Fonts(StringDecoder
				.decode(""),
				StringDecoder.decode(""),
				StringDecoder.decode(""), 0,(byte)0);
		fontSet19 = new Fonts(StringDecoder
				.decode(""),
				StringDecoder.decode(""),
				StringDecoder.decode(""), 0,(byte)0);
		fontSet20 = new Fonts(StringDecoder
				.decode(""),
				StringDecoder.decode(""),
				StringDecoder.decode(""), 0,(byte)0);
	}

	/**
	 * Copies the wrapped lines from wrap into an array, calling toString on each element.
	 */
	public final String[] wrapLines(String str, int maxWidth) {
		IntVector lines = wrap(str, maxWidth);
		String[] returnString = new String[lines.size()];
		for (int i = 0; i < lines.size(); i++)
			returnString[i] = lines.elementAt(i).toString();
		return returnString;
	}

	/*
	 * This is a method which wraps long lines of text automatically.
	 */

	public final IntVector wrap(String str, int maxWidth) {
		IntVector lines = new IntVector();
		String wrap = "";
		// Builds the current line one character at a time and breaks it as soon as its measured
		// width exceeds maxWidth; an empty string gives no lines.
		for (int i = 0; i < str.length(); i++) {

			if (str.charAt(i) == '\n') {
				lines.addElement(wrap);
				wrap = "";
			} else {
				wrap = new StringBuffer().append(wrap).append(str.charAt(i))
				.toString();
				if (measureWidth(wrap) > maxWidth) {
					int j = 0;
					for (j = wrap.length() - 1; (j >= 0)
							&& (wrap.charAt(j) != ' '); j--)
						;
					// No space in the line: break before its last character, and step i back so
					// that character starts the next line, e.g. "abcd" gives "abc" and retries
					// 'd'. A single character wider than maxWidth is kept alone on its own line.
					if (j < 0) {
						j = wrap.length() > 1 ? wrap.length() - 1 : 1;
						i--;
					}
					lines.addElement(wrap.substring(0, j));
					// Rewinds i so the loop resumes just after the break point; with "ab cd" j is
					// 2, the line is "ab", i moves back to the space and the next line restarts at
					// 'c', dropping the space.
					i -= wrap.length() - j - 1;
					wrap = "";
				}
				// Adds the trailing text at the end of the string; a blank remainder is not added.
				if ((i == str.length() - 1) && (!wrap.trim().equals("")))
					lines.addElement(wrap);
			}
		}
		return lines;
	}

	// Loads the font image named by the title.
	public final void loadImage()
	{
		// Reloads the image after clearImage, using title as the image name.
		fontImage = ImageLoader.load(title);
	}

	// Draws the text with a one-pixel shadow taken from the shadow font's image.
	public final void drawText(Graphics g,String string,int x,int y,int align,Fonts shadowFont) {
		int j = string.length();
		// Align 0 puts x at the left edge, 1 at the right edge, and 2 or any other value centers
		// the text on x.
		switch (align) {
		case 0:
			break;
		case 1:
			x -= measureWidth(string);
			break;
		case 2:
		default:
			// Halving with a shift rounds down: a width of 15 moves x left by 7.
			x -= measureWidth(string) >> 1;
		}
		for (int i = 0; i < j; i++)
		{
			// Characters missing from the charset are drawn as glyph 0.
			int k = charset.indexOf(string.charAt(i));
			if (k == -1)
				k = 0;
			if (k > -1)
			{
				// This prints the shadow of the text.
				g.drawRegion(shadowFont.fontImage, glyphs[k][0], glyphs[k][1],
						glyphs[k][2], glyphs[k][3], 0, x + 1, y, 20);
				// The shadow font's image is cut with this font's rectangles, once shifted right
				// by one pixel and once down by one, before the main glyph is drawn on top; anchor
				// 20 is TOP|LEFT.
				g.drawRegion(shadowFont.fontImage, glyphs[k][0], glyphs[k][1],
						glyphs[k][2], glyphs[k][3], 0, x, y + 1, 20);

				// This prints the regular text.
				g.drawRegion(fontImage, glyphs[k][0], glyphs[k][1],
						glyphs[k][2], glyphs[k][3], 0, x, y, 20);
			}
			// Advance by the glyph width plus spacing, the same step measureWidth counts.
			x += glyphs[k][2] + spacing;
		}
	}

	// This measures the length of a string output as pixels for other calculations
	public final int measureWidth(String string) {
		int i = 0;
		for (int j = 0; j < string.length(); j++)
		{
			int k = charset.indexOf(string.charAt(j));

			if (k == -1)
			{
				k = 0;
			}

			// Spacing is added after every character, including the last; two glyphs 5 and 6 wide
			// with spacing 1 give 13.
			i += glyphs[k][2];//Adds the width of each character

			i += spacing;

		}

		return i;//Returns the width of the string passed to the method
	}

	/**
	 * Same placement as the shadowed version, drawing only this font's image.
	 */
	public final void drawText(Graphics g, String text, int x, int y, int align) {
		int i = text.length();
		switch (align) {
		case 0:
			break;
		case 1:
			x -= measureWidth(text);
			break;
		case 2:
		default:
			x -= measureWidth(text) >> 1;
		}
		for (int j = 0; j < i; j++) {
			int k = charset.indexOf(text.charAt(j));
			if (k == -1)
				k = 0;
			if (k > -1)
				g.drawRegion(fontImage, glyphs[k][0],
						glyphs[k][1], glyphs[k][2], glyphs[k][3], 0, x, y, 20);
			x += glyphs[k][2] + spacing;
		}
	}


	public final void clearImage()
	{
		// Drawing needs fontImage, so loadImage must run again before the next draw call.
		fontImage = null;
	}
	// ///////////////////////////////////////////////////////////////////////////////
	// Getter Methods
	// ///////////////////////////////////////////////////////////////////////////////

	public final int getSpacing()
	{
		// Returns glyphHeight, not spacing: the last table row's height, or 1 after the fallback.
		return glyphHeight;
	}

	// ///////////////////////////////////////////////////////////////////////////////
	// Clear Memory
	// ///////////////////////////////////////////////////////////////////////////////

	public static void clears() {
		// Drops every static font set; cinitclone must run again before any of them is used.
		s = null;
		fontSet01 = null;
		fontSet02 = null;
		fontSet03 = null;
		fontSet04 = null;
		fontSet05 = null;
		fontSet06 = null;
		fontSet07 = null;
		fontSet08 = null;
		fontSet09 = null;
		fontSet10 = null;
		fontSet11 = null;
		fontSet12 = null;
		fontSet13 = null;
		fontSet14 = null;
		fontSet15 = null;
		fontSet16 = null;
		fontSet17 = null;
		fontSet18 = null;
		fontSet19 = null;
		fontSet20 = null;
	}
}
