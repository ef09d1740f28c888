/*
 * Plays server-supplied sprite animations on the playfield, sharing their parsed frame data and
 * sprite sheets across instances. register creates an instance and adds it to BaseLayer.label;
 * each update copies the parsed AnimationData from the pending table into the shared slots array,
 * asks SessionHandler for missing data or images with retry delays, then advances the frame and
 * removes the instance when its time or loop count runs out. storeAnimation and storeImage take
 * the replies, with parseFrames turning the bytes into regions, frames and a play sequence. paint
 * draws the current frame's regions from the sprite sheet, mirrored when direction is not
 * positive. The prune methods evict stale entries, and clears drops every shared table until
 * cinitclone builds them again.
 */
package app.ui;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

public final class CacheEntry extends BaseLayer {
    /**
     * Both an index into slots and, as a decimal string, the key into cache and pending; slots has
     * 20 entries, so ids from 20 up throw inside update and land in its catch.
     */
    private short animationId;
    private CachedIcon sprite;
    private int x;
    private int y;
    /**
     * Position in the current slot's sequence, not a direct index into frames.
     */
    private int frameIndex;
    /**
     * Only the sign matters: positive draws the regions as stored, zero or negative draws them
     * mirrored.
     */
    private int direction;
    private byte loopCount;
    /**
     * Absolute deadline in milliseconds, or -1 when the animation is limited by loopCount instead.
     */
    private long endTime;
    private static AnimationData[] slots;
    private static Hashtable cache;
    private static Hashtable pending;
    private boolean looping;

    static {
        // cinitclone runs right after, so the shared tables exist before any static method is
        // used.
        Static.regClass(35);
        cinitclone();
    }

    public CacheEntry() {
        this.loopCount = (byte)0;
        this.endTime = 0L;
    }
    
    public static void cinitclone() {
        CacheEntry.slots = new AnimationData[20];
        CacheEntry.cache = new Hashtable();
        CacheEntry.pending = new Hashtable();
    }
    
    /**
     * An entry that already has a sequence is kept; a placeholder left by update, whose sequence
     * is null, is replaced by the parsed data.
     */
    public static void storeAnimation(final short n, final byte[] array) {
        final AnimationData existing = (AnimationData)CacheEntry.pending.get(String.valueOf(n));
        if (existing == null || existing.sequence == null) {
            final AnimationData data = parseFrames(n, array);
            CacheEntry.pending.put(String.valueOf(n), data);
        }
    }
    
    /**
     * CachedIcon.length holds the last time update drew with this sheet, so a sheet unused for 60
     * seconds is dropped and will be fetched again.
     */
    public static void pruneCache() {
        try {
            final Enumeration<String> keys = (Enumeration<String>)CacheEntry.cache.keys();
            while (keys.hasMoreElements()) {
                final String s = keys.nextElement();
                final CachedIcon loadedImage = (CachedIcon)CacheEntry.cache.get(s);
                if (System.currentTimeMillis() - loadedImage.length > 60000L) {
                    CacheEntry.cache.remove(s);
                }
            }
        }
        catch (Exception ex) {}
    }
    
    public static void prunePending() {
        try {
            final Enumeration<String> keys = (Enumeration<String>)CacheEntry.pending.keys();
            while (keys.hasMoreElements()) {
                final String s = keys.nextElement();
                final AnimationData data = (AnimationData)CacheEntry.pending.get(s);
                if (System.currentTimeMillis() - data.createdTime > 600000L) {
                    CacheEntry.pending.remove(s);
                }
            }
        }
        catch (Exception ex) {}
    }
    
