/*
 * Plays sprite animations whose layout and image are fetched from a server on demand and cached.
 * Each instance is built by create and added to frameDelays.active, then advanced by tick and
 * drawn by play. Until both parts are present, tick requests the layout (request type 1) and the
 * image bytes (type 0) for its key, and cacheData and touch store the replies. Layouts are kept in
 * timestamps and in the key's slot of blockTypes, and images in entries; instances with the same
 * key share them. purgeShort and purgeLong evict idle items, and clears drops every table until
 * cinitclone runs again.
 */
package f;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public final class CacheEntry extends frameDelays {
	/**
	 * Indexes the 20-slot blockTypes array and, as a decimal string, keys both hashtables, so it
	 * must stay between 0 and 19 or tick fails inside its catch.
	 */
	private short key;
    private LoadedImage image;
    private int start;
    private int end;
    private int count;
    private int pos;
    /**
     * Remaining loop count when not infinite; a negative value set in create means repeat forever.
     */
    private byte flags = (byte) 0;
    /**
     * Absolute deadline in milliseconds, or -1 when the animation is limited by loops rather than
     * time.
     */
    private long expiry = 0;
    private static AnimationData[] blockTypes;
    private static Hashtable entries;
    private static Hashtable timestamps;
    private boolean infinite;
   public static void cinitclone() {
      blockTypes = new AnimationData[20];
      entries = new Hashtable();
      timestamps = new Hashtable();
   }
	static {
      Static.regClass(35);
      cinitclone();
   }

    public static void cacheData(short key, byte[] data) {
        AnimationData il;
        // Only fills in a placeholder that tick already put into timestamps; a key tick has never
        // registered gives a null lookup here.
        if (((AnimationData) timestamps.get(String.valueOf(key))).sequence == null) {
            new AnimationData();
            il = parse(key, data);
            timestamps.put(String.valueOf(key), il);
        }
    }

    public static void purgeShort() {
        try {
            Enumeration e = entries.keys();
            while (e.hasMoreElements()) {
                String result = (String) e.nextElement();
                LoadedImage blockType = (LoadedImage) entries.get(result);
                long diff = System.currentTimeMillis() - blockType.lastUsed;
                // An image unused for more than 60 seconds is dropped, and the next tick for its
                // key rebuilds it from record storage or a new request.
                if (diff > 60000) {
                    entries.remove(result);
                }
            }
        } catch (Exception ex) {
        }
    }

    public static void purgeLong() {
        try {
            Enumeration e = timestamps.keys();
            while (e.hasMoreElements()) {
                String result = (String) e.nextElement();
                AnimationData blockType = (AnimationData) timestamps.get(result);
                long diff = System.currentTimeMillis() - blockType.lastAccess;
                // Layouts idle for over ten minutes are evicted, which makes tick treat the key as
                // unknown and request it again.
                if (diff > 600000) {
                    timestamps.remove(result);
                }
            }
        } catch (Exception ex) {
        }
    }

    public final void play(RegionPainter p) {
        if (image != null && image.image != null && current().sequence != null) {
            AnimFrame s = current().frames[current().sequence[pos]];
            for (int a = 0; a < s.offsetX.length; a++) {
                AnimationData data = current();
                byte part = s.partIndex[a];
                FramePart d = data.parts[part];
                // A positive count draws parts at start plus their offsets, and any other value
                // mirrors them, so offsetX is subtracted and the parts flip around start.
                if (count > 0) {
                    p.paint(image.image, d.srcX, d.srcY, d.width, d.height, 0, (start + s.offsetX[a]), ((end + s.offsetY[a]) - 1), 20);
                } else {
                    // mirrored horizontally and anchored on the right
                    p.paint(image.image, d.srcX, d.srcY, d.width, d.height, 2, start - s.offsetX[a], (end + s.offsetY[a]) - 1, 24);
                }
            }
        }
    }

    private AnimationData current() {
        // Filled by tick from timestamps, so play and tick see the layout most recently stored for
        // this key.
        return (blockTypes[key]);
    }

    private static AnimationData parse(short key, byte[] data) {
        try {
            final AnimationData il = new AnimationData();
            ByteArrayInputStream is = new ByteArrayInputStream(data);
            DataInputStream dat = new DataInputStream(is);
            // Layout: a signed count byte, then per part one skipped byte and unsigned srcX, srcY,
            // width, height; a count above 127 reads as negative, fails the allocation and yields
            // null.
            il.parts = new FramePart[dat.readByte()];
            for (int a = 0; a < il.parts.length; a++) {
                il.parts[a] = new FramePart();
                dat.readByte();
                il.parts[a].srcX = dat.readUnsignedByte();
                il.parts[a].srcY = dat.readUnsignedByte();
                il.parts[a].width = dat.readUnsignedByte();
                il.parts[a].height = dat.readUnsignedByte();
            }
            // Each frame lists (short x, short y, byte part index) triples; the trailing sequence
            // holds frame indices in playback order.
            il.frames = new AnimFrame[dat.readShort()];
            for (int a = 0; a < il.frames.length; a++) {
                il.frames[a] = new AnimFrame();
                byte size = dat.readByte();
                il.frames[a].offsetX = new short[size];
                il.frames[a].offsetY = new short[size];
                il.frames[a].partIndex = new byte[size];
                for (byte b = 0; b < size; b++) {
                    il.frames[a].offsetX[b] = dat.readShort();
                    il.frames[a].offsetY[b] = dat.readShort();
                    il.frames[a].partIndex[b] = dat.readByte();
                }
            }
            short len = dat.readShort();
            il.sequence = new short[len];
            for (int a = 0; a < len; a++) {
                il.sequence[a] = dat.readShort();
            }
            return (il);
        } catch (Exception e) {
        }
        return (null);
    }

    public static void create(short key, int start, int end, byte flags, short expiry, int count) {
        final CacheEntry il = new CacheEntry();
        il.key = key;
        il.start = start;
        il.end = end;
        il.flags = flags;
        if (il.flags < 0) {
            il.infinite = true;
        } else {
            il.infinite = false;
        }
        if (expiry > 0) {
            // Seconds become an absolute deadline, for example expiry 5 gives now plus 5000 ms.
            il.expiry = System.currentTimeMillis() + (expiry * 1000);
        } else {
            il.expiry = -1;
        }
        il.count = count;
        frameDelays.active.addElement(il);
    }

    public final void tick() {
        try {
        	// Reloads the shared layout each tick so that replies stored by cacheData become
        	// visible.
        	blockTypes[key] = (AnimationData) timestamps.get(String.valueOf(key));
            if (blockTypes[key] == null) {
                blockTypes[key] = new AnimationData();
                timestamps.put(String.valueOf(key), blockTypes[key]);
                current().requestTime = System.currentTimeMillis();
                Connection.getInstance().request((byte) 1, key);
            } else if (current().sequence == null && (System.currentTimeMillis() - current().requestTime) > 3000) {
                current().requestTime = System.currentTimeMillis();
                Connection.getInstance().request((byte) 1, key);
            }
            if (current().sequence != null) {
                image = (LoadedImage) entries.get(String.valueOf(key));
                if (image == null) {
                    image = new LoadedImage();
                    entries.put(String.valueOf(key), image);
                    // Tries record storage first, under a name built from a prefix and the key,
                    // before asking the server.
                    image.image = ImageFactory.createImage(RecordStorage.load(new StringBuffer()
                            .append(SD.d(""))
                            .append(key)
                            .toString()));
                    if (image.image == null) {
                        image.requestTime = System.currentTimeMillis();
                        Connection.getInstance().request((byte) 0, key);
                    }
                } else if (image.image == null && (System.currentTimeMillis() - image.requestTime) > 6000) {
                    image.requestTime = System.currentTimeMillis();
                    Connection.getInstance().request((byte) 0, key);
                }
            }
            // Playback stays paused until both image and layout are present.
            if ((image == null) || (image.image == null) || (current().sequence == null)) {
                return;
            }
            pos++;
            if (pos >= current().sequence.length) {
                if (expiry != -1) {
                    if ((expiry - System.currentTimeMillis()) <= 0) {
                        frameDelays.active.removeElement(this);
                    } else {
                        pos = 0;
                    }
                } else if (!infinite) {
                    // Loop counting: flags 3 restarts after the first and second passes and
                    // removes the entry after the third.
                    flags--;
                    if (flags <= 0) {
                        frameDelays.active.removeElement(this);
                    } else {
                        pos = 0;
                    }
                } else {
                    pos = 0;
                }
            }
            // Refreshes the timestamp that purgeShort uses for eviction.
            image.lastUsed = System.currentTimeMillis();
        } catch (Exception e) {
            System.out.println(new StringBuffer().append(SD.d("")).append(e.toString()).toString());
        }
    }

    public static void touch(short key, byte[] data) {
        LoadedImage il = (LoadedImage) entries.get(String.valueOf(key));
        if (il == null) {
            il = new LoadedImage();
            entries.put(String.valueOf(key), il);
        }
        // Reuses the shared LoadedImage so that every instance with this key sees the new image on
        // its next tick and stops re-requesting.
        il.image = ImageFactory.createImage(data);
        if (GameMidlet.state != 1) {
            // Persisting lets tick later load the image from storage without a network request.
            RecordStorage.save(new StringBuffer().append(SD.d("")).append(key).toString(), data);
        }
    }

    public static void clears() {
        // After this call every static method and tick fails until cinitclone recreates the
        // tables.
        blockTypes = null;
        entries = null;
        timestamps = null;
    }
}
