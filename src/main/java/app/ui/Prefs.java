package app.ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class Prefs {
    private static IntVector entries;
    static { Static.regClass(56); cinitclone(); }

    public static void cinitclone() {
        entries = new IntVector();
        entries.removeAllElements();
        try {
            byte[] raw = Storage.read(StringDecoder.decode(""));
            if (raw != null) {
                ByteArrayInputStream bais = new ByteArrayInputStream(raw);
                DataInputStream dis = new DataInputStream(bais);
                int count = dis.readInt();
                for (int i = 0; i < count; i++) {
                    entries.addElement(dis.readUTF());
                }
                dis.close();
                bais.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Lists the stored keys (value part cut off), each prefixed with its 1-based position.
    public static IntVector numbered() {
        IntVector result = new IntVector();
        for (int i = 0; i < entries.size(); i++) {
            String entry = (String) entries.elementAt(i);
            int sep = entry.indexOf("");
            if (sep >= 0) entry = entry.substring(0, sep);
            result.addElement((i + 1) + "" + entry);
        }
        return result;
    }

    public static void save() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeInt(entries.size());
            for (int i = 0; i < entries.size(); i++) {
                dos.writeUTF((String) entries.elementAt(i));
            }
            dos.flush();
            baos.flush();
            Storage.writeBytes(StringDecoder.decode(""), baos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void remove(String key) {
        for (int i = 0; i < entries.size(); i++) {
            String entry = (String) entries.elementAt(i);
            if (entry.startsWith(key + "") || entry.equals(key)) {
                entries.removeElementAt(i);
                save();
                return;
            }
        }
    }

    public static int getInt(String key) {
        for (int i = 0; i < entries.size(); i++) {
            String entry = (String) entries.elementAt(i);
            if (entry.startsWith(key + "")) {
                int sep = entry.indexOf("");
                if (sep >= 0 && sep < entry.length() - "".length()) {
                    try {
                        return Integer.parseInt(entry.substring(sep + "".length()));
                    } catch (Exception e) {
                        return 120;
                    }
                }
            }
        }
        return 120;
    }

    /** The stored text, or null. */
    public static String get(String key) {
        for (int i = 0; i < entries.size(); i++) {
            String entry = (String) entries.elementAt(i);
            if (entry.startsWith(key + "")) {
                int sep = entry.indexOf("");
                if (sep >= 0 && sep <= entry.length() - "".length()) {
                    return entry.substring(sep + "".length());
                }
            }
        }
        return null;
    }

    public static void put(String key, String value) {
        remove(key);
        entries.addElement(key + "" + value);
        save();
    }

    public static void clearAll() {
        entries.removeAllElements();
        save();
    }

    public static void put(String key, int value) {
        remove(key);
        entries.addElement(key + "" + value);
        save();
    }

    public static void clears() {
        entries = null;
    }
}
