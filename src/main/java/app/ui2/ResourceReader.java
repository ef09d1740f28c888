/*
 * Holds one sprite entry parsed from a text line, plus static helpers that keep data in named
 * record stores. parse fills the fields from a space-separated line, toLine writes them back in
 * the same order, and the count methods compare the sprite's frameDelays length with width and
 * duration. Every store helper uses one record per store: writes replace record 1 or add it, and
 * reads fetch record 1. The text and single-byte helpers wrap those two calls, and failed reads
 * return null or -1 instead of throwing.
 */
package app.ui2;

import java.io.InputStream;

import javax.microedition.rms.RecordStore;

public final class ResourceReader {
    public SpriteDef sprite;
    public int frameCount;
    public String name;
    public int x;
    public int y;
    public int width;
    public int height;
    public int duration;

    /**
     * Only applies when y is positive, and is true when the sprite has more frame delays than
     * width allows.
     */
    public final boolean isOverfull() {
        return this.y > 0 && ListUtils.length(this.sprite.frameDelays) > this.width;
    }

    /**
     * Returns how many delays go past width under the same condition as isOverfull; for example,
     * width 3 with 5 delays gives 2, and any case isOverfull rejects gives 0.
     */
    public final int extraCount() {
        return (this.y <= 0 || ListUtils.length(this.sprite.frameDelays) <= this.width) ? 0 : ListUtils.length(this.sprite.frameDelays) - this.width;
    }

    public final boolean isIncomplete() {
        return this.frameCount > 0 && ListUtils.length(this.sprite.frameDelays) < this.duration;
    }

    /**
     * Returns the shortfall against duration when frameCount is positive; for example, duration 10
     * with 4 delays gives 6, and it is 0 otherwise.
     */
    public final int missingCount() {
        return (this.frameCount <= 0 || ListUtils.length(this.sprite.frameDelays) >= this.duration) ? 0 : this.duration - ListUtils.length(this.sprite.frameDelays);
    }

    // Parses a space-separated line: name x y width height frameCount duration.
    // Returns null when both y and frameCount end up zero.
    public static ResourceReader parse(SpriteDef sprite, String line) {
        String[] tokens;
        ResourceReader res = new ResourceReader();
        res.sprite = sprite;
        tokens = StringUtils.split(line, " ");
        res.name = tokens[0];
        // The two try blocks are separate, so a bad or missing token in the first group does not
        // stop the second group from being parsed. For "a 1 2 3", x, y and width are set, the
        // second block fails at tokens[4] and zeroes height and frameCount, and the entry is still
        // returned because y is 2.
        try {
            res.x = Integer.parseInt(tokens[1]);
            res.y = Integer.parseInt(tokens[2]);
            res.width = Integer.parseInt(tokens[3]);
        } catch (Exception e) {
            res.height = 0;
            res.frameCount = 0;
        }
        try {
            res.height = Integer.parseInt(tokens[4]);
            res.frameCount = Integer.parseInt(tokens[5]);
            res.duration = Integer.parseInt(tokens[6]);
        } catch (Exception e2) {
            res.height = 0;
            res.frameCount = 0;
        }
        if (res.y == 0 && res.frameCount == 0) {
            return null;
        }
        return res;
    }

    public static void writeRecord(String name, byte[] data) {
        try {
            RecordStore rs = lib.RecordStore.cpenRecordStore(new StringBuffer().append("").append(name).toString(), true);
            // Updates record 1 if the store already has records; otherwise it adds the first
            // record, so later reads of record 1 find it.
            if (rs.getNumRecords() > 0) {
                rs.setRecord(1, data, 0, data.length);
            } else {
                rs.addRecord(data, 0, data.length);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
        }
    }

    public static byte[] readRecord(String name) {
        try {
            // Any failure, such as a missing store or record, is caught below and returns null.
            RecordStore rs = lib.RecordStore.cpenRecordStore(new StringBuffer().append("").append(name).toString(), false);
            byte[] result = rs.getRecord(1);
            rs.closeRecordStore();
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    public static void writeText(String name, String text) {
        try {
            writeRecord(name, text.getBytes(StringDecoder.decode("")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String readText(String name) {
        byte[] data = readRecord(name);
        if (data == null) {
            return null;
        }
        try {
            // Falls back to the platform default encoding if the named encoding cannot be used.
            return new String(data, StringDecoder.decode(""));
        } catch (Exception e) {
            return new String(data);
        }
    }

    public static int readFirstByte(String name) {
        byte[] data = readRecord(name);
        // Returns -1 when nothing is stored. Bytes are signed, so writeByte(name, 200) reads back
        // as -56.
        return data == null ? -1 : data[0];
    }

    public static void writeByte(String name, int value) {
        try {
            writeRecord(name, new byte[]{(byte) value});
        } catch (Exception e) {
        }
    }

    /**
     * Does the same single-record write as writeRecord, but prints the stack trace on failure
     * instead of ignoring it.
     */
    public static void writeRecordLogged(String name, byte[] data) {
        try {
            RecordStore rs = lib.RecordStore.cpenRecordStore(new StringBuffer().append("").append(name).toString(), true);
            if (rs.getNumRecords() > 0) {
                rs.setRecord(1, data, 0, data.length);
            } else {
                rs.addRecord(data, 0, data.length);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearAll() {
        deleteRecord(StringDecoder.decode(""));
        deleteRecord(StringDecoder.decode(""));
        deleteRecord(StringDecoder.decode(""));
        deleteRecord(StringDecoder.decode(""));
        deleteRecord(StringDecoder.decode(""));
        deleteRecord(StringDecoder.decode(""));
        deleteRecord(StringDecoder.decode(""));
        deleteRecord(StringDecoder.decode(""));
        deleteRecord(StringDecoder.decode(""));
        deleteRecord(StringDecoder.decode(""));
        deleteRecord(StringDecoder.decode(""));
        deleteRecord(StringDecoder.decode(""));
    }

    public static void deleteRecord(String name) {
        try {
            lib.RecordStore.celeteRecordStore(new StringBuffer().append("").append(name).toString());
        } catch (Exception e) {
        }
    }

    public static InputStream openResource(String path) {
        // Resolves the path against the String class, so the resource is looked up through that
        // class's loader rules.
        return "".getClass().getResourceAsStream(path);
    }

    public final String toLine() {
        return new StringBuffer().append(this.name).append(" ").append(this.x).append(" ").append(this.y).append(" ").append(this.width).append(" ").append(this.height).append(" ").append(this.frameCount).append(" ").append(this.duration).toString();
    }
}
