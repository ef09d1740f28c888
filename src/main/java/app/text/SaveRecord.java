/*
 * Stores small values in record stores, each under one record id, and parses and serializes
 * SaveRecord lines whose limits are checked against Progress.current(parent.path). The read
 * helpers return null when anything throws. The write and delete helpers swallow failures;
 * writeString and storeBytesLogged print the stack trace. A parsed record has a lower bound
 * (imageC), switched on by size > 0, and an upper bound (code), switched on by count > 0.
 */
package app.text;

import java.io.InputStream;

import javax.microedition.rms.RecordStore;

public final class SaveRecord {
    public SpriteDef parent;
    public String key;
    public int enabled;
    public int count;
    public int code;
    public int rank;
    public int size;
    public int imageC;

    public static void reset() {
        deleteStore(StringDecoder.decode(""));
        deleteStore(StringDecoder.decode(""));
        deleteStore(StringDecoder.decode(""));
        deleteStore(StringDecoder.decode(""));
        deleteStore(StringDecoder.decode(""));
        deleteStore(StringDecoder.decode(""));
        deleteStore(StringDecoder.decode(""));
        deleteStore(StringDecoder.decode(""));
        deleteStore(StringDecoder.decode(""));
        deleteStore(StringDecoder.decode(""));
        deleteStore(StringDecoder.decode(""));
        deleteStore(StringDecoder.decode(""));
    }

    /**
     * Returns -1 when read gives null. Bytes are signed, so a value stored by storeByte(id, 200)
     * comes back as -56.
     */
    public static int firstByte(String id) {
        byte[] data = read(id);
        return data == null ? -1 : data[0];
    }

    public static byte[] read(String id) {
        try {
            RecordStore rs = lib.RecordStore.dpenRecordStore(id + "", false);
            // Reads record 1, the record the store methods write.
            byte[] data = rs.getRecord(1);
            rs.closeRecordStore();
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    public static String readString(String id) {
        byte[] data = read(id);
        if (data == null) return null;
        try {
            return new String(data, StringDecoder.decode(""));
        } catch (Exception e) {
            // Falls back to the platform default encoding when the named one fails.
            return new String(data);
        }
    }

    public static void writeString(String id, String value) {
        try {
            storeBytes(id, value.getBytes(StringDecoder.decode("")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void storeByte(String id, int value) {
        try {
            // Only the low 8 bits survive the cast, so 300 is stored as 44.
            storeBytes(id, new byte[]{(byte) value});
        } catch (Exception ignored) {
        }
    }

    // Each store keeps its data in record 1.
    public static void storeBytes(String id, byte[] data) {
        try {
            RecordStore rs = lib.RecordStore.dpenRecordStore(id + "", true);
            // An empty store gets the data through addRecord, and later writes overwrite record 1
            // in place instead of appending.
            if (rs.getNumRecords() > 0) {
                rs.setRecord(1, data, 0, data.length);
            } else {
                rs.addRecord(data, 0, data.length);
            }
            rs.closeRecordStore();
        } catch (Exception ignored) {
        }
    }

    /**
     * Same write as storeBytes, but failures are printed instead of ignored.
     */
    public static void storeBytesLogged(String id, byte[] data) {
        try {
            RecordStore rs = lib.RecordStore.dpenRecordStore(id + "", true);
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

    public static InputStream openResource(String path) {
        // Class.getResourceAsStream resolves the path against the String class: a leading slash
        // makes it absolute, otherwise it is relative to that class's package. It gives null when
        // nothing is found.
        return "".getClass().getResourceAsStream(path);
    }

    public static void deleteStore(String id) {
        try {
            lib.RecordStore.deleteRecordStore(id + "");
        } catch (Exception ignored) {
        }
    }

    // Line format: key enabled count code rank size imageC (space separated).
    public static SaveRecord parse(SpriteDef parent, String line) {
        SaveRecord record = new SaveRecord();
        record.parent = parent;
        String[] parts = TextUtils.split(line, " ");
        record.key = parts[0];
        // A missing or non-numeric field stops this block, leaving later fields at 0. For "a 1 x",
        // enabled is 1 and count is 0. The next block then finds no parts[4] and leaves rank and
        // size at 0, so the line yields null.
        try {
            record.enabled = Integer.parseInt(parts[1]);
            record.count = Integer.parseInt(parts[2]);
            record.code = Integer.parseInt(parts[3]);
        } catch (Exception ignored) {
            record.rank = 0;
            record.size = 0;
        }
        try {
            record.rank = Integer.parseInt(parts[4]);
            record.size = Integer.parseInt(parts[5]);
            record.imageC = Integer.parseInt(parts[6]);
        } catch (Exception ignored) {
            record.rank = 0;
            record.size = 0;
        }
        // A record with neither bound active is dropped, and callers receive null.
        if (record.count == 0 && record.size == 0) {
            return null;
        }
        return record;
    }

    public final String serialize() {
        // Writes fields in the order parse reads them, so a parsed line round-trips.
        return key + " " + enabled + " " + count + " " + code + " " + rank + " " + size + " " + imageC;
    }

    public final boolean isShort() {
        // Example: imageC 10 with current progress 7 gives true.
        return size > 0 && Progress.current(parent.path) < imageC;
    }

    public final boolean isOverfull() {
        // Example: code 5 with current progress 8 gives true.
        return count > 0 && Progress.current(parent.path) > code;
    }

    public final int pendingBytes() {
        // Progress.current is called twice, and the returned gap comes from the second call. With
        // imageC 10 and progress 7 the result is 3.
        return size > 0 && Progress.current(parent.path) < imageC
                ? imageC - Progress.current(parent.path)
                : 0;
    }

    public final int excessBytes() {
        // With code 5 and progress 8 the result is 3, and 0 when count is 0.
        return count > 0 && Progress.current(parent.path) > code
                ? Progress.current(parent.path) - code
                : 0;
    }
}
