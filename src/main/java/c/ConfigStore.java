/*
 * Keeps a list of name and value entries in memory, loads it from storage when the class
 * initializes, and writes it back after every change. Each entry is one string holding a name, a
 * separator and an int value. add replaces an entry with the same name, remove and clearAll delete
 * entries, find parses a stored value, and labels builds numbered display strings. After clears,
 * cinitclone must run again before any other method is used, since they all read the list.
 */
package c;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class ConfigStore {
    private static IntVector entries;

    /**
     * Reads an int count followed by that many UTF strings; if nothing is stored the list stays
     * empty, and a read error keeps the entries read before it.
     */
    public static void cinitclone() {
        entries = new IntVector();
        entries.removeAllElements();
        try {
            byte[] raw = Storage.read(SD.decode(""));
            if (raw != null) {
                ByteArrayInputStream bin = new ByteArrayInputStream(raw);
                DataInputStream din = new DataInputStream(bin);
                int count = din.readInt();
                for (int i = 0; i < count; i++) {
                    entries.addElement(din.readUTF());
                }
                din.close();
                bin.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each result pairs the entry's one-based position with the text before its separator, or with
     * the whole entry when there is no separator.
     */
    public static IntVector labels() {
        IntVector result = new IntVector();
        for (int i = 0; i < entries.size(); i++) {
            String entry = (String) entries.elementAt(i);
            int sep = entry.indexOf("");
            String label = sep >= 0 ? entry.substring(0, sep) : entry;
            result.addElement((i + 1) + "" + label);
        }
        return result;
    }

    /**
     * Writes the same count-then-UTF layout that cinitclone reads back.
     */
    private static void save() {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        DataOutputStream dout = new DataOutputStream(bout);
        try {
            dout.writeInt(entries.size());
            for (int i = 0; i < entries.size(); i++) {
                dout.writeUTF((String) entries.elementAt(i));
            }
            dout.flush();
            bout.flush();
            Storage.write(SD.decode(""), bout.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first matching entry is removed, and storage is written only when a match is found.
     */
    public static void remove(String name) {
        for (int i = 0; i < entries.size(); i++) {
            String entry = (String) entries.elementAt(i);
            if (entry.startsWith(name + "") || entry.equals(name)) {
                entries.removeElementAt(i);
                save();
                return;
            }
        }
    }

    // Returns the value stored after the separator for name, or 120 when absent or unparsable.
    public static int find(String name) {
        for (int i = 0; i < entries.size(); i++) {
            String entry = (String) entries.elementAt(i);
            if (entry.startsWith(name + "")) {
                int sep = entry.indexOf("");
                // A separator in the last position leaves no digits, so the loop goes on to later
                // entries.
                if (sep >= 0 && sep < entry.length() - 1) {
                    try {
                        return Integer.parseInt(entry.substring(sep + 1));
                    } catch (Exception ignored) {
                        return 120;
                    }
                }
            }
        }
        return 120;
    }

    public static void clearAll() {
        entries.removeAllElements();
        save();
    }

    public static void add(String name, int value) {
        // Removing first means a name already in the list is not stored twice.
        remove(name);
        entries.addElement(name + "" + value);
        save();
    }

    static {
        // Loads the entries once, when the class is first used.
        Static.regClass(56);
        cinitclone();
    }

    public static void clears() {
        entries = null;
    }
}
