package app.ui;

import javax.microedition.lcdui.Image;

/**
 * Makes an image of bytes that were stored or that the server sent.
 */
public final class ImageDecoder {
    /** The image, or null where there are no bytes or they are no image. */
    public static Image decode(byte[] data) {
        try {
            // A null array throws inside the try, so it also yields null.
            return Image.createImage(data, 0, data.length);
        } catch (Exception e) {
            return null;
        }
    }
}
