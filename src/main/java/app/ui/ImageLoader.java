package app.ui;

import javax.microedition.lcdui.Image;

/**
 * Loads a bundled image; where none is found under the name, a blank (transparent) placeholder
 * (load) or nothing (find), for code that then asks the server for it.
 */
public final class ImageLoader {
    public static Image load(String name) {
        Image image = find(name);
        return image == null ? Image.createRGBImage(new int[1], 1, 1, true) : image;
    }

    public static Image find(String name) {
        try {
            return Image.createImage(name);
        } catch (Exception e) {
            return null;
        }
    }
}
