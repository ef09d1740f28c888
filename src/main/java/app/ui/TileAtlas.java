/*
 * Draws numbered game frames on an MIDP Graphics, either cut from five shared atlas images using a
 * table of rectangles or, when an index falls outside that table, from per-index images kept in a
 * cache. The table must be loaded by the no-argument constructor or create, and loadImages called,
 * before drawing; drawFrame, drawScaled and isLoaded share the same fallback test and cache path.
 * On a cache miss the image is read from Storage, and if none decodes, SessionHandler is asked for
 * the tile; put later fills the entry with the received bytes. evictStale drops entries not drawn
 * recently, and release and clears free the shared state.
 */
package app.ui;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TileAtlas
{
    /**
     * Set only by the five-argument constructor, each narrowed to short, so values outside
     * -32768..32767 wrap.
     */
    public short delay;
    public short maxX;
    public short minY;
    public short maxY;
    /**
     * One row per frame index: [0] selects an element of images, [1] and [2] are the source x and
     * y, and [3] and [4] are the width and height passed to drawRegion.
     */
    public static int[][] table;
    
    private static Image[] images;
    /**
     * Maps the decimal string of a frame index to its CachedIcon, and is shared by the drawing
     * methods, isLoaded, put and evictStale.
     */
    public static Hashtable cache;

    static {
        Static.regClass(74);
        initCache();
    }

    public static void initCache() {
        cache = new Hashtable();
    }
    
    /**
     * The values are cast to short without range checks, and this constructor leaves the static
     * table untouched.
     */
    public TileAtlas(final int colorOffset, final int delay, final int maxX, final int minY, final int maxY) {
        this.delay = (short)delay;
        this.maxX = (short)maxX;
        this.minY = (short)minY;
        this.maxY = (short)maxY;
    }
    
    /**
     * Reads the frame table as a side effect, and create exists only to run it.
     */
    public TileAtlas() {
        loadTable();
    }
    
    public static void drawFrame(final Graphics painter, final int index, final int x, final int y, final int flipHorizontally, final int flipVertically, final int flipDiagonally) {
        // Frames outside the atlas are loaded one by one and cached by index
        if (index >= TileAtlas.table.length || TileAtlas.table[index][1] >= TileAtlas.images[TileAtlas.table[index][0]].getWidth() || TileAtlas.table[index][3] >= TileAtlas.images[TileAtlas.table[index][0]].getWidth() || TileAtlas.table[index][2] >= TileAtlas.images[TileAtlas.table[index][0]].getHeight() || TileAtlas.table[index][4] >= TileAtlas.images[TileAtlas.table[index][0]].getHeight()) {
            // A missing entry is stored before decoding, so a failed Storage load is not repeated
            // on later calls; only the tile request repeats, at most once per 60000 ms (60 s)
            // after loadedAt.
            CachedIcon loadedImage = (CachedIcon) cache.get(String.valueOf(index));
            if (loadedImage == null) {
                loadedImage = new CachedIcon();
                cache.put(String.valueOf(index), loadedImage);
                loadedImage.icon = ImageDecoder.decode(Storage.read(String.valueOf(index)));
                if (loadedImage.icon == null) {
                    loadedImage.loadedAt = System.currentTimeMillis();
                    SessionHandler.getInstance().requestTile(index);
                }
            } else if (loadedImage.icon == null && System.currentTimeMillis() - loadedImage.loadedAt > 60000L) {
                loadedImage.loadedAt = System.currentTimeMillis();
                SessionHandler.getInstance().requestTile(index);
            }
            if (loadedImage != null) {
                if (loadedImage.icon != null) {
                    // Tall images hold three stacked rows; draw only the selected one
                    if (loadedImage.icon.getHeight() > 35) {
                        final int n = loadedImage.icon.getWidth();
                        // For example, a 30×48 image gives n2 = 16, and flipDiagonally 2 draws
                        // source rows 32..47; anchor 3 is HCENTER|VCENTER, so x, y is the centre
                        // of the drawn region.
                        final int n2 = loadedImage.icon.getHeight() / 3;
                        painter.drawRegion(loadedImage.icon, 0, n2 * flipDiagonally, n, n2, 0, x, y, 3);
                    }
                    else {
                        painter.drawRegion(loadedImage.icon, 0, 0, loadedImage.icon.getWidth(), loadedImage.icon.getHeight(), 0, x, y, 3);
                    }
                }
                // The last draw time is recorded even while the icon is still missing, which keeps
                // the entry away from evictStale.
                loadedImage.length = System.currentTimeMillis();
            }
            return;
        }
        // On the atlas path the same centring anchor is used, with no transform.
        painter.drawRegion(TileAtlas.images[TileAtlas.table[index][0]], TileAtlas.table[index][1], TileAtlas.table[index][2], TileAtlas.table[index][3], TileAtlas.table[index][4], 0, x, y, 3);
    }

    /**
     * Uses the same fallback test as drawFrame and returns true at once for atlas frames, but for
     * cached frames only once an icon has decoded. A first miss returns false even when Storage
     * supplies the image, so callers see true only from the next call. Unlike drawing, it does not
     * update the last-use time.
     */
    public static boolean isLoaded(final int index) {
        if (index >= TileAtlas.table.length || TileAtlas.table[index][1] >= TileAtlas.images[TileAtlas.table[index][0]].getWidth() || TileAtlas.table[index][3] >= TileAtlas.images[TileAtlas.table[index][0]].getWidth() || TileAtlas.table[index][2] >= TileAtlas.images[TileAtlas.table[index][0]].getHeight() || TileAtlas.table[index][4] >= TileAtlas.images[TileAtlas.table[index][0]].getHeight()) {
            CachedIcon value = (CachedIcon) cache.get(String.valueOf(index));
            if (value == null) {
                value = new CachedIcon();
                cache.put(String.valueOf(index), value);
                value.icon = ImageDecoder.decode(Storage.read(String.valueOf(index)));
                if (value.icon == null) {
                    value.loadedAt = System.currentTimeMillis();
                    SessionHandler.getInstance().requestTile(index);
                }
                return false;
            }
            if (value.icon != null) {
                return true;
            }
            if (value.icon == null && System.currentTimeMillis() - value.loadedAt > 60000L) {
                value.loadedAt = System.currentTimeMillis();
                SessionHandler.getInstance().requestTile(index);
            }
            return false;
        }
        return true;
    }

    /**
     * Drops the atlas images so they can be collected; loadImages must run again before an atlas
     * frame is drawn.
     */
    public static void release() {
        TileAtlas.images = null;
        System.gc();
    }

    /**
     * Removes entries whose last draw time is more than 180000 ms (3 minutes) old. Any exception
     * ends the pass silently, leaving the remaining entries for the next call.
     */
    public static void evictStale() {
        try {
            final Enumeration<String> keys = cache.keys();
            while (keys.hasMoreElements()) {
                final String key = keys.nextElement();
                final CachedIcon value = (CachedIcon) cache.get(key);
                if (System.currentTimeMillis() - value.length > 180000L) {
                    cache.remove(key);
                }
            }
        }
        catch (final Exception ex) {}
    }

    /**
     * Returns column 4 of the entry, the same value the drawing methods use as the region height.
     */
    public static int getDelay(final int index) {
        return TileAtlas.table[index][4];
    }
    
    public static void create() {
        new TileAtlas();
    }
    
    /**
     * Works like drawFrame without the three-row split: flipHorizontally is passed as the
     * drawRegion transform and flipVertically as the anchor, on both the cached and the atlas
     * path.
     */
    public static void drawScaled(final Graphics painter, final int index, final int x, final int y, final int flipHorizontally, final int flipVertically) {
        if (index >= TileAtlas.table.length || TileAtlas.table[index][1] >= TileAtlas.images[TileAtlas.table[index][0]].getWidth() || TileAtlas.table[index][3] >= TileAtlas.images[TileAtlas.table[index][0]].getWidth() || TileAtlas.table[index][2] >= TileAtlas.images[TileAtlas.table[index][0]].getHeight() || TileAtlas.table[index][4] >= TileAtlas.images[TileAtlas.table[index][0]].getHeight()) {
            CachedIcon loadedImage = (CachedIcon) cache.get(String.valueOf(index));
            if (loadedImage == null) {
                loadedImage = new CachedIcon();
                cache.put(String.valueOf(index), loadedImage);
                loadedImage.icon = ImageDecoder.decode(Storage.read(String.valueOf(index)));
                if (loadedImage.icon == null) {
                    loadedImage.loadedAt = System.currentTimeMillis();
                    SessionHandler.getInstance().requestTile(index);
                }
            } else if (loadedImage.icon == null && System.currentTimeMillis() - loadedImage.loadedAt > 60000L) {
                loadedImage.loadedAt = System.currentTimeMillis();
                SessionHandler.getInstance().requestTile(index);
            }
            if (loadedImage != null) {
                if (loadedImage.icon != null) {
                    painter.drawRegion(loadedImage.icon, 0, 0, loadedImage.icon.getWidth(), loadedImage.icon.getHeight(), flipHorizontally, x, y, flipVertically);
                }
                loadedImage.length = System.currentTimeMillis();
            }
            return;
        }
        painter.drawRegion(TileAtlas.images[TileAtlas.table[index][0]], TileAtlas.table[index][1], TileAtlas.table[index][2], TileAtlas.table[index][3], TileAtlas.table[index][4], flipHorizontally, x, y, flipVertically);
    }
    
    /**
     * Decodes the received bytes into the entry for index, creating the entry if needed, so the
     * next draw uses it. Unless GameMidlet.mode is 1, the bytes are also written to Storage under
     * the index name, so a later cache miss can read them there instead of requesting the tile.
     */
    public static void put(final int index, final byte[] data) {
        CachedIcon loadedImage = (CachedIcon) cache.get(String.valueOf(index));
        if (loadedImage == null) {
            loadedImage = new CachedIcon();
            cache.put(String.valueOf(index), loadedImage);
        }
        loadedImage.icon = ImageDecoder.decode(data);
        if (GameMidlet.mode != 1) {
            Storage.writeBytes(String.valueOf(index), data);
        }
    }
    
    public static void loadImages() {
        // Clearing and collecting first means the old and new image sets are not held at the same
        // time.
        TileAtlas.images = null;
        System.gc();
        TileAtlas.images = new Image[] { ImageLoader.load(StringDecoder.decode("")), ImageLoader.load(StringDecoder.decode("")), ImageLoader.load(StringDecoder.decode("")), ImageLoader.load(StringDecoder.decode("")), ImageLoader.load(StringDecoder.decode("")) };
        Image.createRGBImage(new int[] { -2013265920 }, 1, 1, true);
    }
    
    /**
     * The data holds a short count, then for each entry one unsigned byte and four shorts in table
     * column order. A negative count throws and, like a short read, leaves the empty table.
     */
    private static void loadTable() {
        try {
            final DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(Storage.read(StringDecoder.decode(""))));
            TileAtlas.table = new int[dataInputStream.readShort()][5];
            for (int i = 0; i < TileAtlas.table.length; ++i) {
                TileAtlas.table[i][0] = dataInputStream.readUnsignedByte();
                TileAtlas.table[i][1] = dataInputStream.readShort();
                TileAtlas.table[i][2] = dataInputStream.readShort();
                TileAtlas.table[i][3] = dataInputStream.readShort();
                TileAtlas.table[i][4] = dataInputStream.readShort();
            }
        }
        catch (final Exception ex) {
            ex.printStackTrace();
            // the table's name is hidden, so it reads as nothing: no frame is in the atlas
            TileAtlas.table = new int[0][5];
        }
    }
    
    /**
     * After this call, initCache, the table load and loadImages must all run again before any draw
     * or lookup.
     */
    public static void clears() {
        TileAtlas.table = null;
        TileAtlas.images = null;
    	cache = null;
    }
}
