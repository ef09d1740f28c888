/*
 * Holds a cached image with an access count and its creation time in milliseconds.
 */
package app.ui3;

import javax.microedition.lcdui.Image;

public final class ImageEntry
{
	public Image image = null;
	public long accessCount = 0;
	public long timestamp = System.currentTimeMillis();
}