    public final void paint(final Graphics regionPainter) {
        if (this.sprite == null || this.sprite.icon == null || this.currentSlot().sequence == null) {
            return;
        }
        // The sequence picks which frame to show, so one frame can recur at several steps.
        final AnimationFrame frame = this.currentSlot().frames[this.currentSlot().sequence[this.frameIndex]];
        for (int i = 0; i < frame.offsetsX.length; ++i) {
            final AnimationData data = this.currentSlot();
            final byte regionId = frame.regionIds[i];
            final ImageRegion region = data.regions[regionId];
            if (this.direction > 0) {
                // Anchor 20 is TOP|LEFT, so the part's offset places its top-left corner; both
                // branches raise the part by one pixel.
                regionPainter.drawRegion(this.sprite.icon, region.x, region.y, region.width, region.height, 0, this.x + frame.offsetsX[i], this.y + frame.offsetsY[i] - 1, 20);
            }
            else {
                // mirrored region, anchored at its right edge
                regionPainter.drawRegion(this.sprite.icon, region.x, region.y, region.width, region.height, 2, this.x - frame.offsetsX[i], this.y + frame.offsetsY[i] - 1, 24);
            }
        }
    }
    
    private AnimationData currentSlot() {
        return CacheEntry.slots[this.animationId];
    }
    
