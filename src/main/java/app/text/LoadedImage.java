/*
 * Image holder whose started field records creation time in milliseconds.
 */
package app.text;

import javax.microedition.lcdui.Image;

public final class LoadedImage {
	public Image image = null;
	public long elapsed = 0L;
	public long started = System.currentTimeMillis();
}
