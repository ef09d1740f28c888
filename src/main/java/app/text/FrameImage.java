/*
 * Draws a cached image anchored on a 24-pixel grid, centred horizontally in a cell with its bottom
 * three pixels below that cell; nothing is drawn while GameState.loaded is set.
 */
package app.text;

import javax.microedition.lcdui.Image;

public final class FrameImage
{
	public FrameImage(final int col, final int row)
	{

		// Column 2, row 1 gives x 60, y 51.
		this.x = col * 24 + 12;
		this.y = row * 24 + 24 + 3;
	}

	public final void draw(final RegionPainter display)
	{
		// anchor 33 = HCENTER | BOTTOM
		if (!GameState.loaded && this.getImage() != null)
			display.drawImage((Image) this.getImage(), this.x, this.y, 33);
	}

	private Object getImage()
	{
		final Object image = ImageCache.images.get(String.valueOf(this.index));
		if (image != null)
			return image;
		return null;
	}

	public int			index;
	private int			x;
	private int			y;
}
