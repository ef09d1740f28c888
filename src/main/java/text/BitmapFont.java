/*
 * Loads a bitmap font from an image plus a glyph table resource, then measures, wraps and draws
 * strings by mapping each character through a charset string to a rectangle in that image. The
 * static initializer builds the shared instances through cinitclone, and clears drops them again.
 * measure drives both the alignment in the drawText overloads and the line breaking in wrapText,
 * which splitLines turns into an array. clearImage and loadImage only drop and reload the image,
 * so measuring keeps working without it while drawing uses whatever image is held.
 */
package text;

import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class BitmapFont {

	// one record per glyph: x, y, width, height inside the font image
	private int[][] glyphs;
	/**
	 * Added after every glyph's width when measuring and drawing, including after the last
	 * character.
	 */
	private int spacing;
	/**
	 * Height of the last glyph record read, returned by getSpacing.
	 */
	private int lastValue;
	private String label;
	/**
	 * A character's position in this string selects its glyph record; characters not found fall
	 * back to record 0.
	 */
	private String charset;
	private Image fontImage;

	/**
	 * Loads the image before the table, which is read as big-endian shorts: a glyph count, then x,
	 * y, width and height for each glyph.
	 */
	private BitmapFont(String charset, String label, String resource, int spacing, byte flag) {
		try {
			this.charset = charset;
			this.spacing = spacing;
			this.label = label;
			DataInputStream dataInputStream = null;
			loadImage();
			try {
				dataInputStream = new DataInputStream(getClass()
						.getResourceAsStream(resource));
				glyphs = new int[dataInputStream.readShort()][];
				for (int i = 0; i < glyphs.length; i++) {
					glyphs[i] = new int[4];
					glyphs[i][0] = dataInputStream.readShort();
					glyphs[i][1] = dataInputStream.readShort();
					glyphs[i][2] = dataInputStream.readShort();
					glyphs[i][3] = dataInputStream.readShort();
					// Overwritten for each record, so after the loop it holds the final glyph's
					// height.
					lastValue = glyphs[i][3];
				}
			} catch (Exception e) {
			} finally {
				try {
					dataInputStream.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static BitmapFont font01, font02, font03, font04, font05, font06, font07, font08, font09, font10, font11,
			font12, font13, font14, font15, font16, font17, font18, font19, font20;
	private static String empty;

	static {
		Static.regClass(52);
		// Runs on class initialization, so the shared fonts exist before any other use of the
		// class.
		cinitclone();
	}

	/**
	 * Builds all twenty shared fonts, each loading its own image and table; after clears, calling
	 * this again creates fresh instances.
	 */
	public static void cinitclone() {
		empty = StringDecoder.decode("");
		font01 = new BitmapFont(empty, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
		font02 = new BitmapFont(empty, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
		font03 = new BitmapFont(empty, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
		font04 = new BitmapFont(empty, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
		font05 = new BitmapFont(empty, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
		font06 = new BitmapFont(empty, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
		font07 = new BitmapFont(empty, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
		font08 = new BitmapFont(empty, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
		font09 = new BitmapFont(empty, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
		font10 = new BitmapFont(empty, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
		font11 = new BitmapFont(empty, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
		font12 = new BitmapFont(empty, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
		font13 = new BitmapFont(empty, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
		font14 = new BitmapFont(empty, StringDecoder.decode(""), StringDecoder.decode(""), 0, (byte) 0);
		// Spacing -1 makes each glyph overlap the previous one by one pixel.
		font15 = new BitmapFont(empty, StringDecoder.decode(""), StringDecoder.decode(""), -1, (byte) 0);
		font16 = new BitmapFont(StringDecoder.decode(""), StringDecoder.decode(""),
				StringDecoder.decode(""), 0, (byte) 0);
		font17 = new BitmapFont(StringDecoder.decode(""), StringDecoder.decode(""),
				StringDecoder.decode(""), 0, (byte) 0);
		font18 = new BitmapFont(StringDecoder.decode(""), StringDecoder.decode(""),
				StringDecoder.decode(""), 0, (byte) 0);
		font19 = new BitmapFont(StringDecoder.decode(""), StringDecoder.decode(""),
				StringDecoder.decode(""), 0, (byte) 0);
		font20 = new BitmapFont(StringDecoder.decode(""), StringDecoder.decode(""),
				StringDecoder.decode(""), 0, (byte) 0);
	}

	/**
	 * Returns one entry per line: a newline always ends a line, and a line that would grow wider
	 * than width is broken at its last space, which is dropped, or else before its last character.
	 */
	public final IntVector wrapText(String text, int width) {
		IntVector lines = new IntVector();
		String str = "";
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == 10) {
				lines.addElement(str);
				str = "";
			} else {
				str += text.charAt(i);
				if (measure(str) > width) {
					int word = 0;
					// break at the last space, or before the last character if there is none
					for (word = str.length() - 1; word >= 0 && str.charAt(word) != 32; word--)
						;
					// No space found: for str of length 3 the line keeps 2 characters, and i ends
					// one lower, so after the loop's increment the overflowing character starts
					// the next line; a single over-wide character stays alone on its line.
					if (word < 0) {
						word = str.length() > 1 ? str.length() - 1 : 1;
						i--;
					}
					lines.addElement(str.substring(0, word));
					// Moves i to the space's position in text: for "ab cde" overflowing at i = 5,
					// the line is "ab" and i becomes 5 - 4 + 1 = 2, so reading resumes at "c".
					i = i - (str.length() - word) + 1;
					str = "";
				}

				// Adds the trailing text once the last character is read; a tail made only of
				// spaces is not added.
				if (i == text.length() - 1 && !str.trim().equals("")) {
					lines.addElement(str);
				}
			}
		}

		return lines;
	}

	// draws two offset copies with the other font's image under the text drawn with this font's image
	public final void drawText(RegionPainter painter, String text, int x, int y, int alignment, BitmapFont font) {
		int textLength = text.length();
		int currentX, idx;

		// 0 starts at x, 1 ends the text at x, any other value centres it: width 30 at x = 100
		// starts at 85.
		if (alignment == 0) {
			currentX = x;
		} else if (alignment == 1) {
			currentX = x - measure(text);
		} else {
			currentX = x - (measure(text) >> 1);
		}

		for (int i = 0; i < textLength; i++) {
			idx = charset.indexOf(text.charAt(i));
			if (idx == -1) {
				idx = 0;
			}
			if (idx > -1) {
				painter.drawRegion(
						font.fontImage, glyphs[idx][0], glyphs[idx][1], glyphs[idx][2],
						glyphs[idx][3], 0, currentX + 1, y, 20);
				painter.drawRegion(
						font.fontImage, glyphs[idx][0], glyphs[idx][1], glyphs[idx][2],
						glyphs[idx][3], 0, currentX, y + 1, 20);
				painter.drawRegion(
						fontImage, glyphs[idx][0], glyphs[idx][1], glyphs[idx][2],
						glyphs[idx][3], 0, currentX, y, 20);
			}
			currentX += glyphs[idx][2] + spacing;
		}
	}

	public final void clearImage() {
		fontImage = null;
	}

	/**
	 * Sums width plus spacing for each character: widths 5 and 6 with spacing 1 give 13.
	 */
	public final int measure(String text) {
		int x = 0;
		for (int i = 0; i < text.length(); i++) {
			int idx = charset.indexOf(text.charAt(i));
			if (idx == -1) {
				idx = 0;
			}
			x += glyphs[idx][2] + spacing;
		}
		return x;
	}

	public final void loadImage() {
		fontImage = ImageLoader.load(label);
	}

	/**
	 * Returns the last glyph's height, not the spacing field.
	 */
	public final int getSpacing() {
		return lastValue;
	}

	/**
	 * Copies the wrapText result into an array, calling toString on each entry.
	 */
	public final String[] splitLines(String text, int width) {
		IntVector lines = wrapText(text, width);
		String[] lines2 = new String[lines.size()];
		for (int i = 0; i < lines.size(); i++) {
			lines2[i] = lines.elementAt(i).toString();
		}
		return lines2;
	}

	public final void drawText(RegionPainter painter, String text, int x, int y, int alignment) {
		int textLength = text.length();
		int currentX, idx;

		if (alignment == 0) {
			currentX = x;
		} else if (alignment == 1) {
			currentX = x - measure(text);
		} else {
			currentX = x - (measure(text) >> 1);
		}

		for (int i = 0; i < textLength; i++) {
			idx = charset.indexOf(text.charAt(i));
			if (idx == -1) {
				idx = 0;
			}
			if (idx > -1) {
				painter.drawRegion(
						fontImage, glyphs[idx][0], glyphs[idx][1], glyphs[idx][2], glyphs[idx][3], 0,
						currentX, y, 20);
			}
			currentX += glyphs[idx][2] + spacing;
		}
	}

	/**
	 * Leaves the shared font fields null until cinitclone is called again.
	 */
	public static void clears() {
		empty = null;
		font01 = null;
		font02 = null;
		font03 = null;
		font04 = null;
		font05 = null;
		font06 = null;
		font07 = null;
		font08 = null;
		font09 = null;
		font10 = null;
		font11 = null;
		font12 = null;
		font13 = null;
		font14 = null;
		font15 = null;
		font16 = null;
		font17 = null;
		font18 = null;
		font19 = null;
		font20 = null;
	}
}
