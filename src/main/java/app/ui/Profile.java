package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The player's profile: the seven texts of the profile editor (EntityScene), kept on the device
 * in one record of a store (Storage), each as UTF. The store's name is hidden, so it is the one
 * store "" that the settings share.
 */
public final class Profile {
    private static Profile current;

    public static Profile current() {
        if (current == null) {
            current = new Profile();
        }
        return current;
    }

    public void save(String a, String b, String c, String d, String e, String f, String g) {
        String[] texts = {a, b, c, d, e, f, g};
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            for (int i = 0; i < texts.length; i++) {
                out.writeUTF(texts[i]);
            }
        } catch (IOException x) {
            // a byte array takes every write
        }
        Storage.writeBytes(StringDecoder.decode(""), bytes.toByteArray());
    }
}
