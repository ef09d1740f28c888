/*
 * Keeps icons in a table keyed by the decimal string of a short id. put stores an image decoded
 * from given bytes, or with empty bytes stamps the entry's time in seconds. get returns an entry
 * with an icon, or else tries storage, then a loader, then a session request, with the stamp
 * spacing out the last two. After clears the tables are null, so put does nothing and get returns
 * null until cinitclone runs again.
 */
package app.ui;

import javax.microedition.lcdui.Image;

public final class ImageCache {
    /**
     * Static initializer
     */
    static {
        Static.regClass(41);
        cinitclone();
    }

    public static int Playfield;

    public static SyncHashtable cache;

    public static SyncHashtable defaultEntry;

    public static void cinitclone() {
        Playfield = 0;
        cache = new SyncHashtable();
        defaultEntry = new SyncHashtable();
    }

    /**
     * The entry is stored before decoding, so the id stays mapped even when image creation throws.
     */
    public static void put(short id, byte[] data) {
        try {
            CachedIcon entry = (CachedIcon)cache.get(String.valueOf(id));
            if (entry == null) {
                entry = new CachedIcon();
            }
            cache.put(String.valueOf(id), entry);
            if (data.length > 0) {
                entry.icon = Image.createImage(data, 0, data.length);
            } else {
                entry.length = (int) (System.currentTimeMillis() / 1000);
            }
            System.currentTimeMillis();
        } catch (Exception ex) {

        }
    }

    /**
     * May return an entry whose icon is still null; returns null only when an exception is caught.
     */
    public static CachedIcon get(short id) {
        try {
            CachedIcon entry = (CachedIcon)cache.get(String.valueOf(id));
            if (entry != null && (entry == null || entry.icon != null)) {
                System.currentTimeMillis();
            } else {
                if (entry == null) {
                    entry = new CachedIcon();
                    cache.put(String.valueOf(id), entry);
                }
                // Storage is read on every call while the icon is missing, outside the time check
                // below.
                entry.icon = ImageDecoder.decode(Storage.read(new StringBuffer().append(StringDecoder.decode("")).append(id).toString()));
                // retry the other sources at most once every 10 seconds
                if (entry.icon == null && System.currentTimeMillis() / 1000 - (long)entry.length > 10) {
                    // For example, with a stamp of 1000 s, a call at 1010 s skips (difference not
                    // above 10) and one at 1011 s retries.
                    entry.length = (int) (System.currentTimeMillis() / 1000);
                    // Negative ids skip the loader and can only be requested from the session.
                    if (id >= 0) {
                        entry.icon = ImageLoader.find(new StringBuffer().append(StringDecoder.decode("")).append(id).append(StringDecoder.decode("")).toString());
                    }
                    // If the session is not ready, the icon stays null until a later retry.
                    if (entry.icon == null && SessionHandler.getInstance().isReady()) {
                        SessionHandler.getInstance().requestIcon(id);
                        entry.length = (int) (System.currentTimeMillis() / 1000);
                    }
                    System.currentTimeMillis();
                }
            }
            return entry;
        } catch (Exception ex) {

        }
        return null;
    }

    public static void clears() {
        Playfield = 0;
        cache = null;
        defaultEntry = null;
    }
}
