/*
 * Resolves numbered sprite frames to images and draws them. A shared static table, grid, is filled
 * by loadLayout and maps each frame to one of five preloaded images plus a source rectangle.
 * drawFrame, drawLayer and isReady use that rectangle when it fits the image, and otherwise fall
 * back to a per-frame CacheEntry in cache, decoded from TileStore bytes or requested through
 * TileCache. storeTile fills or replaces those entries, and evictStale drops the ones unused for
 * three minutes. grid must be loaded through init and the images through loadTiles before any
 * draw, and releaseTiles or clears leave that shared state null until it is reloaded.
 */
package d;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Sprite region definition loaded from binary format.
 *
 * Provides sprite drawing with fallback to dynamic loading from the tile store
 * when a frame lies outside the pre-loaded tile images. Supports tile caching
 * with periodic eviction.
 */
public final class Playfield {
    /**
     * One row per frame: column 0 selects the preloaded image, columns 1 and 2 are the source
     * origin, and columns 3 and 4 the extent; columns 1 and 3 are checked against the image width,
     * 2 and 4 against its height.
     */
    public static int[][] grid;
    /**
     * Five preloaded images indexed by grid column 0; null after releaseTiles or clears until
     * loadTiles runs again.
     */
    private static Image[] AbstractTransferHandler;
    /** Dynamically loaded image cache */
    public static Hashtable cache;

    public short label;
    public short label3;
    public short busy;
    public short TokenWriter;

    static {
        // Runs at class load, so cache exists before any drawing or storing call.
        Static.regClass(74);
        cinitclone();
    }

    /** Fully parameterized constructor */
    public Playfield(int seq, int x, int y, int w, int h) {
        // Coordinates are narrowed to short, so values outside -32768..32767 wrap, e.g. 40000
        // becomes -25536; seq is not stored.
        this.label = (short) x;
        this.label3 = (short) y;
        this.busy = (short) w;
        this.TokenWriter = (short) h;
    }

    /** Load sprite definition from binary resource */
    public Playfield() {
        // Each no-argument construction reloads the shared static grid, replacing any earlier
        // table.
        loadLayout();
    }

    /** Init empty dynamic image cache */
    public static void cinitclone() {
        cache = new Hashtable();
    }

    /**
     * Draws a frame; a tall dynamic tile is split into three rows and the row
     * selected by offsetY is drawn.
     */
    public static void drawFrame(RegionPainter targetScreen, int frame, int x, int y,
            int width, int height, int offsetY) {
        // Each column is compared against the image size on its own, not origin plus extent; any
        // failing column, or a frame past the end of the table, sends the draw to the cache path.
        if (frame < grid.length
                && grid[frame][1] < AbstractTransferHandler[grid[frame][0]].getWidth()
                && grid[frame][3] < AbstractTransferHandler[grid[frame][0]].getWidth()
                && grid[frame][2] < AbstractTransferHandler[grid[frame][0]].getHeight()
                && grid[frame][4] < AbstractTransferHandler[grid[frame][0]].getHeight()) {
            targetScreen.drawRegion(AbstractTransferHandler[grid[frame][0]],
                    grid[frame][1], grid[frame][2],
                    grid[frame][3], grid[frame][4],
                    0, x, y, 3);
        } else {
            CacheEntry ENTRY;
            // The cache key is the decimal string of the frame, the same key storeTile and isReady
            // use, so an image stored there is found here.
            if ((ENTRY = (CacheEntry) cache.get(String.valueOf(frame))) == null) {
                ENTRY = new CacheEntry();
                cache.put(String.valueOf(frame), ENTRY);
                ENTRY.image = TileLoader.decode(TileStore.read(String.valueOf(frame)));
                // A missing or undecodable stored tile starts a refresh and records when it did,
                // so the retry below waits before asking again.
                if (ENTRY.image == null) {
                    ENTRY.loadStarted = System.currentTimeMillis();
                    TileCache.instance().refresh(frame);
                }
            } else if (ENTRY.image == null && System.currentTimeMillis() - ENTRY.loadStarted > 60000L) {
                ENTRY.loadStarted = System.currentTimeMillis();
                TileCache.instance().refresh(frame);
            }

            if (ENTRY != null) {
                if (ENTRY.image != null) {
                    // Images taller than 35 pixels are treated as three stacked rows; with height
                    // 96 each row is 32, and offsetY 2 draws from source y 64, so offsetY is
                    // expected in 0..2.
                    if (ENTRY.image.getHeight() > 35) {
                        int TILE_W = ENTRY.image.getWidth();
                        int TILE_H = ENTRY.image.getHeight() / 3;
                        targetScreen.drawRegion(ENTRY.image, 0, offsetY * TILE_H, TILE_W, TILE_H,
                                0, x, y, 3);
                    } else {
                        targetScreen.drawRegion(ENTRY.image, 0, 0,
                                ENTRY.image.getWidth(), ENTRY.image.getHeight(),
                                0, x, y, 3);
                    }
                }
                // Updated even when nothing was drawn, so evictStale keeps a pending entry while
                // the frame is still being requested.
                ENTRY.lastUsed = System.currentTimeMillis();
                return;
            }
        }
    }

