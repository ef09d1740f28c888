package app.ui;

import javax.microedition.lcdui.Image;

/**
 * Loads a bundled image; where none is found under the name, a blank (transparent) placeholder.
 */
public final class ImageLoader {
    public static Image load(String name) {
        try {
            return Image.createImage(name);
        } catch (Exception e) {
            return Image.createRGBImage(new int[1], 1, 1, true);
        }
    }
}
