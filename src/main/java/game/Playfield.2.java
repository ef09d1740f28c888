/*
 * Draws numbered frames, either as regions cut from a few atlas images or as whole images held in
 * a per-frame cache keyed by the frame id as a string. Each row of the frame table gives an atlas
 * index followed by the x, y, width and height passed to drawRegion. When a frame id is beyond the
 * table or its row fails the size checks against its atlas, the cache is used instead: a miss
 * decodes bytes from ResourceStore and, if no image results, asks SpriteCache for it. The fast
 * path reads both rows and the atlas array, so loadRows (through create) and loadImages have to
 * run before drawing.
 */
package game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class Playfield {
    public static int[][] rows;
    /**
     * Atlas images, indexed by column 0 of a table row.
     */
    private static Image[] AbstractTransferHandler;
    /**
     * Cache from String.valueOf(frameId) to LoadedImage, filled by the draw methods, isReady and
     * store, and emptied by purgeStale.
     */
    public static Hashtable FrameDecoder;
    public short label;
    public short label3;
    public short busy;
    public short TokenWriter;

    static {
        // The cache is created here, so it exists before any static method runs.
        Static.regClass(74);
        cinitclone();
    }

    public Playfield(int index, int label, int label3, int busy, int tokenWriter) {
        this.label = (short) label;
        this.label3 = (short) label3;
        this.busy = (short) busy;
        this.TokenWriter = (short) tokenWriter;
    }

    public Playfield() {
        // Building an instance only loads the shared table; create uses this to load it.
        loadRows();
    }

    public static void cinitclone() {
        FrameDecoder = new Hashtable();
    }

    public static void drawFrame(RegionPainter painter, int frameId, int x, int y, int anchor, int transform, int row) {
        // Each row is checked against its own atlas's size before the atlas is used; any frame
        // that fails falls through to the cache.
        if (frameId < rows.length  && rows[frameId][1] < AbstractTransferHandler[rows[frameId][0]].getWidth() && rows[frameId][3] < AbstractTransferHandler[rows[frameId][0]].getWidth() && rows[frameId][2] < AbstractTransferHandler[rows[frameId][0]].getHeight() && rows[frameId][4] < AbstractTransferHandler[rows[frameId][0]].getHeight()) {
            painter.drawRegion(AbstractTransferHandler[rows[frameId][0]], rows[frameId][1], rows[frameId][2], rows[frameId][3], rows[frameId][4], 0, x, y, 3);
            return;
        }

        LoadedImage cached;
        // A new entry is put into the cache before decoding, so a failed decode still leaves an
        // entry that later calls find and throttle.
        if ((cached = (LoadedImage)FrameDecoder.get(String.valueOf(frameId))) == null) {
            cached = new LoadedImage();
            FrameDecoder.put(String.valueOf(frameId), cached);
            cached.image = SharedState.decodeImage(ResourceStore.load(String.valueOf(frameId)));
            if (cached.image == null) {
                cached.loadedAt = System.currentTimeMillis();
                SpriteCache.getInstance().requestImage(frameId);
            }
        } else if (cached.image == null && System.currentTimeMillis() - cached.loadedAt > 60000L) {
            // Retry a missing image at most once a minute.
            cached.loadedAt = System.currentTimeMillis();
            SpriteCache.getInstance().requestImage(frameId);
        }

        if (cached == null) {
            return;
        }

        if (cached.image != null) {
            // Tall images hold three equal strips; row selects the one to draw.
            if (cached.image.getHeight() > 35) {
                int width = cached.image.getWidth();
                int stripHeight = cached.image.getHeight() / 3;
                painter.drawRegion(cached.image, 0, stripHeight * row, width, stripHeight, 0, x, y, 3);
            } else {
                int width = cached.image.getWidth();
                int height = cached.image.getHeight();
                painter.drawRegion(cached.image, 0, 0, width, height, 0, x, y, 3);
            }
        }

        // Stamped even while the image is still missing, so purgeStale keeps entries that are
        // still being asked for.
        cached.lastUsed = System.currentTimeMillis();
    }

    /**
     * Runs the same lookup as drawFrame but draws nothing; an uncached frame reports false on the
     * first call even if it decoded, and true on the next call.
     */
    public static boolean isReady(int frameId) {
        if (frameId < rows.length  && rows[frameId][1] < AbstractTransferHandler[rows[frameId][0]].getWidth() && rows[frameId][3] < AbstractTransferHandler[rows[frameId][0]].getWidth() && rows[frameId][2] < AbstractTransferHandler[rows[frameId][0]].getHeight() && rows[frameId][4] < AbstractTransferHandler[rows[frameId][0]].getHeight()) {
            return true;
        }

        LoadedImage cached;
        if ((cached = (LoadedImage)FrameDecoder.get(String.valueOf(frameId))) == null) {
            cached = new LoadedImage();
            FrameDecoder.put(String.valueOf(frameId), cached);
            cached.image = SharedState.decodeImage(ResourceStore.load(String.valueOf(frameId)));
            if (cached.image == null) {
                cached.loadedAt = System.currentTimeMillis();
                SpriteCache.getInstance().requestImage(frameId);
            }

            return false;
        } else {
            if (cached.image != null) {
                return true;
            } else if (cached.image == null && System.currentTimeMillis() - cached.loadedAt > 60000L) {
                cached.loadedAt = System.currentTimeMillis();
                SpriteCache.getInstance().requestImage(frameId);
                return false;
            } else {
                return false;
            }
        }
    }

    public static void releaseImages() {
        // Once this runs, loadImages has to run again before any frame id inside the table can be
        // drawn.
        AbstractTransferHandler = null;
        System.gc();
    }

    public static void purgeStale() {
        try {
            Enumeration keys = FrameDecoder.keys();
            while (keys.hasMoreElements()) {
                String key;
                LoadedImage cached = (LoadedImage) FrameDecoder.get(key = (String) keys.nextElement());
                // An entry not drawn for more than 180000 ms is dropped; the next draw of that
                // frame reloads it from ResourceStore.
                if (System.currentTimeMillis() - cached.lastUsed > 180000L) {
                    FrameDecoder.remove(key);
                }
            }
        } catch (Exception e) {
        }
    }

    public static int frameDelay(int frameId) {
        // Returns column 4 of the row, the same value the draw methods pass as the region height.
        return rows[frameId][4];
    }

    public static void create() {
        new Playfield();
    }

    /**
     * Same lookup as drawFrame, but the caller's transform and anchor are passed on, and cached
     * images are always drawn whole with no strip selection.
     */
    public static void drawFrameTransformed(RegionPainter painter, int frameId, int x, int y, int transform, int anchor) {
        if (frameId < rows.length  && rows[frameId][1] < AbstractTransferHandler[rows[frameId][0]].getWidth() && rows[frameId][3] < AbstractTransferHandler[rows[frameId][0]].getWidth() && rows[frameId][2] < AbstractTransferHandler[rows[frameId][0]].getHeight() && rows[frameId][4] < AbstractTransferHandler[rows[frameId][0]].getHeight()) {
            painter.drawRegion(AbstractTransferHandler[rows[frameId][0]], rows[frameId][1], rows[frameId][2], rows[frameId][3], rows[frameId][4], transform, x, y, anchor);
            return;
        }

        LoadedImage cached;
        if ((cached = (LoadedImage)FrameDecoder.get(String.valueOf(frameId))) == null) {
            cached = new LoadedImage();
            FrameDecoder.put(String.valueOf(frameId), cached);
            cached.image = SharedState.decodeImage(ResourceStore.load(String.valueOf(frameId)));
            if (cached.image == null) {
                cached.loadedAt = System.currentTimeMillis();
                SpriteCache.getInstance().requestImage(frameId);
            }
        } else if (cached.image == null && System.currentTimeMillis() - cached.loadedAt > 60000L) {
            cached.loadedAt = System.currentTimeMillis();
            SpriteCache.getInstance().requestImage(frameId);
        }

        if (cached == null) {
            return;
        }

        if (cached.image != null) {
            int width = cached.image.getWidth();
            int height = cached.image.getHeight();
            painter.drawRegion(cached.image, 0, 0, width, height, transform, x, y, anchor);
        }

        cached.lastUsed = System.currentTimeMillis();
    }

    /**
     * Stores bytes that arrived for a frame, replacing any image already cached for that id.
     */
    public static void store(int frameId, byte[] data) {
        LoadedImage cached;
        if ((cached = (LoadedImage)FrameDecoder.get(String.valueOf(frameId))) == null) {
            cached = new LoadedImage();
            FrameDecoder.put(String.valueOf(frameId), cached);
        }

        cached.image = SharedState.decodeImage(data);
        // The bytes are written to ResourceStore only when GameMidlet.threadEnabled is not 1, so
        // later cache misses can decode them from there.
        if (GameMidlet.threadEnabled != 1) {
            ResourceStore.save(String.valueOf(frameId), data);
        }
    }

    public static void loadImages() {
        // The old atlases are released and collected first, so the old and new sets are never in
        // memory together.
        AbstractTransferHandler = null;
        System.gc();

        AbstractTransferHandler = new Image[] {ImageLoader.loadImage(StringDecoder.decode("")), ImageLoader.loadImage(StringDecoder.decode("")), ImageLoader.loadImage(StringDecoder.decode("")), ImageLoader.loadImage(StringDecoder.decode("")), ImageLoader.loadImage(StringDecoder.decode(""))};
        Image.createRGBImage(new int[] {-2013265920}, 1, 1, true);
    }

    private static void loadRows() {
        try {
            DataInputStream stream;
            // Format: a short row count, then per row one unsigned byte and four shorts, 9 bytes
            // each; a count of 2 takes 2 + 18 = 20 bytes.
            rows = new int[(stream = new DataInputStream(new ByteArrayInputStream(ResourceStore.load(StringDecoder.decode(""))))).readShort()][5];

            for (int i = 0; i < rows.length; ++i) {
                rows[i][0] = stream.readUnsignedByte();
                rows[i][1] = stream.readShort();
                rows[i][2] = stream.readShort();
                rows[i][3] = stream.readShort();
                rows[i][4] = stream.readShort();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clears() {
        // All shared state is dropped; cinitclone, loadRows and loadImages have to run again
        // before any other method here is used.
        rows = null;
        AbstractTransferHandler = null;
        FrameDecoder = null;
    }
}
