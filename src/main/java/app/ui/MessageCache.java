/*
 * Keeps a persisted list of string ids: the class initialiser loads it from Storage, add and
 * remove change it, and every change rewrites the whole stored record. The stored format is an int
 * count followed by that many UTF strings, written by save and read back by cinitclone.
 */
package app.ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class MessageCache {
    private static IntVector Playfield;

    static {
        Static.regClass(67);
        // Loading runs once, when the class is first used, so every later call works on the list
        // it read.
        cinitclone();
    }

    public static void cinitclone() {
        Playfield = new IntVector();
        Playfield.removeAllElements();
        try {
            byte[] data = Storage.read(StringDecoder.decode(""));
            if (data == null) return; // a first start: nothing stored yet
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);
            // The count comes first; a record shorter than it promises throws partway through the
            // loop.
            int size = dis.readInt();
            for (int i = 0; i < size; i++) {
                Playfield.addElement(dis.readUTF());
            }
            dis.close();
            bais.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only an id that is present triggers a save, so removing an unknown id does no write.
     */
    public static void remove(String id) {
        if (Playfield.contains(id)) {
            Playfield.removeElement(id);
            save();
        }
    }

    /**
     * A write failure is only printed, so memory and storage can then differ until the next
     * successful save.
     */
    private static void save() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            dos.writeInt(Playfield.size());
            for (int i = 0; i < Playfield.size(); i++) {
                dos.writeUTF((String) Playfield.elementAt(i));
            }
            dos.flush();
            baos.flush();
            Storage.writeBytes(StringDecoder.decode(""), baos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new list rather than exposing the cached one: each entry is its position, then the
     * separator, then the id, so the id at position 2 gives a string starting with "2".
     */
    public static IntVector indexed() {
        IntVector indexedArray = new IntVector();
        for (int i = 0; i < Playfield.size(); i++) {
            indexedArray.addElement(new StringBuffer().append(i).append("").append((String) Playfield.elementAt(i)).toString());
        }
        return indexedArray;
    }

    public static void reset() {
        Playfield.removeAllElements();
        save();
    }

    /**
     * The contains check keeps ids unique and skips the write when nothing changes.
     */
    public static void add(String id) {
        if (!Playfield.contains(id)) {
            Playfield.addElement(id);
            save();
        }
    }

    public static boolean has(String id) {
        return Playfield.contains(id);
    }

    /**
     * Every other method reads the list, so cinitclone must run again before any of them is called
     * after this.
     */
    public static void clears() {
        Playfield = null;
    }
}
