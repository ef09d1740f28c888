/*
 * Renders bitmap text. Each font maps the characters of `name` to rectangles in a glyph image, and
 * the rectangles are read from a binary resource. `measure` sums glyph widths plus spacing. Both
 * `drawString` variants use `measure` for right or centred alignment and then copy each glyph
 * region. `wrap` uses `measure` to break text into lines. Twenty shared instances are built when
 * the class initializes. `clears` drops them and `cinitclone` rebuilds them. After `releaseImage`,
 * `loadImage` must run again before drawing.
 */
package ui;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class GlyphFont {
	/**
	 * Shared character set, passed as `name` to STYLE_1 through STYLE_15.
	 */
	private static String glyphChars;

	// characters covered by the glyph table, in glyph order
	private String name;
	private String label;
	/**
	 * Extra pixels added after every glyph's width. STYLE_15 uses -1, so each advance is one pixel
	 * less than the glyph width.
	 */
	private int spacing;
	private Image image;
	/**
	 * One row of four values per glyph, indexed by the position of the character in `name`.
	 */
	private int[][] glyphs;
	/**
	 * Ends up as the height of the last glyph read. It stays 0 if the table is empty or
	 * unreadable.
	 */
	private int height;
	
	static {
		Static.regClass(52);
		// Builds every STYLE_n instance when the class initializes.
		cinitclone();
	}

	private GlyphFont(String name, String label, String resource, int spacing, byte fuckdesign) {
		try {
			this.name = name;
			this.spacing = spacing;
			this.label = label;
			
			DataInputStream dis = null;
			// The image is loaded before the resource is opened, so it is set even when reading
			// the glyph table fails.
			loadImage();
			
			try {
				dis = new DataInputStream(getClass().getResourceAsStream(resource));
				// The resource starts with the glyph count as a big-endian short, followed by four
				// shorts per glyph.
				glyphs = new int[dis.readShort()][];

				// each glyph: x, y, width, height in the font image
				for (int i = 0; i < glyphs.length; i++) {
					glyphs[i] = new int[4];
					
					glyphs[i][0] = dis.readShort();
					glyphs[i][1] = dis.readShort();
					glyphs[i][2] = dis.readShort();
					glyphs[i][3] = dis.readShort();
					
					height = glyphs[i][3];
				}
			} catch (Exception e) {
				try {
					dis.close();
				} catch (IOException e2) {
					e2.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds each line one character at a time until it measures wider than `wrap`. The line is
	 * then cut at its last space and scanning resumes after that space. Example: for "ab cde",
	 * overflow at "ab cd" (i=4) gives j=2, emits "ab", sets i=2, and the loop continues at 'c'.
	 */
	public final ElementList wrap(String text, int wrap) {
		ElementList lines = new ElementList();
		String line = "";
		
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == '\n') {
				lines.addElement(line);
				line = "";
			} else {
				line += text.charAt(i);
				
				if (measure(line) > wrap) {
					int j;

					for (j = line.length()-1; j >= 0; j--) {
						if (line.charAt(j) == ' ') break;
					}
					
					// With no space, the line is cut before its last character. Example: an
					// overflowing "abcd" emits "abc" and resumes at 'd'. A single over-wide
					// character is emitted alone.
					if (j < 0) {
						j = line.length() > 1 ? line.length()-1 : 1;
						i--;
					}
					
					lines.addElement(line.substring(0, j));
					i = (i-(line.length()-j)) + 1;
					line = "";
				}
				
				// The trailing line is added only at the last character and only if it is not
				// blank. Empty text yields an empty list.
				if ((i == (text.length() - 1)) && (!line.trim().equals("")))
					lines.addElement(line);
			}
		}
		
		return lines;
	}
	
	// style: 0 = left, 1 = right, anything else = centered; styl supplies the shadow image
	public final void drawString(RegionPainter g, String string, int xpos, int ypos, int style, GlyphFont styl) {
		int l = string.length();
		int index;
		int offset = 0;
		int xfinal;
		
		// Example: style 2, xpos 100 and measure 40 start drawing at 80.
		if (style == 0) xfinal = xpos;
		else if (style == 1) xfinal = xpos - measure(string);
		else xfinal = xpos - (measure(string) >> 1);

		while (l-- > 0) {
			// Characters missing from `name` are drawn as glyph 0.
			if ((index = name.indexOf(string.charAt(offset))) == -1)
				index = 0;

			if (index > -1) {
				g.drawRegion(styl.image, glyphs[index][0], glyphs[index][1], glyphs[index][2], glyphs[index][3],
						0, xfinal + 1, ypos, 20);
				g.drawRegion(styl.image, glyphs[index][0], glyphs[index][1], glyphs[index][2], glyphs[index][3],
						0, xfinal, ypos + 1, 20);
				g.drawRegion(image, glyphs[index][0], glyphs[index][1], glyphs[index][2], glyphs[index][3],
						0, xfinal, ypos, 20);
			}
			
			// The advance matches `measure`, so aligned text lands where it was measured.
			xfinal += glyphs[index][2] + spacing;
			offset++;
		}
	}

	public final void drawString(RegionPainter g, String string, int xpos, int ypos, int style) {
		int l = string.length();
		int index;
		int offset = 0;
		int xfinal;
		
		if (style == 0) xfinal = xpos;
		else if (style == 1) xfinal = xpos - measure(string);
		else xfinal = xpos - (measure(string) >> 1);

		while (l-- > 0) {
			if ((index = name.indexOf(string.charAt(offset))) == -1)
				index = 0;

			if (index > -1) {
				g.drawRegion(image, glyphs[index][0], glyphs[index][1], glyphs[index][2], glyphs[index][3],
						0, xfinal, ypos, 20);
			}
			
			xfinal += glyphs[index][2] + spacing;
			offset++;
		}
	}

	/**
	 * Drawing needs `loadImage` again after this call. `measure` still works because it reads only
	 * `glyphs`.
	 */
	public final void releaseImage() {
		image = null;
	}

	/**
	 * Example: widths 5 and 6 with spacing 1 give 13, which includes the spacing after the last
	 * glyph.
	 */
	public final int measure(String string) {
		int index;
		int offset = 0;
		int xfinal = 0;
		int l = string.length();

		while (offset < l) {
			if ((index = name.indexOf(string.charAt(offset))) == -1)
				index = 0;

			xfinal += glyphs[index][2] + spacing;
			offset++;
		}
		
		return xfinal;
	}
	
	public final void loadImage() {
		image = game.loadImage(label);
	}

	public final int getHeight() {
		return height;
	}

	/**
	 * Runs `wrap` and copies each line's `toString()` into an array.
	 */
	public final String[] wrapToArray(String text, int wrap) {
		ElementList vec = this.wrap(text, wrap);
		String[] arr = new String[vec.size()];
		
		for (int i = 0; i < vec.size(); i++)
			arr[i] = vec.elementAt(i).toString();
		
		return arr;
	}
	
	public static GlyphFont STYLE_1, STYLE_2, STYLE_3, STYLE_4, STYLE_5,
			STYLE_6, STYLE_7, STYLE_8, STYLE_9, STYLE_10, STYLE_11,
			STYLE_12, STYLE_13, STYLE_14, STYLE_15, STYLE_16, STYLE_17,
			STYLE_18, STYLE_19, STYLE_20;

	/**
	 * Run `cinitclone` afterwards to recreate the fonts.
	 */
	public static void clears() {
		glyphChars = null;

		STYLE_1 = STYLE_2 = STYLE_3 = STYLE_4 = STYLE_5 = STYLE_6 = STYLE_7 = STYLE_8 = STYLE_9 = STYLE_10 = STYLE_11 =
		STYLE_12 = STYLE_13 = STYLE_14 = STYLE_15 = STYLE_16 = STYLE_17 = STYLE_18 = STYLE_19 = STYLE_20 = null;
	}
	public static void cinitclone() {
		glyphChars = StringDecoder.decode("");
		
		STYLE_1 = new GlyphFont(glyphChars, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
		STYLE_2 = new GlyphFont(glyphChars, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
		STYLE_3 = new GlyphFont(glyphChars, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
		STYLE_4 = new GlyphFont(glyphChars, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
		STYLE_5 = new GlyphFont(glyphChars, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
		STYLE_6 = new GlyphFont(glyphChars, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
		STYLE_7 = new GlyphFont(glyphChars, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
		STYLE_8 = new GlyphFont(glyphChars, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
		STYLE_9 = new GlyphFont(glyphChars, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
		STYLE_10 = new GlyphFont(glyphChars, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
		STYLE_11 = new GlyphFont(glyphChars, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
		STYLE_12 = new GlyphFont(glyphChars, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
		STYLE_13 = new GlyphFont(glyphChars, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
		STYLE_14 = new GlyphFont(glyphChars, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
		STYLE_15 = new GlyphFont(glyphChars, StringDecoder.decode(""), StringDecoder.decode(""), -1, (byte) 0);

		// STYLE_16 to STYLE_20 each take their own character set instead of `glyphChars`.
		STYLE_16 = new GlyphFont(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
		STYLE_17 = new GlyphFont(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
		STYLE_18 = new GlyphFont(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
		STYLE_19 = new GlyphFont(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
		STYLE_20 = new GlyphFont(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
	}
}
