/*
 * Caches images by short id in a table keyed by the id's decimal text. load either stores an image
 * decoded from bytes or, for empty data, stamps the entry's lastRequest time in seconds. get
 * returns a cached entry that has an image. Otherwise it reads a resource, then the local store,
 * then asks the server, with the last two throttled by lastRequest. cinitclone builds fresh
 * tables, and clears drops them.
 */
package f;

import javax.microedition.lcdui.Image;

public final class ImageCache {
    public static int Playfield;
    public static ObjectTable FrameDecoder;
    public static ObjectTable label;

    static {
        Static.regClass(41);
        cinitclone();
    }

    public static void cinitclone() {
        Playfield = 0;
        FrameDecoder = new ObjectTable();
        label = new ObjectTable();
    }
    
    public static void load(short i, byte[] data) {
        try {
            CacheEntry2 cacheEntry = (CacheEntry2) FrameDecoder.get(String.valueOf(i));
            if(cacheEntry == null) {
                cacheEntry = new CacheEntry2();
            }
            // The entry is stored before decoding, so it exists even if createImage throws and the
            // catch swallows the error.
            FrameDecoder.put(String.valueOf(i), cacheEntry);
            if(data.length>0) {
                cacheEntry.image = Image.createImage(data, 0, data.length);
            } else {
                // no image data: remember when it was last asked for
                cacheEntry.lastRequest = (int)(System.currentTimeMillis() / 1000L);
            }
            System.currentTimeMillis();
        } catch(Exception e) {
        
        }
    }
    
    public static CacheEntry2 get(short i) {
        try {
            CacheEntry2 cacheEntry = (CacheEntry2) FrameDecoder.get(String.valueOf(i));
            // An entry that already has an image is returned with no further lookup.
            if(cacheEntry != null && (cacheEntry == null || cacheEntry.image != null)) {
                System.currentTimeMillis();
            } else {
                if(cacheEntry==null) {
                    cacheEntry = new CacheEntry2();
                    FrameDecoder.put(String.valueOf(i), cacheEntry);
                }
                // This resource read runs on every call while the image is null, before the
                // throttle is checked.
                cacheEntry.image = ImageFactory.create(ResourceReader.read(new StringBuffer().append(SD.decode("")).append(i).toString()));
                // retry other sources at most once every 10 seconds
                if(cacheEntry.image == null && System.currentTimeMillis() / 1000L - cacheEntry.lastRequest > 10L) {
                    // Times are whole seconds, so a failure stamped at 100 allows the next retry
                    // at 111, since 110 - 100 = 10 is not greater than 10.
                    cacheEntry.lastRequest = (int)(System.currentTimeMillis() / 1000L);
                    if(i >= 0) {
                        cacheEntry.image = LocalImageStore.load(new StringBuffer().append(SD.decode("")).append(i).append(SD.decode("")).toString());
                    }
                    if(cacheEntry.image == null && Connection.getInstance().isReady()) {
                        RequestSender.getInstance().requestImage(i);
                        cacheEntry.lastRequest = (int)(System.currentTimeMillis() / 1000L);
                    }
                    System.currentTimeMillis();
                }
            }
            return cacheEntry;
        } catch (Exception e) {
            // Any exception, including a null table after clears, gives null.
            return null;
        }
    }
    
    public static void clears() {
        Playfield = 0;
        // Until cinitclone runs again, load silently does nothing and get returns null.
        FrameDecoder = null;
        label = null;
    }
}