    /**
     * Check if region ready, or trigger fallback load.
     */
    public static boolean isReady(int index) {
        // Same fit test as drawFrame, inverted: true is returned at once for a frame the preloaded
        // images can serve.
        if (index >= grid.length
                || grid[index][1] >= AbstractTransferHandler[grid[index][0]].getWidth()
                || grid[index][3] >= AbstractTransferHandler[grid[index][0]].getWidth()
                || grid[index][2] >= AbstractTransferHandler[grid[index][0]].getHeight()
                || grid[index][4] >= AbstractTransferHandler[grid[index][0]].getHeight()) {
            CacheEntry ENTRY;
            if ((ENTRY = (CacheEntry) cache.get(String.valueOf(index))) == null) {
                ENTRY = new CacheEntry();
                cache.put(String.valueOf(index), ENTRY);
                ENTRY.image = TileLoader.decode(TileStore.read(String.valueOf(index)));
                if (ENTRY.image == null) {
                    ENTRY.loadStarted = System.currentTimeMillis();
                    TileCache.instance().refresh(index);
                }
                // The call that creates the entry reports false whatever the decode gave, so
                // callers see the frame ready only from a later call.
                return false;
            }
            if (ENTRY.image != null) {
                return true;
            }
            // A pending entry triggers a new request after 60 s and reports false.
            if (ENTRY.image == null && System.currentTimeMillis() - ENTRY.loadStarted > 60000L) {
                ENTRY.loadStarted = System.currentTimeMillis();
                TileCache.instance().refresh(index);
                return false;
            }
        }
        return true;
    }

    /**
     * Release image tile array.
     */
    public static void releaseTiles() {
        // Drawing any frame afterwards fails when the fit test reads the image sizes, until
        // loadTiles refills the array.
        AbstractTransferHandler = null;
        System.gc();
    }

    /**
     * Evict entries inactive >3 min.
     */
    public static void evictStale() {
        try {
            // Any exception, including a null cache after clears, ends the sweep silently; entries
            // not yet reached stay until the next call.
            Enumeration enumeration = cache.keys();
            while (enumeration.hasMoreElements()) {
                String key = (String) enumeration.nextElement();
                CacheEntry ENTRY = (CacheEntry) cache.get(key);
                // An entry last drawn 200000 ms ago exceeds 180000 and is removed.
                if (System.currentTimeMillis() - ENTRY.lastUsed > 180000L) {
                    cache.remove(key);
                }
            }
        } catch (Exception e) {
            // ignore eviction failure
        }
    }

    /**
     * Get tile height from index array.
     */
    public static int frameHeight(int index) {
        // Reads the extent column that is checked against image height, for any index within grid,
        // even when a draw would use the cache image instead.
        return grid[index][4];
    }

    /** Preload sprite definitions */
    public static void init() {
        new Playfield();
    }

