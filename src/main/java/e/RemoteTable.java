/*
 * Keeps a table of records in parallel static arrays: two strings, an int and a byte per record,
 * plus a position index. The table is filled from the record store by load, from downloaded text
 * by reload, or from the built-in TokenWriter text when nothing is stored. Both text paths split
 * the text into records and each record into fields, then call save, which writes the binary form
 * that load reads back.
 */
package e;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

import lib.Connector;

public class RemoteTable {
    /**
     * Playfield, FrameDecoder, label3 and busy share one index, so entry i of each belongs to the
     * same record and all must have the same length.
     */
    public static int[] Playfield;
    public static String[] FrameDecoder;
    /**
     * Rebuilt on every load or reload as the identity mapping 0, 1, 2, … and never saved.
     */
    public static int[] label;
    public static String[] label3;
    public static byte[] busy;
    public static String TokenWriter;

    static {
        Static.regClass(80);
        // TokenWriter must be set before load can fall back to the default text.
        initStrings();
    }

    public static void initStrings() {
        TokenWriter = StringDecoder.decode("");
    }

    /**
     * Returns the whole response body, read in chunks of up to 256 chars, or null on any failure.
     */
    public static String download(String url) {
        StringBuffer sb = new StringBuffer();
        HttpConnection connection = null;
        InputStream inputStream = null;
        InputStreamReader streamReader = null;
        char[] bytes = new char[256];

        try {
            connection = (HttpConnection) Connector.open(url);
            // Any status other than 200 becomes an IOException, so the catch returns null.
            if (connection.getResponseCode() != 200) {
                throw new IOException(connection.getResponseMessage());
            }

            inputStream = ((InputConnection) connection).openInputStream();
            streamReader = new InputStreamReader(inputStream, new String(new char[]{}));

            int maxLen;
            while ((maxLen = streamReader.read(bytes)) != -1) {
                // Only maxLen chars are appended, because the buffer still holds old chars past
                // that point; 600 chars arrive as 256, 256, then 88.
                sb.append(bytes, 0, maxLen);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        } finally {
            // The closes share one try, so if one close throws, the closes after it are skipped.
            try {
                if (streamReader != null) {
                    streamReader.close();
                }

                if (inputStream != null) {
                    inputStream.close();
                }

                if (connection != null) {
                    connection.close();
                }
            } catch (IOException iOException) {
                iOException.printStackTrace();
            }
        }

        return sb.toString();
    }

    public static void save() {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(os);
        try {
            int i;
            int len = FrameDecoder.length;
            // Layout: record count, then per record UTF, UTF, int, byte; load must read in exactly
            // this order.
            dos.writeInt(len);
            for (i = 0; i < len; i++) {
                dos.writeUTF(label3[i]);
                dos.writeUTF(FrameDecoder[i]);
                dos.writeInt(Playfield[i]);
                // If another array is shorter than FrameDecoder, the exception is caught and
                // nothing is written.
                dos.writeByte(busy[i]);
            }
            dos.flush();
            os.flush();
            Persistence.write(new String(new char[]{}), os.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void load() {
        try {
            ByteArrayInputStream is = new ByteArrayInputStream(
                    Persistence.read(new String(new char[]{})));
            DataInputStream dis = new DataInputStream(is);
            // An empty store, unreadable data or any exception falls through to the default text.
            if (is.available() > 0) {

                int i;
                int len = dis.readInt();
                label3 = new String[len];
                FrameDecoder = new String[len];
                Playfield = new int[len];
                busy = new byte[len];
                label = new int[len];
                for (i = 0; i < len; i++) {
                    label3[i] = dis.readUTF();
                    FrameDecoder[i] = dis.readUTF();
                    Playfield[i] = dis.readInt();
                    busy[i] = dis.readByte();
                    label[i] = i;
                }
                is.close();
                dis.close();
                return;
            }
        } catch (Exception exception) {
        }
        // không có file lưu, dùng mặc định
        String[] jps = split(TokenWriter.trim(), new String(
                new char[]{}), 0);
        label3 = new String[jps.length];
        FrameDecoder = new String[jps.length];
        Playfield = new int[jps.length];
        busy = new byte[jps.length];
        label = new int[jps.length];

        for (int j = 0; j < jps.length; j++) {
            jps[j] = jps[j].trim();
            // A record with fewer than four fields throws here, outside any try.
            String item[] = split(jps[j], new String(new char[]{}), 0);
            label3[j] = item[0];
            FrameDecoder[j] = item[1];
            Playfield[j] = Integer.parseInt(item[2]);
            busy[j] = Byte.parseByte(item[3]);

            label[j] = j;
        }
        // Saving the defaults means the next load reads them from the store.
        save();
    }

    public static String[] split(String original, String separator, int add) {
        int index = original.indexOf(separator);
        String[] ret;
        if (index >= 0) {
            // Recursion depth counts the pieces; the array is made at the deepest call and filled
            // while unwinding. For "a,b,c" with ",", depths 0, 1 and 2 see "a,b,c", "b,c" and "c";
            // depth 2 makes a 3-slot array and sets "c", then "b" and "a" follow.
            ret = split(original.substring(index + separator.length()), separator, add + 1);
        } else {
            ret = new String[add + 1];
            index = original.length();
        }
        ret[add] = original.substring(0, index);
        return ret;
    }

    public static boolean reload() {
        String content = download(new String(new char[]{}));
        if (content == null || content.equals(new String(new char[]{ }))) {
            // On failure or empty content the existing table is left unchanged.
            return false;
        }

        String[] jps = split(content.trim(), new String(new char[]{}), 0);
        label3 = new String[jps.length];
        FrameDecoder = new String[jps.length];
        Playfield = new int[jps.length];
        busy = new byte[jps.length];
        label = new int[jps.length];
        for (int j = 0; j < jps.length; j++) {
            jps[j] = jps[j].trim();
            String item[] = split(jps[j], new String(new char[]{}), 0);
            label3[j] = item[0];
            FrameDecoder[j] = item[1];
            Playfield[j] = Integer.parseInt(item[2]);
            busy[j] = Byte.parseByte(item[3]);

            label[j] = j;
        }
        save();
        return true;
    }

    /**
     * After this, save fails inside its catch, and load's fallback needs initStrings called again.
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
