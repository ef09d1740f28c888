/*
 * Caches one image entry per short id in a static table keyed by the id's decimal string. store
 * fills an entry from raw image bytes, or for empty data only stamps the current second. fetch
 * returns an entry that already has an image; otherwise it tries a resource lookup and then, no
 * more than once per 10 seconds per entry, a loader for non-negative ids and a request when the
 * connection is active. The static initializer calls cinitclone to create the tables, and clears
 * sets them to null.
 */
package app.text;

import javax.microedition.lcdui.Image;

public final class ImageCache
{

    public static void store(short s, byte data[])
    {
        try
        {
            CacheEntry entry;
            // Ids map to keys via String.valueOf, so 7 and -7 use the distinct keys "7" and "-7".
            if((entry = (CacheEntry)FrameDecoder.get(String.valueOf(s))) == null)
                entry = new CacheEntry();
            FrameDecoder.put(String.valueOf(s), entry);
            // For empty data the timestamp is stamped instead, which holds back fetch's loader and
            // request steps for the next 10 seconds.
            if(data.length > 0)
            {
                entry.image = Image.createImage(data, 0, data.length);
            } else
            {
                entry.timestamp = (int)(System.currentTimeMillis() / 1000L);
            }
            System.currentTimeMillis();
        }
        catch(Exception exception)
        {
        }
    }

    public static CacheEntry fetch(short s)
    {
        try
        {
            CacheEntry entry;
            // A hit needs both an entry and a non-null image; anything else falls through to
            // loading.
            if((entry = (CacheEntry)FrameDecoder.get(String.valueOf(s))) != null && (entry == null || entry.image != null))
            {
                System.currentTimeMillis();
            } else
            {
                if(entry == null)
                {
                    entry = new CacheEntry();
                    FrameDecoder.put(String.valueOf(s), entry);
                }
                // The resource lookup runs on every miss without throttling; the timestamp gates
                // only the steps below.
                entry.image = Images.create(Resources.get((new StringBuffer()).append(StringDecoder.decode("")).append(s).toString()));
                // retry a missing image at most every 10 seconds
                if(entry.image == null && System.currentTimeMillis() / 1000L - (long)entry.timestamp > 10L)
                {
                    // Stamping before loading means a failed try at second 111 blocks further
                    // tries until second 122, since 122 - 111 = 11 > 10.
                    entry.timestamp = (int)(System.currentTimeMillis() / 1000L);
                    if(s >= 0)
                    {
                        entry.image = ImageLoader.load((new StringBuffer()).append(StringDecoder.decode("")).append(s).append(StringDecoder.decode("")).toString());
                    }
                    if(entry.image == null && Connection.current().isActive())
                    {
                        // The restamp after requesting throttles repeat requests the same way.
                        Requester.getInstance().request(s);
                        entry.timestamp = (int)(System.currentTimeMillis() / 1000L);
                    }
                    System.currentTimeMillis();
                }
            }
            // The returned entry's image may still be null; null is returned only when an
            // exception is caught.
            return entry;
        }
        catch(Exception exception)
        {
            return null;
        }
    }

    public static void clears()
    {
        // With the tables null, store's exception is swallowed and fetch returns null until
        // cinitclone runs again.
        Playfield = 0;
        FrameDecoder = null;
        frameDelays = null;
    }

    public static void cinitclone()
    {
        Playfield = 0;
        FrameDecoder = new ObjectTable();
        frameDelays = new ObjectTable();
    }

    static 
    {
        Static.regClass(41);
        cinitclone();
    }

    public static int Playfield;
    public static ObjectTable FrameDecoder;
    public static ObjectTable frameDelays;
}
