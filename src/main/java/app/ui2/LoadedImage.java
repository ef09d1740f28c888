/*
 * Pairs an image with a frame delay and timestamp.
 */
package app.ui2;

import javax.microedition.lcdui.Image;

public final class LoadedImage {
	public Image image;
	public long frameDelay;
	public long time;

	public LoadedImage()
	{
		image = null;
		frameDelay = 0L;
		// Milliseconds at construction.
		time = System.currentTimeMillis();
	}
}
