package app.ui;

import java.io.InputStream;

import javax.microedition.rms.RecordStore;

public final class Storage {
    public int label, label3;
    public String FrameDecoder;
    public int busy;
    public SpriteDef Playfield;
    public int Token;
    public int debugMode;
    public int iconImage;

    public static byte[] read(String name) {
        byte[] record = null;

        try {
            RecordStore store;
            record = (store = RecordStore.openRecordStore("" + name, false)).getRecord(1);
            store.closeRecordStore();
        } catch (Exception e) {
            record = null;
        }

        return record;
    }

    public static int FrameDecoder(String name) {
        byte[] data;
        return (data = read(name)) == null ? -1 : (int) data[0];
    }

    public static InputStream label(String path) {
        return "".getClass().getResourceAsStream(path);
    }

    public static void write(String name, String text) {
        try {
            writeBytes(name, text.getBytes(StringDecoder.decode("")));
        } catch (Exception e) {
            writeBytes(name, text.getBytes());
        }
    }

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
            if ((store = RecordStore.openRecordStore("" + name, true)).getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }

            store.closeRecordStore();
        } catch (Exception e) {
        }
    }

    public final boolean hasData() {
        return this.Token > 0 && ItemCounts.count(this.Playfield.name) < this.iconImage;
    }

    public static void delete(String name) {
        try {
            RecordStore.deleteRecordStore("" + name);
        } catch (Exception e) {
        }

    }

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
            writeBytes(name, new byte[]{(byte) value});
        } catch (Exception e) {
        }

    }

    // Parses a space-separated line: a name followed by six integers.
    public static Storage create(SpriteDef sprite, String line) {
        Storage rs = new Storage();
        rs.Playfield = sprite;
        String[] parts = Utils.split(line, " ");
        rs.FrameDecoder = parts[0];

        try {
            rs.label3 = Integer.parseInt(parts[1]);
            rs.label = Integer.parseInt(parts[2]);
            rs.busy = Integer.parseInt(parts[3]);
        } catch (Exception e) {
            rs.debugMode = 0;
            rs.Token = 0;
        }

        try {
            rs.debugMode = Integer.parseInt(parts[4]);
            rs.Token = Integer.parseInt(parts[5]);
            rs.iconImage = Integer.parseInt(parts[6]);
        } catch (Exception e) {
            rs.debugMode = 0;
            rs.Token = 0;
        }

        return rs.label == 0 && rs.Token == 0 ? null : rs;
    }

    public final String serialize() {
        return this.FrameDecoder + " " + this.label3 + " " + this.label + " " + this.busy + " " + this.debugMode + " " + this.Token + " " + this.iconImage;
    }

    public final int busyCount() {
        return this.label > 0 && ItemCounts.count(this.Playfield.name) > this.busy ? ItemCounts.count(this.Playfield.name) - this.busy : 0;
    }

    public final boolean isFull() {
        return this.label > 0 && ItemCounts.count(this.Playfield.name) > this.busy;
    }

    public final int busy() {
        return this.Token > 0 && ItemCounts.count(this.Playfield.name) < this.iconImage ? this.iconImage - ItemCounts.count(this.Playfield.name) : 0;
    }
}
