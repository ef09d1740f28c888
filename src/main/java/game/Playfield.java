package game;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Hashtable;

public final class Playfield extends GameObject {
    private short animationId;
    private LoadedImage sprite;
    private int x;
    private int y;
    private int frameIndex;
    private int direction;
    private byte loopCount;
    private long endTime;
    private static AnimationData[] slots;
    private static Hashtable cache;
    private static Hashtable pending;
    private boolean looping;

    static {
        Static.regClass(35);
        cinitclone();
    }

    public Playfield() {
        this.loopCount = (byte)0;
        this.endTime = 0L;
    }
    
    public static void cinitclone() {
        Playfield.slots = new AnimationData[20];
        Playfield.cache = new Hashtable();
        Playfield.pending = new Hashtable();
    }
    
    public static void storeAnimation(final short n, final byte[] array) {
        if (((AnimationData)Playfield.pending.get(String.valueOf(n))).sequence == null) {
            new AnimationData();
            final AnimationData data = parseFrames(n, array);
            Playfield.pending.put(String.valueOf(n), data);
        }
    }
    
    public static void pruneCache() {
        try {
            final Enumeration<String> keys = (Enumeration<String>)Playfield.cache.keys();
            while (keys.hasMoreElements()) {
                final String s = keys.nextElement();
                final LoadedImage loadedImage = (LoadedImage)Playfield.cache.get(s);
                if (System.currentTimeMillis() - loadedImage.lastUsed > 60000L) {
                    Playfield.cache.remove(s);
                }
            }
        }
        catch (Exception ex) {}
    }
    
    public static void prunePending() {
        try {
            final Enumeration<String> keys = (Enumeration<String>)Playfield.pending.keys();
            while (keys.hasMoreElements()) {
                final String s = keys.nextElement();
                final AnimationData data = (AnimationData)Playfield.pending.get(s);
                if (System.currentTimeMillis() - data.createdTime > 600000L) {
                    Playfield.pending.remove(s);
                }
            }
        }
        catch (Exception ex) {}
    }
    
    public final void draw(final RegionPainter regionPainter) {
        if (this.sprite == null || this.sprite.image == null || this.currentSlot().sequence == null) {
            return;
        }
        final AnimationFrame frame = this.currentSlot().frames[this.currentSlot().sequence[this.frameIndex]];
        for (int i = 0; i < frame.offsetsX.length; ++i) {
            final AnimationData data = this.currentSlot();
            final byte regionId = frame.regionIds[i];
            final ImageRegion region = data.regions[regionId];
            if (this.direction > 0) {
                regionPainter.draw(this.sprite.image, region.x, region.y, region.width, region.height, 0, this.x + frame.offsetsX[i], this.y + frame.offsetsY[i] - 1, 20);
            }
            else {
                // mirrored region, anchored at its right edge
                regionPainter.draw(this.sprite.image, region.x, region.y, region.width, region.height, 2, this.x - frame.offsetsX[i], this.y + frame.offsetsY[i] - 1, 24);
            }
        }
    }
    
    private AnimationData currentSlot() {
        return Playfield.slots[this.animationId];
    }
    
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
    
    public static void register(final short animationId, final int x, final int y, final byte loopCount, final short n, final int direction) {
        final Playfield playfield = new Playfield();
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
            playfield.endTime = System.currentTimeMillis() + n * 1000;
        }
        else {
            playfield.endTime = -1L;
        }
        playfield.direction = direction;
        GameObject.instances.addElement(playfield);
    }
    
    public final void advance() {
        try {
            Playfield.slots[this.animationId] = (AnimationData)Playfield.pending.get(String.valueOf(this.animationId));
            if (Playfield.slots[this.animationId] == null) {
                Playfield.slots[this.animationId] = new AnimationData();
                Playfield.pending.put(String.valueOf(this.animationId), Playfield.slots[this.animationId]);
                this.currentSlot().requestTime = System.currentTimeMillis();
                NetClient.getInstance().request((byte)1, this.animationId);
            }
            else if (this.currentSlot().sequence == null && System.currentTimeMillis() - this.currentSlot().requestTime > 3000L) {
                this.currentSlot().requestTime = System.currentTimeMillis();
                NetClient.getInstance().request((byte)1, this.animationId);
            }
            if (this.currentSlot().sequence != null) {
                this.sprite = (LoadedImage)Playfield.cache.get(String.valueOf(this.animationId));
                if (this.sprite == null) {
                    this.sprite = new LoadedImage();
                    Playfield.cache.put(String.valueOf(this.animationId), this.sprite);
                    this.sprite.image = ImageUtil.createImage(LocalStore.load(new StringBuffer().append(SD.d("")).append(this.animationId).toString()));
                    if (this.sprite.image == null) {
                        this.sprite.requestTime = System.currentTimeMillis();
                        NetClient.getInstance().request((byte)0, this.animationId);
                    }
                }
                else if (this.sprite.image == null && System.currentTimeMillis() - this.sprite.requestTime > 6000L) {
                    this.sprite.requestTime = System.currentTimeMillis();
                    NetClient.getInstance().request((byte)0, this.animationId);
                }
            }
            if (this.sprite == null || this.sprite.image == null || this.currentSlot().sequence == null) {
                return;
            }
            ++this.frameIndex;
            if (this.frameIndex >= this.currentSlot().sequence.length) {
                if (this.endTime != -1L) {
                    if (this.endTime - System.currentTimeMillis() <= 0L) {
                        GameObject.instances.removeElement(this);
                    }
                    else {
                        this.frameIndex = 0;
                    }
                }
                else if (!this.looping) {
                    --this.loopCount;
                    if (this.loopCount <= 0) {
                        GameObject.instances.removeElement(this);
                    }
                    else {
                        this.frameIndex = 0;
                    }
                }
                else {
                    this.frameIndex = 0;
                }
            }
            this.sprite.lastUsed = System.currentTimeMillis();
        }
        catch (Exception ex) {
            System.out.println(new StringBuffer().append(SD.d("")).append(ex.toString()).toString());
        }
    }
    
    public static void storeImage(final short n, final byte[] array) {
        LoadedImage loadedImage;
        if ((loadedImage = (LoadedImage)Playfield.cache.get(String.valueOf(n))) == null) {
            loadedImage = new LoadedImage();
            Playfield.cache.put(String.valueOf(n), loadedImage);
        }
        loadedImage.image = ImageUtil.createImage(array);
        if (GameMidlet.threadEnabled != 1) {
            LocalStore.save(new StringBuffer().append(SD.d("")).append(n).toString(), array);
        }
    }
    
    public static void clears() {
        Playfield.slots = null;
        Playfield.cache = null;
        Playfield.pending = null;
    }
}
