/*
 * Draws the cached image for one grid cell, looked up by the decimal string of anchorX, and draws
 * nothing while drawing is disabled or no image is cached.
 */
package app.util;

import javax.microedition.lcdui.Image;

public final class SpriteCell {
	private int offsetX;
	private int offsetY;
	public int anchorX;

	public SpriteCell(int col, int row) {
			// Gives the middle of a 24-pixel column, so col 2 gives x 60.
			this.offsetX =
			        24 * col +
			        12;
			// Row 1 gives y 51.
			this.offsetY =
			        24 * row +
			        24 +
			        3;
	}
	public final void paint(Painter g) {
		if (!SceneState.drawingDisabled) {
			Object option = getImage();
			if (option != null) {
				// anchor 33: horizontally centred, bottom-aligned
				g.drawImage(
						(Image) option,
						offsetX,
						offsetY,
						33);
			}
		}
	}

	private Object getImage() {
		Object option;
		if ((option = ImageCache.images.get(String.valueOf(anchorX))) == null) {
			return null;
		}
		return option;
	}

}
