/*
 * Draws numbered sprite regions cut from a small set of atlas images, falling back to per-id
 * images read from local storage or requested through GameClient. The constructor (or touch) fills
 * regions through loadTable, and initImages fills images; both must have run before drawFrame,
 * drawFrameAt or isReady, which index them without null checks. An id is served from the atlas
 * only when it is a table row whose four coordinates fit inside its atlas image. Any other id goes
 * through cache: a CachedImage keyed by the id's decimal string, requested again every 60000 ms
 * while still empty, stamped with lastUsed when drawn, and removed by purgeStale after 180000 ms
 * unused.
 */
package c;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class frameDelays {

    /**
     * Each row holds the atlas index into images, then the x, y, width and height of the source
     * rectangle, in the order drawRegion takes them.
     */
    public static int[][] regions;
    private static Image[] images;
    /**
     * Keys are String.valueOf(id) and values are CachedImage entries; the draw methods, isReady,
     * cacheBytes and purgeStale all share this table.
     */
    public static Hashtable cache;
    public short x;
    public short y;
    public short width;
    public short height;

    static {
        Static.regClass(74);
        // The cache exists from class load, so the draw paths can use it before any instance is
        // built; clears() nulls it and cinitclone() recreates it.
        cinitclone();
    }

    /**
     * Values are narrowed to short, so anything outside -32768..32767 wraps.
     */
    public frameDelays(int images, int x, int y, int delay, int hFrames) {
        this.x = (short) x;
        this.y = (short) y;
        this.width = (short) delay;
        this.height = (short) hFrames;
    }

    public frameDelays() {
        // Building an instance is how the region table gets loaded; touch() does only this.
        loadTable();
    }

    public static void cinitclone() {
        cache = new Hashtable();
    }

    public static void drawFrame(final RegionPainter regionPainter, final int id, final int x, final int y, final int transform, final int anchor, final int frame) {
        // An id gets the atlas path only if it is a table row with x and width below the atlas
        // image's width and y and height below its height; every other id goes to the cache.
        if (id < regions.length && regions[id][1] < images[regions[id][0]].getWidth() && regions[id][3] < images[regions[id][0]].getWidth() && regions[id][2] < images[regions[id][0]].getHeight() && regions[id][4] < images[regions[id][0]].getHeight()) {
            regionPainter.drawRegion(images[regions[id][0]], regions[id][1], regions[id][2], regions[id][3], regions[id][4], 0, x, y, 3);
        } else {
            // Region not in the atlas: use a separately stored image, requesting it at most once a minute
            CachedImage entry;
            // The entry is stored before decoding so a failed lookup is not repeated each frame;
            // when nothing is stored locally, GameClient is asked once and requestedAt starts the
            // retry timer.
            if ((entry = (CachedImage) cache.get(String.valueOf(id))) == null) {
                entry = new CachedImage();
                cache.put(String.valueOf(id), entry);
                entry.image = StringDecoder.decode(SpriteSheet2.load(String.valueOf(id)));
                if (entry.image == null) {
                    entry.requestedAt = System.currentTimeMillis();
                    GameClient.getInstance().releaseImages(id);
                }
            } else if (entry.image == null && (System.currentTimeMillis() - entry.requestedAt) > 60000L) {
                entry.requestedAt = System.currentTimeMillis();
                GameClient.getInstance().releaseImages(id);
            }
            if (entry != null) {
                if (entry.image != null) {
                    if (entry.image.getHeight() > 35) {
                        // Tall images hold three stacked frames
                        final int frameWidth = entry.image.getWidth();
                        final int frameHeight;
                        // Example: a 20x90 image gives frameHeight 30, so frame 2 reads rows 60 to
                        // 89.
                        regionPainter.drawRegion(entry.image, 0, frame * (frameHeight = entry.image.getHeight() / 3), frameWidth, frameHeight, 0, x, y, 3);
                    } else {
                        regionPainter.drawRegion(entry.image, 0, 0, entry.image.getWidth(), entry.image.getHeight(), 0, x, y, 3);
                    }
                }
                // lastUsed is stamped even when no image was drawn, so an entry still being
                // requested is not purged while it is in use.
                entry.lastUsed = System.currentTimeMillis();
                return;
            }
        }
    }

    /**
     * Returns true when the id can be drawn now; a first lookup always returns false, even if the
     * stored copy decoded, so the next call is the one that reports true.
     */
    public static boolean isReady(final int id) {
        if (id >= regions.length || regions[id][1] >= images[regions[id][0]].getWidth() || regions[id][3] >= images[regions[id][0]].getWidth() || regions[id][2] >= images[regions[id][0]].getHeight() || regions[id][4] >= images[regions[id][0]].getHeight()) {
            CachedImage entry;
            if ((entry = (CachedImage) cache.get(String.valueOf(id))) == null) {
                final CachedImage newEntry = new CachedImage();
                cache.put(String.valueOf(id), newEntry);
                newEntry.image = StringDecoder.decode(SpriteSheet2.load(String.valueOf(id)));
                if (newEntry.image == null) {
                    newEntry.requestedAt = System.currentTimeMillis();
                    GameClient.getInstance().releaseImages(id);
                }
                return false;
            }
            if (entry.image != null) {
                return true;
            }
            // Same 60000 ms retry rule as the draw methods.
            if (entry.image == null && (System.currentTimeMillis() - entry.requestedAt) > 60000L) {
                entry.requestedAt = System.currentTimeMillis();
                GameClient.getInstance().releaseImages(id);
            }
            return false;
        }
        return true;
    }

    public static void releaseImages() {
        // After this the draw methods throw on images until initImages runs again.
        images = null;
        System.gc();
    }

    public static void purgeStale() {
        try {
            final Enumeration<String> keys = cache.keys();
            while (keys.hasMoreElements()) {
                final String s;
                // Drops entries whose lastUsed is more than 180000 ms old; any exception, such as
                // one from a null cache after clears(), ends the sweep silently.
                if (System.currentTimeMillis() - ((CachedImage) cache.get(s = keys.nextElement())).lastUsed > 180000L) {
                    cache.remove(s);
                }
            }
        } catch (final Exception ex) {
        }
    }

    public static int getDelay(final int id) {
        // Returns the fifth column, the same value the draw methods use as the region height.
        return regions[id][4];
    }

    public static void touch() {
        new frameDelays();
    }

    public static void drawFrameAt(final RegionPainter regionPainter, final int id, final int x, final int y, final int transform, final int anchor) {
        if (id < regions.length && regions[id][1] < images[regions[id][0]].getWidth() && regions[id][3] < images[regions[id][0]].getWidth() && regions[id][2] < images[regions[id][0]].getHeight() && regions[id][4] < images[regions[id][0]].getHeight()) {
            // Unlike drawFrame, the caller's transform and anchor are passed through.
            regionPainter.drawRegion(images[regions[id][0]], regions[id][1], regions[id][2], regions[id][3], regions[id][4], transform, x, y, anchor);
        } else {
            CachedImage entry;
            if ((entry = (CachedImage) cache.get(String.valueOf(id))) == null) {
                entry = new CachedImage();
                cache.put(String.valueOf(id), entry);
                entry.image = StringDecoder.decode(SpriteSheet2.load(String.valueOf(id)));
                if (entry.image == null) {
                    entry.requestedAt = System.currentTimeMillis();
                    GameClient.getInstance().releaseImages(id);
                }
            } else if (entry.image == null && (System.currentTimeMillis() - entry.requestedAt) > 60000L) {
                entry.requestedAt = System.currentTimeMillis();
                GameClient.getInstance().releaseImages(id);
            }
            if (entry != null) {
                if (entry.image != null) {
                    // The whole cached image is drawn, with no split into frames.
                    regionPainter.drawRegion(entry.image, 0, 0, entry.image.getWidth(), entry.image.getHeight(), transform, x, y, anchor);
                }
                entry.lastUsed = System.currentTimeMillis();
                return;
            }
        }
    }

    /**
     * Replaces the image of an existing entry, which also fills one that was still waiting on a
     * request.
     */
    public static void cacheBytes(final int id, final byte[] array) {
        CachedImage entry;
        if ((entry = (CachedImage) cache.get(String.valueOf(id))) == null) {
            entry = new CachedImage();
            cache.put(String.valueOf(id), entry);
        }
        entry.image = StringDecoder.decode(array);
        // The raw bytes are persisted only while GameMidlet.initialized is not 1.
        if (GameMidlet.initialized != 1) {
            SpriteSheet2.save(String.valueOf(id), array);
        }
    }

    public static void initImages() {
        images = null;
        System.gc();
        // The old atlas is nulled and collection requested first, so old and new sets need not be
        // in memory together.
        images = new Image[]{AbstractTransferHandler.load(SD.d("")), AbstractTransferHandler.load(SD.d("")), AbstractTransferHandler.load(SD.d("")), AbstractTransferHandler.load(SD.d("")), AbstractTransferHandler.load(SD.d(""))};
        Image.createRGBImage(new int[]{-2013265920}, 1, 1, true);
    }

    private static void loadTable() {
        try {
            // Layout: a short row count, then per row one unsigned byte and four shorts, nine
            // bytes each.
            final DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(SpriteSheet2.load(SD.d(""))));
            regions = new int[dataInputStream.readShort()][5];
            for (int i = 0; i < regions.length; ++i) {
                regions[i][0] = dataInputStream.readUnsignedByte();
                regions[i][1] = dataInputStream.readShort();
                regions[i][2] = dataInputStream.readShort();
                regions[i][3] = dataInputStream.readShort();
                regions[i][4] = dataInputStream.readShort();
            }
        } catch (final Exception ex) {
            // On a read error the rows already read stay, later rows remain zero, and an error
            // before allocation leaves regions as it was.
            ex.printStackTrace();
        }
    }

    public static void clears() {
        // After this the draw methods and isReady fail until loadTable, initImages and cinitclone
        // run again.
        regions = null;
        images = null;
        cache = null;
    }
}