    /**
     * Format: a byte region count; per region one skipped byte, then x, y, width and height as
     * unsigned bytes; a short frame count; per frame a byte part count, then per part a short x
     * offset, a short y offset and a byte region index; finally a short sequence length and that
     * many short frame indices. Any read error, or a count read as negative, yields null.
     */
    private static AnimationData parseFrames(final short id, final byte[] array) {
        try {
            final AnimationData data = new AnimationData();
            final DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(array));
            data.regions = new ImageRegion[dataInputStream.readByte()];
            for (int i = 0; i < data.regions.length; ++i) {
                data.regions[i] = new ImageRegion();
                dataInputStream.readByte();
                data.regions[i].x = dataInputStream.readUnsignedByte();
                data.regions[i].y = dataInputStream.readUnsignedByte();
                data.regions[i].width = dataInputStream.readUnsignedByte();
                data.regions[i].height = dataInputStream.readUnsignedByte();
            }
            data.frames = new AnimationFrame[dataInputStream.readShort()];
            for (int j = 0; j < data.frames.length; ++j) {
                data.frames[j] = new AnimationFrame();
                final byte partCount = dataInputStream.readByte();
                data.frames[j].offsetsX = new short[partCount];
                data.frames[j].offsetsY = new short[partCount];
                data.frames[j].regionIds = new byte[partCount];
                for (int k = 0; k < partCount; ++k) {
                    data.frames[j].offsetsX[k] = dataInputStream.readShort();
                    data.frames[j].offsetsY[k] = dataInputStream.readShort();
                    data.frames[j].regionIds[k] = dataInputStream.readByte();
                }
            }
            final short sequenceLength = dataInputStream.readShort();
            data.sequence = new short[sequenceLength];
            for (int l = 0; l < sequenceLength; ++l) {
                data.sequence[l] = dataInputStream.readShort();
            }
            return data;
        }
        catch (Exception ex) {
            return null;
        }
    }
    
    /**
     * Example: loopCount 3 with n 0 plays the sequence three times; a negative loopCount loops
     * forever; a positive n instead keeps it looping until n seconds have passed.
     */
    public static void register(final short animationId, final int x, final int y, final byte loopCount, final short n, final int direction) {
        final CacheEntry playfield = new CacheEntry();
        playfield.animationId = animationId;
        playfield.x = x;
        playfield.y = y;
        playfield.loopCount = loopCount;
        if (playfield.loopCount < 0) {
            playfield.looping = true;
        }
        else {
            playfield.looping = false;
        }
        if (n > 0) {
            // n is a short, so n * 1000 stays within int range.
            playfield.endTime = System.currentTimeMillis() + n * 1000;
        }
        else {
            playfield.endTime = -1L;
        }
        playfield.direction = direction;
        BaseLayer.label.addElement(playfield);
    }
    
    public final void update() {
        try {
            // Re-reading pending each tick lets data stored by storeAnimation reach the shared
            // slot without any other notification.
            CacheEntry.slots[this.animationId] = (AnimationData)CacheEntry.pending.get(String.valueOf(this.animationId));
            if (CacheEntry.slots[this.animationId] == null) {
                // An empty placeholder marks the request as sent, so the next ticks wait instead
                // of asking again right away.
                CacheEntry.slots[this.animationId] = new AnimationData();
                CacheEntry.pending.put(String.valueOf(this.animationId), CacheEntry.slots[this.animationId]);
                this.currentSlot().requestTime = System.currentTimeMillis();
                SessionHandler.getInstance().request((byte)1, this.animationId);
            }
            else if (this.currentSlot().sequence == null && System.currentTimeMillis() - this.currentSlot().requestTime > 3000L) {
                this.currentSlot().requestTime = System.currentTimeMillis();
                SessionHandler.getInstance().request((byte)1, this.animationId);
            }
            if (this.currentSlot().sequence != null) {
                this.sprite = (CachedIcon)CacheEntry.cache.get(String.valueOf(this.animationId));
                if (this.sprite == null) {
                    this.sprite = new CachedIcon();
                    CacheEntry.cache.put(String.valueOf(this.animationId), this.sprite);
                    // The sheet is first looked up in local Storage; only when that does not
                    // decode is the image requested (type 0) from the server.
                    this.sprite.icon = ImageDecoder.decode(Storage.read(new StringBuffer().append(StringDecoder.decode("")).append(this.animationId).toString()));
                    if (this.sprite.icon == null) {
                        this.sprite.loadedAt = System.currentTimeMillis();
                        SessionHandler.getInstance().request((byte)0, this.animationId);
                    }
                }
                else if (this.sprite.icon == null && System.currentTimeMillis() - this.sprite.loadedAt > 6000L) {
                    this.sprite.loadedAt = System.currentTimeMillis();
                    SessionHandler.getInstance().request((byte)0, this.animationId);
                }
            }
            if (this.sprite == null || this.sprite.icon == null || this.currentSlot().sequence == null) {
                return;
            }
            ++this.frameIndex;
            // End-of-pass handling runs only when the index passes the last sequence step; a
            // removed instance keeps its last index, so it must not be drawn again.
            if (this.frameIndex >= this.currentSlot().sequence.length) {
                if (this.endTime != -1L) {
                    if (this.endTime - System.currentTimeMillis() <= 0L) {
                        BaseLayer.label.removeElement(this);
                    }
                    else {
                        this.frameIndex = 0;
                    }
                }
                else if (!this.looping) {
                    // A loopCount of 0 or 1 ends after one pass, since the decrement makes it 0 or
                    // less.
                    --this.loopCount;
                    if (this.loopCount <= 0) {
                        BaseLayer.label.removeElement(this);
                    }
                    else {
                        this.frameIndex = 0;
                    }
                }
                else {
                    this.frameIndex = 0;
                }
            }
            // Touching the sheet every tick keeps pruneCache from evicting a sheet still on
            // screen.
            this.sprite.length = System.currentTimeMillis();
        }
        catch (Exception ex) {
            System.out.println(new StringBuffer().append(StringDecoder.decode("")).append(ex.toString()).toString());
        }
    }
    
    public static void storeImage(final short n, final byte[] array) {
        CachedIcon loadedImage;
        if ((loadedImage = (CachedIcon)CacheEntry.cache.get(String.valueOf(n))) == null) {
            loadedImage = new CachedIcon();
            CacheEntry.cache.put(String.valueOf(n), loadedImage);
        }
        loadedImage.icon = ImageDecoder.decode(array);
        // The image bytes are saved for later reads in update unless GameMidlet.mode is 1.
        if (GameMidlet.mode != 1) {
            Storage.writeBytes(new StringBuffer().append(StringDecoder.decode("")).append(n).toString(), array);
        }
    }
    
    /**
     * After this, every method that touches the tables throws until cinitclone runs again.
     */
    public static void clears() {
        CacheEntry.slots = null;
        CacheEntry.cache = null;
        CacheEntry.pending = null;
    }
}
