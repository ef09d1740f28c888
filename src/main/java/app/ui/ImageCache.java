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

    public static KeyTable cache;

    public static KeyTable defaultEntry;

    public static void cinitclone() {
        Playfield = 0;
        cache = new KeyTable();
        defaultEntry = new KeyTable();
    }

    public static void put(short id, byte[] data) {
        try {
            CacheEntry3 entry = (CacheEntry3)cache.get(String.valueOf(id));
            if (entry == null) {
                entry = new CacheEntry3();
            }
            cache.put(String.valueOf(id), entry);
            if (data.length > 0) {
                entry.image = Image.createImage(data, 0, data.length);
            } else {
                entry.length = (int) (System.currentTimeMillis() / 1000);
            }
            System.currentTimeMillis();
        } catch (Exception ex) {

        }
    }

    public static CacheEntry3 get(short id) {
        try {
            CacheEntry3 entry = (CacheEntry3)cache.get(String.valueOf(id));
            if (entry != null && (entry == null || entry.image != null)) {
                System.currentTimeMillis();
            } else {
                if (entry == null) {
                    entry = new CacheEntry3();
                    cache.put(String.valueOf(id), entry);
                }
                entry.image = ImageDecoder.decode(Resources.read(new StringBuffer().append(StringDecoder.decode("")).append(id).toString()));
                // retry the other sources at most once every 10 seconds
                if (entry.image == null && System.currentTimeMillis() / 1000 - (long)entry.length > 10) {
                    entry.length = (int) (System.currentTimeMillis() / 1000);
                    if (id >= 0) {
                        entry.image = ImageStore.loadImage(new StringBuffer().append(StringDecoder.decode("")).append(id).append(StringDecoder.decode("")).toString());
                    }
                    if (entry.image == null && Session.getInstance().isReady()) {
                        ImageRequester.getInstance().request(id);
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
