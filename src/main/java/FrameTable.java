/*
 * Keeps a table of rows in five parallel static arrays that share one index, and persists it in a
 * record store. load reads the stored table, or, when nothing usable is stored, parses the
 * built-in text in TokenWriter and saves it. refresh replaces the table with text fetched over
 * HTTP and saves it. Each text entry splits into four fields: two strings, an int and a byte.
 * label holds each row's own position. clears drops every array and the built-in text.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.io.Connection;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

import lib.Connector;

public class FrameTable {
    /**
     * After load or refresh, all five arrays have the same length, and row i is read across all of
     * them at index i.
     */
    public static int[] Playfield;
    public static String[] FrameDecoder;
    public static int[] label;
    public static String[] label3;
    public static byte[] busy;
    /**
     * Built-in table text, set in cinitclone; load parses it only when the store yields nothing.
     */
    public static String TokenWriter;

    static {
        Static.regClass(80);
        // Runs once when the class is initialised, so TokenWriter is set before any method can use
        // it.
        cinitclone();
    }

    public static void cinitclone() {
        TokenWriter = StringDecoder.decode("");
    }

    /**
     * Returns the whole response body, or null on any failure, including a status other than 200;
     * the finally block closes whatever was opened on either path.
     */
    public static String fetch(String url) {
        StringBuffer buffer = new StringBuffer();
        HttpConnection connection = null;
        InputStream stream = null;
        InputStreamReader reader = null;

        try {
            connection = (HttpConnection) Connector.open(url);
            if (connection.getResponseCode() != 200) {
                // A non-200 status becomes an exception, so the catch below returns null.
                throw new IOException(connection.getResponseMessage());
            }

            stream = ((InputConnection) connection).openInputStream();
            reader = new InputStreamReader(stream, new String(new char[]{}));
            char[] chars = new char[256];

            int read;
            // Reads in chunks of up to 256 chars and appends only the count actually read, since a
            // chunk may be partly filled.
            while ((read = reader.read(chars)) != -1) {
                buffer.append(chars, 0, read);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }

                if (stream != null) {
                    stream.close();
                }

                if (connection != null) {
                    ((Connection) connection).close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return buffer.toString();
    }

    /**
     * Writes an int count, then for each row the label3 string, the FrameDecoder string, the
     * Playfield int and the busy byte, the same order load reads them. The count comes from
     * FrameDecoder.length, so the other arrays must be at least as long. Errors are only printed.
     */
    public static void save() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        DataOutputStream output = new DataOutputStream(stream);

        try {
            int length = FrameDecoder.length;
            output.writeInt(length);

            for (int i = 0; i < length; ++i) {
                output.writeUTF(label3[i]);
                output.writeUTF(FrameDecoder[i]);
                output.writeInt(Playfield[i]);
                output.writeByte(busy[i]);
            }

            output.flush();
            stream.flush();
            // The whole table is stored as a single record.
            RecordStore.write(new String(new char[]{}), stream.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void load() {
        try {
            ByteArrayInputStream stream = new ByteArrayInputStream(RecordStore.read(new String(new char[]{})));
            DataInputStream input = new DataInputStream(stream);
            // Empty stored data skips to the built-in table below. So does any exception, such as
            // a truncated record.
            if (stream.available() > 0) {
                int count = input.readInt();
                label3 = new String[count];
                FrameDecoder = new String[count];
                Playfield = new int[count];
                busy = new byte[count];
                // label is not stored; it is rebuilt as each row's index.
                label = new int[count];

                for (int i = 0; i < count; ++i) {
                    label3[i] = input.readUTF();
                    FrameDecoder[i] = input.readUTF();
                    Playfield[i] = input.readInt();
                    busy[i] = input.readByte();
                    label[i] = i;
                }

                stream.close();
                input.close();
                // Returning here skips the fallback and the re-save.
                return;
            }
        } catch (Exception e) {
        }

        // nothing stored: fall back to the built-in table and store it
        String[] entries = split(TokenWriter.trim(), new String(new char[]{}), 0);
        label3 = new String[entries.length];
        FrameDecoder = new String[entries.length];
        Playfield = new int[entries.length];
        busy = new byte[entries.length];
        label = new int[entries.length];

        for (int i = 0; i < entries.length; ++i) {
            // Each entry needs at least four parts, or parts[3] throws. These parse errors are
            // outside the try, so they propagate out of load.
            String[] parts = split(entries[i].trim(), new String(new char[]{}), 0);
            label3[i] = parts[0];
            FrameDecoder[i] = parts[1];
            Playfield[i] = Integer.parseInt(parts[2]);
            busy[i] = Byte.parseByte(parts[3]);
            label[i] = i;
        }

        // Stores the parsed table so the next load reads it from the store.
        save();
    }

    // splits recursively; the array is sized once the last part is reached
    public static String[] split(String text, String separator, int index) {
        String[] parts;
        int position;
        // With text "a,b,c" and separator ",", the calls recurse on "b,c" at index 1 and then on
        // "c" at index 2. That last call allocates three slots and fills parts[2]="c", and the
        // returns fill "b" and then "a".
        if ((position = text.indexOf(separator)) >= 0) {
            parts = split(text.substring(position + separator.length()), separator, index + 1);
        } else {
            parts = new String[index + 1];
            // The rest of the text becomes the last part, so a trailing separator gives an empty
            // last part.
            position = text.length();
        }

        parts[index] = text.substring(0, position);
        return parts;
    }

    /**
     * Returns false and leaves the current table untouched if the fetch fails or the body is
     * empty. Otherwise it replaces every array, saves, and returns true.
     */
    public static boolean refresh() {
        String response = fetch(new String(new char[]{}));
        if (response == null || response.equals(new String(new char[0]))) {
            return false;
        } else {
            String[] entries = split(response.trim(), new String(new char[]{}), 0);
            label3 = new String[entries.length];
            FrameDecoder = new String[entries.length];
            Playfield = new int[entries.length];
            busy = new byte[entries.length];
            label = new int[entries.length];

            for (int i = 0; i < entries.length; ++i) {
                String[] parts = split(entries[i].trim(), new String(new char[]{}), 0);
                label3[i] = parts[0];
                FrameDecoder[i] = parts[1];
                Playfield[i] = Integer.parseInt(parts[2]);
                busy[i] = Byte.parseByte(parts[3]);
                label[i] = i;
            }

            save();
            return true;
        }
    }

    /**
     * Also nulls TokenWriter, which load's fallback needs; cinitclone sets it again.
     */
    public static void clears() {
        Playfield = null;
        FrameDecoder = null;
        label = null;
        label3 = null;
        busy = null;
        TokenWriter = null;
    }
}