    /**
     * Draws a frame; width is passed as the transform and height as the anchor.
     */
    public static void drawLayer(RegionPainter targetScreen, int index, int x, int y, int width, int height) {
        // Unlike drawFrame, the cache image is always drawn whole, with no three-row split.
        if (index < grid.length
                && grid[index][1] < AbstractTransferHandler[grid[index][0]].getWidth()
                && grid[index][3] < AbstractTransferHandler[grid[index][0]].getWidth()
                && grid[index][2] < AbstractTransferHandler[grid[index][0]].getHeight()
                && grid[index][4] < AbstractTransferHandler[grid[index][0]].getHeight()) {
            targetScreen.drawRegion(AbstractTransferHandler[grid[index][0]],
                    grid[index][1], grid[index][2],
                    grid[index][3], grid[index][4],
                    width, x, y, height);
        } else {
            CacheEntry ENTRY;
            if ((ENTRY = (CacheEntry) cache.get(String.valueOf(index))) == null) {
                ENTRY = new CacheEntry();
                cache.put(String.valueOf(index), ENTRY);
                ENTRY.image = TileLoader.decode(TileStore.read(String.valueOf(index)));
                if (ENTRY.image == null) {
                    ENTRY.loadStarted = System.currentTimeMillis();
                    TileCache.instance().refresh(index);
                }
            } else if (ENTRY.image == null && System.currentTimeMillis() - ENTRY.loadStarted > 60000L) {
                ENTRY.loadStarted = System.currentTimeMillis();
                TileCache.instance().refresh(index);
            }

            if (ENTRY != null) {
                if (ENTRY.image != null) {
                    targetScreen.drawRegion(ENTRY.image, 0, 0,
                            ENTRY.image.getWidth(), ENTRY.image.getHeight(),
                            width, x, y, height);
                }
                ENTRY.lastUsed = System.currentTimeMillis();
                return;
            }
        }
    }

    /** Store encoded image bytes into dynamic tile cache */
    public static void storeTile(int tileIndex, byte[] imageData) {
        CacheEntry ENTRY;
        if ((ENTRY = (CacheEntry) cache.get(String.valueOf(tileIndex))) == null) {
            ENTRY = new CacheEntry();
            cache.put(String.valueOf(tileIndex), ENTRY);
        }
        // Replaces any earlier image, so a null decode leaves the entry pending and open to the 60
        // s retry in the draw methods.
        ENTRY.image = TileLoader.decode(imageData);
        // Bytes are written to TileStore only when GameMidlet.running is not 1; with running at 1
        // the tile lives only in memory.
        if (GameMidlet.running != 1) {
            TileStore.save(String.valueOf(tileIndex), imageData);
        }
    }

    /**
     * Loads the pre-loaded tile images.
     */
    public static void loadTiles() {
        // The old array is dropped and collection is requested before the five new images load, so
        // both sets need not be held at once.
        AbstractTransferHandler = null;
        System.gc();
        AbstractTransferHandler = new Image[] {
                ImageLoader.load(SD.d("")),
                ImageLoader.load(SD.d("")),
                ImageLoader.load(SD.d("")),
                ImageLoader.load(SD.d("")),
                ImageLoader.load(SD.d(""))
        };
        Image.createRGBImage(new int[] { -2013265920 }, 1, 1, true);
    }

    /** Load sprite index definition from binary */
    private static void loadLayout() {
        try {
            DataInputStream STREAM;
            // Layout: a signed short count, then per frame one unsigned byte and four shorts, 9
            // bytes each; a count of 2 reads 2 + 18 = 20 bytes.
            short frameCount = (STREAM = new DataInputStream(
                    new ByteArrayInputStream(TileStore.read(
                            SD.d("")))))
                            .readShort();
            grid = new int[frameCount][5];
            for (int i = 0; i < frameCount; i++) {
                grid[i][0] = STREAM.readUnsignedByte();
                grid[i][1] = STREAM.readShort();
                grid[i][2] = STREAM.readShort();
                grid[i][3] = STREAM.readShort();
                grid[i][4] = STREAM.readShort();
            }
        } catch (Exception LOAD_ERROR) {
            // On a read failure grid keeps what was allocated, with unread rows left as zeros; if
            // the count read or the allocation fails, grid is unchanged.
            LOAD_ERROR.printStackTrace();
        }
    }

    /** Release all cached blitter data */
    public static void clears() {
        // cache becomes null too, so storeTile and the draw fallback fail until cinitclone runs
        // again.
        grid = null;
        AbstractTransferHandler = null;
        cache = null;
    }
}
