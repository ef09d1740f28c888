/*
 * Caches images keyed by the decimal string of a short id. setLargeImage stores image bytes
 * supplied by its caller, while count returns the entry for an id and lazily fills a missing image
 * from a local resource, then ImageLoader, then a network request. Each entry's lastAttempt, in
 * epoch seconds, throttles those fallback sources, and an empty byte array passed to setLargeImage
 * stamps that time. clears drops both caches, so cinitclone must run again before either method
 * can reach them.
 */
package app.ui2;

import javax.microedition.lcdui.Image;

public final class ImageCache {

    public static DataHandler imageCache;
    public static DataHandler imageDataCache;
    public static int counter;

    static {
        Static.regClass(41);
        cinitclone();

    }
    public static void cinitclone() {
        counter = 0;
        imageCache = new DataHandler();
        imageDataCache = new DataHandler();
    }


    public static void setLargeImage(short i, byte[] imgData) {
        try {
            // Entries are keyed by String.valueOf(i), so id 7 maps to "7"; count uses the same
            // form.
            ImageCacheEntry imgEntry = (ImageCacheEntry) imageCache.get(String.valueOf(i));
            if (imgEntry == null) {
                imgEntry = new ImageCacheEntry();
            }
            imageCache.put(String.valueOf(i), imgEntry);
            if (imgData.length > 0) {
                imgEntry.image = Image.createImage(imgData, 0, imgData.length);
            } else {
                // Empty data stamps the current time, which holds off count's fallback loads for
                // the next ten seconds.
                imgEntry.lastAttempt = (int) (System.currentTimeMillis() / 1000L);
            }
            System.currentTimeMillis();
        } catch (Exception ex) {
        }
    }

    public static ImageCacheEntry count(short i) {
        ImageCacheEntry imgEntry = null;
        try {
            imgEntry = (ImageCacheEntry) imageCache.get(String.valueOf(i));
            if (imgEntry == null || (imgEntry != null && imgEntry.image == null)) {
                if (imgEntry == null) {
                    imgEntry = new ImageCacheEntry();
                    imageCache.put(String.valueOf(i), imgEntry);
                }

                imgEntry.image = ImageFactory.fromData(ResourceLoader.read(StringDecoder
                        .decode("") + i));
                // retry the fallback sources at most every 10 seconds
                if (imgEntry.image == null && (System.currentTimeMillis() / 1000L - imgEntry.lastAttempt) > 10L) {
                    imgEntry.lastAttempt = (int) (System.currentTimeMillis() / 1000L);
                    // Negative ids skip ImageLoader and can only be filled by a network request.
                    if (i >= 0) {
                        imgEntry.image = ImageLoader.load(StringDecoder
                                .decode("") + i + StringDecoder.decode(""));
                    }
                    if (imgEntry.image == null && ConnectionManager.getInstance().isConnected()) {
                        ImageRequester.getInstance().request(i);
                        // Stamping again after the request restarts the ten-second window.
                        imgEntry.lastAttempt = (int) (System.currentTimeMillis() / 1000L);
                    }
                    System.currentTimeMillis();

                }
            } else {
                System.currentTimeMillis();
            }
        } catch (Exception ex) {
            // Any exception, including use after clears, yields null instead of an entry.
            return null;
        }
        return imgEntry;

    }

    public static void clears() {
        counter = 0;
        imageCache = null;
        imageDataCache = null;

    }
}
