/*
 * Pairs an image, initially null, with a zero timestamp and a creation time in epoch milliseconds.
 */
package app.util;

import javax.microedition.lcdui.Image;

public final class LoadedImage {

	public Image image;
	public long timestamp;
	public long createdAt;

	public LoadedImage() {
		image = null;

		timestamp = 0L;

		createdAt = System.currentTimeMillis();
	}

}
