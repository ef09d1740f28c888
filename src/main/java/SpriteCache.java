/*
 * Draws numbered frames either as regions cut from five sheet images or as whole images held in a
 * Hashtable keyed by the frame index as a string. Playfield is read from a byte stream and holds
 * one row per index: an unsigned byte choosing the sheet, then four shorts. The first two are
 * compared against the sheet's width and height, and so are the last two. An index goes down the
 * sheet path only when it has a row and all four values fall inside its sheet. Any other index
 * uses the cache: stored bytes are decoded on first use, ImageRequester is asked to fetch when
 * that yields nothing, loadFrame fills entries later, and evictStale drops idle ones.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class SpriteCache {

    public static int[][] Playfield ;
    private static Image[] AbstractTransferHandler = null ;
    public static Hashtable FrameDecoder ;
    public short label ;
    public short label3 ;
    public short busy ;
    public short TokenWriter ;

    static {
        // The static block runs before any static member is used, so FrameDecoder is non-null from
        // the start.
        Static.regClass(74);
        cinitclone();
    }

    /**
     * Every construction rereads the whole table into the shared Playfield.
     */
    public SpriteCache() {
        loadPlayfield(); }
    /**
     * Each value is narrowed to a short, so anything outside -32768..32767 wraps; for example
     * 40000 is stored as -25536.
     */
    public SpriteCache(int c, int cx, int cy, int md, int mode) {
        label = (short) cx;
        label3 = (short) cy;
        busy = (short) md;
        TokenWriter = (short) mode;
    }
    public static void init() {
        new SpriteCache();
    }
    public static void cinitclone() {
        // Replaces the cache, dropping every entry and any pending retry timing.
        FrameDecoder = new Hashtable ();
    }

    private static void loadPlayfield() {
        try {
            // The stream is a short row count followed by 9 bytes per row (1 + 4 × 2). A count of
            // 2 therefore needs 2 + 18 = 20 bytes.
            DataInputStream d = new DataInputStream(new ByteArrayInputStream(DataStore.decodeBytes(SD.d("")))) ;
            Playfield = new int[d.readShort()][5] ;
            for (int i = 0; i < Playfield.length; i++) {
                Playfield[i][0] = d.readUnsignedByte() ;
                Playfield[i][1] = d.readShort() ;
                Playfield[i][2] = d.readShort() ;
                Playfield[i][3] = d.readShort() ;
                Playfield[i][4] = d.readShort() ;
            }
        } catch (Exception e) {
            // If reading fails, Playfield stays null or keeps whatever rows were filled before the
            // failure.
            e.printStackTrace() ;
        }
    }

    public static void releaseImages() {
        // Once the sheets are nulled, drawing any index that has a row throws until releaseAll
        // runs again. Indices past the table end still work.
        AbstractTransferHandler = null;
        System.gc();
    }
    public static void releaseAll() {
        // The old sheets are dropped and collected before the new five are decoded, so both sets
        // need not be held at once. Column 0 of every row must be 0..4.
        AbstractTransferHandler = null;
        System.gc();
        AbstractTransferHandler = new Image[]{ImageLoader.decodeImage(SD.d("")), ImageLoader.decodeImage(SD.d("")), ImageLoader.decodeImage(SD.d("")), ImageLoader.decodeImage(SD.d("")),
ImageLoader.decodeImage(SD.d(""))};
        Image.createRGBImage(new int[]{-2013265920}, 1, 1, true);
    }

    public static void evictStale() {
        try {
            Enumeration keys = FrameDecoder.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                LoadedImage li = (LoadedImage) FrameDecoder.get(key);
                // 180000 ms is three minutes. An entry last drawn at time t is removed on the
                // first sweep after t + 180000, including entries still waiting for an image. Any
                // exception ends the sweep silently.
                if (System.currentTimeMillis() - li.touchedAt > 180000L) {
                    FrameDecoder.remove(key);
                }
            }
        } catch (Exception e) {
        }

    }
    /**
     * Creates the entry if absent and replaces its image, but leaves touchedAt unchanged.
     */
    public static void loadFrame(int imageResId, byte[] pngData) {
        LoadedImage li = (LoadedImage) FrameDecoder.get(String.valueOf(imageResId));
        if (li == null) {
            li = new LoadedImage();
            FrameDecoder.put(String.valueOf(imageResId), li);
        }

        li.image = ImageCodec.decodeImage(pngData);
        if (GameMidlet.mode != 1) {
            // The bytes are stored under the same key the draw paths decode from, so a later fresh
            // entry can be rebuilt from the store. Storing is skipped when GameMidlet.mode is 1.
            DataStore.storeFrame(String.valueOf(imageResId), pngData);
        }

    }

    /**
     * After this call, every other method fails until cinitclone, init and releaseAll have run
     * again.
     */
    public static void clears() {
        Playfield = null;
        AbstractTransferHandler = null;
        FrameDecoder = null;
    }

    public static void drawFrameAt(RegionPainter g, int frameTileIndex, int drawTx0, int drawTy0, int offX, int offY) {
        if (frameTileIndex >= Playfield.length || Playfield[frameTileIndex][1] >= AbstractTransferHandler[Playfield[frameTileIndex][0]].getWidth()
                || Playfield[frameTileIndex][3] >= AbstractTransferHandler[Playfield[frameTileIndex][0]].getWidth()
                || Playfield[frameTileIndex][2] >= AbstractTransferHandler[Playfield[frameTileIndex][0]].getHeight()
                || Playfield[frameTileIndex][4] >= AbstractTransferHandler[Playfield[frameTileIndex][0]].getHeight()) {
            LoadedImage li;
            if ((li = (LoadedImage) FrameDecoder.get(String.valueOf(frameTileIndex))) == null) {
                li = new LoadedImage();
                FrameDecoder.put(String.valueOf(frameTileIndex), li);
                li.image = ImageCodec.decodeImage(DataStore.decodeBytes(String.valueOf(frameTileIndex)));
                if (li.image == null) {
                    li.loadedAt = System.currentTimeMillis();
                    ImageRequester.getInstance().scheduleLoad(frameTileIndex);
                }
            } else if (li.image == null && System.currentTimeMillis() - li.loadedAt > 60000L) {
                li.loadedAt = System.currentTimeMillis();
                ImageRequester.getInstance().scheduleLoad(frameTileIndex);
            }

            if (li != null) {
                if (li.image != null) {
                    g.drawImage(li.image, 0, 0, li.image.getWidth(), li.image.getHeight(), offX, drawTx0, drawTy0, offY );
                }

                // Drawing an entry, or failing to, keeps it safe from evictStale for three more
                // minutes.
                li.touchedAt = System.currentTimeMillis();
            }

        } else {
            g.drawImage(AbstractTransferHandler[Playfield[frameTileIndex][0]],
                    Playfield[frameTileIndex][1], Playfield[frameTileIndex][2],
                    Playfield[frameTileIndex][3], Playfield[frameTileIndex][4],
                    offX, drawTx0, drawTy0, offY );
        }
    }

    public static void drawFrame(RegionPainter g, int frameTileIndex, int drawTx0, int drawTy0, int offX, int offY, int charDir) {
        if (frameTileIndex >= Playfield.length || Playfield[frameTileIndex][1] >= AbstractTransferHandler[Playfield[frameTileIndex][0]].getWidth()
                || Playfield[frameTileIndex][3] >= AbstractTransferHandler[Playfield[frameTileIndex][0]].getWidth()
                || Playfield[frameTileIndex][2] >= AbstractTransferHandler[Playfield[frameTileIndex][0]].getHeight()
                || Playfield[frameTileIndex][4] >= AbstractTransferHandler[Playfield[frameTileIndex][0]].getHeight()) {
            LoadedImage li;
            if ((li = (LoadedImage) FrameDecoder.get(String.valueOf(frameTileIndex))) == null) {
                li = new LoadedImage();
                FrameDecoder.put(String.valueOf(frameTileIndex), li);
                li.image = ImageCodec.decodeImage(DataStore.decodeBytes(String.valueOf(frameTileIndex)));
                if (li.image == null) {
                    li.loadedAt = System.currentTimeMillis();
                    ImageRequester.getInstance().scheduleLoad(frameTileIndex);
                }
            } else if (li.image == null && System.currentTimeMillis() - li.loadedAt > 60000L) {
                li.loadedAt = System.currentTimeMillis();
                ImageRequester.getInstance().scheduleLoad(frameTileIndex);
            }

            if (li != null) {
                if (li.image != null) {
                    // tall images hold three stacked frames; charDir picks one
                    if (li.image.getHeight() > 35) {
                        int w = li.image.getWidth();
                        int h = li.image.getHeight() / 3;
                        // offX and offY are ignored here; the fixed values 0 and 3 take their
                        // places in every call in this method.
                        g.drawImage(li.image, 0, charDir * h, w, h, 0, drawTx0, drawTy0, 3 );
                    } else {
                        g.drawImage(li.image, 0, 0, li.image.getWidth(), li.image.getHeight(), 0, drawTx0, drawTy0, 3 );
                    }
                }

                li.touchedAt = System.currentTimeMillis();
            }

        } else {
            g.drawImage(AbstractTransferHandler[Playfield[frameTileIndex][0]],
                    Playfield[frameTileIndex][1], Playfield[frameTileIndex][2],
                    Playfield[frameTileIndex][3], Playfield[frameTileIndex][4],
                    0, drawTx0, drawTy0, 3 );
        }
    }

    public static int frameDelay(int frameIndex) {
        // Returns column 4, the same value the draw paths pass as the fifth drawImage argument and
        // check against sheet height.
        return Playfield[frameIndex][4];
    }

    /**
     * Follows the same lookup as drawing but draws nothing and does not refresh touchedAt.
     */
    public static boolean isAvailable(int frameTileIndex) {
        if (frameTileIndex >= Playfield.length || Playfield[frameTileIndex][1] >= AbstractTransferHandler[Playfield[frameTileIndex][0]].getWidth()
                || Playfield[frameTileIndex][3] >= AbstractTransferHandler[Playfield[frameTileIndex][0]].getWidth()
                || Playfield[frameTileIndex][2] >= AbstractTransferHandler[Playfield[frameTileIndex][0]].getHeight()
                || Playfield[frameTileIndex][4] >= AbstractTransferHandler[Playfield[frameTileIndex][0]].getHeight()) {
            LoadedImage li;
            if ((li = (LoadedImage) FrameDecoder.get(String.valueOf(frameTileIndex))) == null) {
                li = new LoadedImage();
                FrameDecoder.put(String.valueOf(frameTileIndex), li);
                li.image = ImageCodec.decodeImage(DataStore.decodeBytes(String.valueOf(frameTileIndex)));
                if (li.image == null) {
                    li.loadedAt = System.currentTimeMillis();
                    ImageRequester.getInstance().scheduleLoad(frameTileIndex);
                }

                // Returns false on the first miss even if decoding just succeeded, so a stored
                // frame reports true only from the second call onward.
                return false;
            }

            if (li.image != null) {
                return true;
            }

            if (li.image == null && System.currentTimeMillis() - li.loadedAt > 60000L) {
                li.loadedAt = System.currentTimeMillis();
                ImageRequester.getInstance().scheduleLoad(frameTileIndex);
            }
            return false;
        }

        // Sheet-path indices are reported as available without any further check.
        return true;
    }

}
