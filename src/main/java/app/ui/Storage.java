/*
 * Static helpers keep one record per named RMS store: reads fetch record 1, and writes overwrite
 * record 1 or add it when the store is empty. Failures become null or -1, or are swallowed.
 * Instances hold one parsed line of seven space-separated fields tied to a SpriteDef. Their
 * threshold checks compare the max and min fields against ItemCounts.count for the sprite's name,
 * with maxSet and minSet acting as enable flags.
 */
package app.ui;

import java.io.InputStream;

import javax.microedition.rms.RecordStore;

public final class Storage {
    public int maxSet, label3;
    public String title;
    public int max;
    public SpriteDef sprite;
    public int minSet;
    public int debugMode;
    public int min;

    public static byte[] read(String name) {
        byte[] record = null;

        try {
            RecordStore store;
            // Opening without create makes a missing store throw, so the catch turns it into a
            // null result.
            record = (store = RecordStore.openRecordStore("" + name, false)).getRecord(1);
            store.closeRecordStore();
        } catch (Exception e) {
            record = null;
        }

        return record;
    }

    public static int readByte(String name) {
        byte[] data;
        // The first byte comes back sign-extended, so the result ranges over -128 to 127, and -1
        // also marks a missing store.
        return (data = read(name)) == null ? -1 : (int) data[0];
    }

    public static InputStream resource(String path) {
        // A path without a leading slash is resolved relative to the String class's package.
        return "".getClass().getResourceAsStream(path);
    }

    public static void write(String name, String text) {
        try {
            // The text is encoded with the decoded charset name, and the catch falls back to the
            // platform default encoding when that name is rejected.
            writeBytes(name, text.getBytes(StringDecoder.decode("")));
        } catch (Exception e) {
            writeBytes(name, text.getBytes());
        }
    }

    /**
     * Each of the twelve store deletions ignores its own failure, so a missing store does not stop
     * the rest.
     */
    public static void init() {
        delete(StringDecoder.decode(""));
        delete(StringDecoder.decode(""));
        delete(StringDecoder.decode(""));
        delete(StringDecoder.decode(""));
        delete(StringDecoder.decode(""));
        delete(StringDecoder.decode(""));
        delete(StringDecoder.decode(""));
        delete(StringDecoder.decode(""));
        delete(StringDecoder.decode(""));
        delete(StringDecoder.decode(""));
        delete(StringDecoder.decode(""));
        delete(StringDecoder.decode(""));
    }

    public static String readString(String name) {
        byte[] data;
        if ((data = read(name)) == null) {
            return null;
        } else {
            try {
                return new String(data, StringDecoder.decode(""));
            } catch (Exception e) {
                return new String(data);
            }
        }
    }

    public static void writeBytes(String name, byte[] data) {
        try {
            RecordStore store;
            // A new store's first added record gets ID 1, which keeps later setRecord(1) and
            // getRecord(1) calls aligned.
            if ((store = RecordStore.openRecordStore("" + name, true)).getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }

            store.closeRecordStore();
        } catch (Exception e) {
        }
    }

    public final boolean isUnderMin() {
        return this.minSet > 0 && ItemCounts.count(this.sprite.name) < this.min;
    }

    public static void delete(String name) {
        try {
            RecordStore.deleteRecordStore("" + name);
        } catch (Exception e) {
        }

    }

    /**
     * This behaves like writeBytes, except that failures print a stack trace instead of being
     * silently dropped.
     */
    public static void writeBytesLogged(String name, byte[] data) {
        try {
            RecordStore store;
            if ((store = RecordStore.openRecordStore("" + name, true)).getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }

            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void writeByte(String name, int value) {
        try {
            // Only the low 8 bits are kept, so 300 is stored as 44.
            writeBytes(name, new byte[]{(byte) value});
        } catch (Exception e) {
        }

    }

    // Parses a space-separated line: a name followed by six integers.
    public static Storage create(SpriteDef sprite, String line) {
        // In the first block, fields parsed before an exception keep their values. Any failure in
        // the second block, even after debugMode parsed, zeroes debugMode and minSet.
        Storage rs = new Storage();
        rs.sprite = sprite;
        String[] parts = Utils.split(line, " ");
        rs.title = parts[0];

        try {
            rs.label3 = Integer.parseInt(parts[1]);
            rs.maxSet = Integer.parseInt(parts[2]);
            rs.max = Integer.parseInt(parts[3]);
        } catch (Exception e) {
            rs.debugMode = 0;
            rs.minSet = 0;
        }

        try {
            rs.debugMode = Integer.parseInt(parts[4]);
            rs.minSet = Integer.parseInt(parts[5]);
            rs.min = Integer.parseInt(parts[6]);
        } catch (Exception e) {
            rs.debugMode = 0;
            rs.minSet = 0;
        }

        // For a line split into four parts, such as "a 1 1 5", indexing parts[4] throws, so minSet
        // becomes 0. Since maxSet is 1, the object is returned; "a 1 0 5" would return null.
        return rs.maxSet == 0 && rs.minSet == 0 ? null : rs;
    }

    public final String serialize() {
        // Fields are written in the order create reads them, so the result parses back into the
        // same values.
        return this.title + " " + this.label3 + " " + this.maxSet + " " + this.max + " " + this.debugMode + " " + this.minSet + " " + this.min;
    }

    public final int overMax() {
        // For example, with maxSet 1, max 5 and a count of 8, the result is 3.
        return this.maxSet > 0 && ItemCounts.count(this.sprite.name) > this.max ? ItemCounts.count(this.sprite.name) - this.max : 0;
    }

    public final boolean isOverMax() {
        return this.maxSet > 0 && ItemCounts.count(this.sprite.name) > this.max;
    }

    public final int underMin() {
        // For example, with minSet 1, min 4 and a count of 1, the result is 3.
        return this.minSet > 0 && ItemCounts.count(this.sprite.name) < this.min ? this.min - ItemCounts.count(this.sprite.name) : 0;
    }
}
