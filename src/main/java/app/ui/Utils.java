/*
 * Static helpers for the UI layer: splitting, replacing and formatting strings, drawing random
 * numbers, showing a two-button dialog, opening a URL, and reading length-prefixed byte blocks.
 * The only shared state is one static Random, which the class initializer creates through
 * cinitclone and clears sets to null. randomRange and nextInt need cinitclone to have run since
 * the last clears call, or they throw NullPointerException.
 */
package app.ui;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;

public final class Utils
{    
    static
    {
        Static.regClass(61);
        cinitclone();
    }


    public static void cinitclone()
    {        
        playfield = new Random();
    }

    /**
     * Cuts at each occurrence of split. For example, ("a,b,,c", ",") gives ["a","b","","c"], and a
     * trailing separator yields a trailing empty element. An empty separator, or none found, gives
     * a one-element array holding the whole string.
     */
    public static String[] split(String str, String split)
    {
        IntVector buffer = new IntVector();
        int pos = split.length() == 0 ? -1 : str.indexOf(split);
        while (pos >= 0) {
            buffer.addElement(str.substring(0, pos));
            str = str.substring(pos + split.length());
            pos = str.indexOf(split);
        }
        buffer.addElement(str);
        String[] result = new String[buffer.size()];
        for (int i = 0; i < buffer.size(); ++i) {
            result[i] = (String) buffer.elementAt(i);
        }
        return result;
    }

    /**
     * Both bounds are inclusive. For example, (2,5) draws nextInt(4), which is 0..3, then adds 2
     * to give 2..5. When x >= y, y comes back without touching the generator.
     */
    public static int randomRange(int x, int y)
    {
        if (x >= y)
            return y;

        return playfield.nextInt((y + 1) - x) + x;
    }

    /**
     * Splits the seconds into whole units before reducing them. For example, 3725 gives minutes 62
     * and hours 1, which become minutes 2, hours 1 and days 0, so the hours branch is taken.
     */
    public static String formatTime(int seconds)
    {
        int minutes = seconds / 60;
        int hours = minutes / 60;
        int days = hours / 24;

        minutes %= 60;
        hours %= 24;

        StringBuffer time = new StringBuffer();
        if (days > 0) {
            time.append(days).append("").append(hours).append("");
        } else if (hours > 0) {
            time.append(hours).append("").append(minutes).append("");
        } else {
            // Only this minutes-and-seconds branch pads values below 10.
            if (minutes < 10)
                time.append("");
            time.append(minutes).append("");

            if (seconds % 60 < 10)
                time.append("");
            time.append(seconds % 60);
        }

        return time.toString();
    }

    public static String replace(String str, String pattern, String replaceWith)
    {
        StringBuffer result = new StringBuffer();
        int indexOfKey = str.indexOf(pattern);
        while (indexOfKey != -1) {
            result.append(str.substring(0, indexOfKey)).append(replaceWith);
            str = str.substring(indexOfKey + pattern.length());
            indexOfKey = str.indexOf(pattern);
        }
        result.append(str);
        return result.toString();
    }

    public static int nextInt(int range)
    {
        return playfield.nextInt(range);
    }

    /**
     * The title is the decoded string followed by state. Both buttons target the ScreenManager
     * instance, each with its own numeric id.
     */
    public static void drawText(String text, short state)
    {
        Dialog.show(text, StringDecoder.decode("") + state,
                new Button("", ScreenManager.getInstance(), 88827, null),
                new Button("", ScreenManager.getInstance(), 88828, null));
    }

    public static void openUrl(final String url)
    {
        try {
            GameMidlet.instance.platformRequest(url);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            GameMidlet.instance.notifyDestroyed();
        }

        return;
    }

    public static String formatNumber(final String number)
    {
        if (number.equals("")) {
            return "";
        }

        final StringBuffer sb = new StringBuffer();
        // The sign is stripped so only digits are grouped, then restored at the front. For
        // example, "-1234567" gives "-1.234.567". A lone "-" gives "-".
        final boolean negative = (number.charAt(0) == '-');

        String n = number;

        if (negative) {
            n = n.substring(1);
        }

        int i = 0;

        // insert a '.' separator every three digits, counting from the right
        for (int position = n.length() - 1; position >= 0; --position) {
            if (i > 0 && i % 3 == 0) {
                sb.insert(0, '.');
            }

            sb.insert(0, n.charAt(position));

            ++i;
        }

        if (negative) {
            sb.insert(0, '-');
        }

        return sb.toString();
    }

    /**
     * Reads a big-endian 4-byte length, then exactly that many bytes. Too few available bytes, a
     * negative length (routed through the catch) or any I/O error each give an empty array rather
     * than an exception.
     */
    public static byte[] readBytes(final ByteSource ee)
    {
        try {
            final DataInputStream dis = ee.openStream();

            if (dis.available() < 4) {
                System.err.println(StringDecoder.decode(""));
                return new byte[0];
            }

            int len = dis.readInt();

            if (len < 0) {
                throw new IOException(StringDecoder.decode("") + len);
            }

            if (dis.available() < len) {
                System.err.println(StringDecoder.decode(""));
                return new byte[0];
            }

            byte[] result = new byte[len];
            dis.readFully(result);

            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    public static byte[] readBytesCopy(final ByteSource ee)
    {
        try {
            final DataInputStream dis = ee.openStream();

            if (dis.available() < 4) {
                System.err.println(StringDecoder.decode(""));
                return new byte[0];
            }

            final int len = dis.readInt();

            if (len < 0) {
                throw new IOException(StringDecoder.decode("") + len);
            }

            if (dis.available() < len) {
                System.err.println(StringDecoder.decode(""));
                return new byte[0];
            }

            byte[] result = new byte[len];
            dis.readFully(result);

            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    /**
     * Same format as readBytes, but it reads from a stream the caller already holds. On success
     * the stream is left positioned just after the block.
     */
    public static byte[] readBytesFromStream(final DataInputStream dis)
    {
        try {
            if (dis.available() < 4) {
                System.err.println(StringDecoder.decode(""));
                return new byte[0];
            }

            int len = dis.readInt();

            if (len < 0) {
                throw new IOException(StringDecoder.decode("") + len);
            }

            if (dis.available() < len) {
                System.err.println(StringDecoder.decode(""));
                return new byte[0];
            }

            byte[] result = new byte[len];
            dis.readFully(result);

            return result;
        } catch (IOException e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    public static void clears()
    {
        playfield = null;
    }

    /**
     * Shared generator for randomRange and nextInt. It is created by cinitclone and cleared by
     * clears.
     */
    private static Random playfield;
}
