package app.ui;

import javax.microedition.lcdui.Image;

/**
 * The images of the menus.
 */
public final class Images {
    /** The title over the start menu. */
    public static Image title = ImageLoader.load(StringDecoder.decode(""));
}
