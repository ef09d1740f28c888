package app.text;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;

public final class GameUtils {

    /**
     * Shared generator for randomInRange and randomInt; it is set when the class loads, nulled by
     * clears and recreated by cinitclone, so random calls made after clears need cinitclone first.
     */
    private static Random random;

    static {
        Static.regClass(61);
        // Runs after Static.regClass so that random is ready before any static method is used.
        cinitclone();
    }

    public static void cinitclone() {
        random = new Random();
    }

    /**
     * Cuts std at each occurrence of std1 and keeps the text between them, including empty pieces,
     * so "a,,b" with "," gives {"a", "", "b"}, and a string without std1 gives a one-element
     * array.
     */
    public static String[] split(String std, String std1) {
        int i = 0;
        IntVector vector = new IntVector();
        i = std.indexOf(std1);
        // Each pass drops the matched prefix and separator, and the search restarts on the shorter
        // remainder.
        for (; i >= 0; i = std.indexOf(std1)) {
            vector.addElement(std.substring(0, i));
            std = std.substring(i + std1.length());
        }
        // The remainder after the last separator is always added, even when it is empty.
        vector.addElement(std);
        String as[] = new String[vector.size()];
        for (int j = 0; j < vector.size(); j++) {
            as[j] = (String)vector.elementAt(j);
        }
        return as;
    }

    /**
     * Returns a value from i to j with both ends included; for 3 and 5 the generator is asked for
     * nextInt(3), giving 0 to 2, plus 3. When i is not below j the result is j.
     */
    public static int randomInRange(int i, int j) {
        return i >= j ? j : random.nextInt((j + 1) - i) + i;
    }

    // Formats a duration given in seconds as days/hours, hours/minutes or minutes/seconds.
    public static String formatTime(int i) {
        int j = i / 60;
        int k = j / 60;
        int l = k / 24;
        j %= 60;
        k %= 24;
        StringBuffer stringbuffer = new StringBuffer();
        if (l > 0) stringbuffer.append(l).append("").append(k).append("");
        else if (k > 0) stringbuffer.append(k).append("").append(j).append("");
        else {
            if (j < 10) stringbuffer.append("");
            stringbuffer.append(j).append("");
            if (i % 60 < 10) stringbuffer.append("");
            stringbuffer.append(i % 60);
        }
        return stringbuffer.toString();
    }

    /**
     * Replaces matches left to right without overlap; the inserted text is never searched again
     * because s is cut past each match, so "aaa" with "aa" replaced by "b" gives "ba".
     */
    public static String replaceAll(String s, String s1, String s2) {
        StringBuffer stringbuffer = new StringBuffer();
        for (int i = s.indexOf(s1); i != -1; i = s.indexOf(s1)) {
            stringbuffer.append(s.substring(0, i)).append(s2);
            s = s.substring(i + s1.length());
        }
        stringbuffer.append(s);
        return stringbuffer.toString();
    }

    public static int randomInt(int i) {
        return random.nextInt(i);
    }

    public static void replaceCode(String s, short word0) {
        // The second argument is the decoded text followed by the decimal value of word0; the two
        // menu actions are bound to the current screen and differ only in their ids.
        CodeHandler.handleCode(s, new StringBuffer().append(SD.decode("")).append(word0).toString(),
                new MenuAction("", GameScreen.getCurrent(), 88827, null),
                new MenuAction("", GameScreen.getCurrent(), 88828, null));
    }

    public static void openUrl(String s) {
        try {
            // The finally block ends the midlet whether or not the platform request succeeds.
            GameMidlet.instance.platformRequest(s);
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            GameMidlet.instance.notifyDestroyed();
        }
    }

    /**
     * Groups digits in threes from the right with '.', so "-1234567" becomes "-1.234.567"; a
     * leading minus is removed first and put back last so it is not counted as a digit.
     */
    public static String addThousandsSeparators(String s) {
        if (s.equals("")) return "";
        StringBuffer stringbuffer = new StringBuffer();
        boolean flag = s.charAt(0) == '-';
        if (flag) s = s.substring(1);
        int count = 0;
        for (int x = s.length() - 1; x >= 0; x--) {
            // A separator goes in only before the 4th, 7th and later digits counted from the
            // right, so no leading dot appears.
            if (count > 0 && count % 3 == 0) stringbuffer.insert(0, '.');
            stringbuffer.insert(0, s.charAt(x));
            count++;
        }

        if (flag) stringbuffer.insert(0, '-');
        return stringbuffer.toString();
    }

    public static void clears() {
        random = null;
    }

    // Reads a byte array prefixed by its length as an int; returns an empty array on failure.
    public static byte[] readBytes(ResourceFile DIS) {
        byte abyte0[] = null;
        try {
            DataInputStream datainputstream = DIS.getStream();
            // Four bytes are needed for the int length prefix; with fewer, an empty array is
            // returned instead of reading.
            if (datainputstream.available() < 4) {
                System.err.println(SD.decode(""));
                return new byte[0];
            }
            int i = datainputstream.readInt();
            // A negative length is thrown as an IOException, which the catch below turns into an
            // empty array.
            if (i < 0) throw new IOException(new StringBuffer().append(SD.decode("")).append(i).toString());
            // The body is read only if the stream reports at least that many bytes, so readFully
            // is not asked for more than is available.
            if (datainputstream.available() < i) {
                System.err.println(SD.decode(""));
                return new byte[0];
            }
            abyte0 = new byte[i];
            datainputstream.readFully(abyte0);
        } catch (IOException e) {
            abyte0 = new byte[0];
            e.printStackTrace();
        }
        return abyte0;
    }

    /**
     * Same length-prefixed read as readBytes, taking the stream from the resource file.
     */
    public static byte[] readByteArray(ResourceFile DIS) {
        byte abyte0[] = null;
        try {
            DataInputStream datainputstream = DIS.getStream();
            if (datainputstream.available() < 4) {
                System.err.println(SD.decode(""));
                return new byte[0];
            }
            int i = datainputstream.readInt();
            if (i < 0) throw new IOException(new StringBuffer().append(SD.decode("")).append(i).toString());
            if (datainputstream.available() < i) {
                System.err.println(SD.decode(""));
                return new byte[0];
            }
            abyte0 = new byte[i];
            datainputstream.readFully(abyte0);
        } catch (IOException e) {
            abyte0 = new byte[0];
            e.printStackTrace();
        }
        return abyte0;
    }

    /**
     * Same length-prefixed read working directly on a stream the caller already holds.
     */
    public static byte[] readBytes(DataInputStream datainputstream) {
        byte abyte0[] = null;
        try {
            if (datainputstream.available() < 4) {
                System.err.println(SD.decode(""));
                return new byte[0];
            }
            int i = datainputstream.readInt();
            if (i < 0) throw new IOException(new StringBuffer().append(SD.decode("")).append(i).toString());
            if (datainputstream.available() < i) {
                System.err.println(SD.decode(""));
                return new byte[0];
            }
            abyte0 = new byte[i];
            datainputstream.readFully(abyte0);
        } catch (IOException e) {
            abyte0 = new byte[0];
            e.printStackTrace();
        }
        return abyte0;
    }
}
