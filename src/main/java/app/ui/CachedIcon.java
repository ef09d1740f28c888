package app.ui;

import javax.microedition.lcdui.Image;

/**
 * Holds an image together with the time at which this object was created.
 */
public final class CachedIcon
{
public Image
	icon;

public long
	length;

/**
 * We timestamp what we stored in here
 */
public long
	loadedAt;

	public CachedIcon()
	{
		super();
		icon = null;
		length = 0;
		// loadedAt records construction time, not when icon is later assigned.
		loadedAt = System.currentTimeMillis();
	}
}
