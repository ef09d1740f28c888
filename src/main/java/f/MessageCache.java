/*
 * Keeps a list of distinct strings in memory and mirrors it to a record store. The static
 * initializer registers the class and then loads the list. Each call that changes the list
 * rewrites the whole record through save. The record holds an int count followed by that many UTF
 * strings, and cinitclone reads them in the same order that save writes them. After clears,
 * cinitclone must run again before any other method is called.
 */
package f;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class MessageCache {
    private static IntVector Playfield;

    static {
        Static.regClass(67);
        cinitclone();
    }

    public static void cinitclone() {
        int i;
        Playfield = new IntVector();
        Playfield.removeAllElements();
        try {
            // If the record cannot be loaded or read, the exception is only printed, and the list
            // keeps whatever entries were read before the failure.
            ByteArrayInputStream bytearrayinputstream = new ByteArrayInputStream(RecordStorage.load(SD.decode("")));
            DataInputStream datainputstream = new DataInputStream(bytearrayinputstream);
            i = datainputstream.readInt();
            for (int j = 0; j < i; j++)
                Playfield.addElement(datainputstream.readUTF());

            datainputstream.close();
            bytearrayinputstream.close();
            return;
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
    }

    public static void remove(String s) {
        // Checking first means removing an absent string does no write.
        if (Playfield.contains(s)) {
            Playfield.removeElement(s);
            save();
        }
    }

    private static void save() {
        ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
        DataOutputStream dataoutputstream = new DataOutputStream(bytearrayoutputstream);
        try {
            // The count goes first so that cinitclone knows how many readUTF calls to make.
            dataoutputstream.writeInt(Playfield.size());
            for (int i = 0; i < Playfield.size(); i++)
                dataoutputstream.writeUTF((String)Playfield.elementAt(i));

            dataoutputstream.flush();
            bytearrayoutputstream.flush();
            RecordStorage.store(SD.decode(""), bytearrayoutputstream.toByteArray());
        } catch (Exception exception) {
            // Write failures are only printed, so the memory list and the stored record can then
            // differ.
            exception.printStackTrace();
        }
    }

    // Returns the entries, each prefixed with its index.
    public static IntVector copy() {
        IntVector il = new IntVector();
        // Each result string is the index joined to the entry through a StringBuffer, with a
        // literal between them.
        for (int i = 0; i < Playfield.size(); i++)
            il.addElement(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(String.valueOf((new StringBuffer(String.valueOf(String.valueOf(String.valueOf(i)))))
                .append("").append((String)Playfield.elementAt(i)))))))));

        return il;
    }

    public static void clearAll() {
        Playfield.removeAllElements();
        save();
    }

    public static void add(String s) {
        // Duplicates are ignored and cause no write, so the stored list never holds the same
        // string twice.
        if (!Playfield.contains(s)) {
            Playfield.addElement(s);
            save();
        }
    }

    public static boolean has(String s) {
        return Playfield.contains(s);
    }

    public static void clears() {
        // Any later call other than cinitclone then fails on a null list.
        Playfield = null;
    }
}
