/*
 * Static helpers for string splitting and substitution, time and digit-group formatting, random
 * integers, reading length-prefixed byte blocks, and a few platform actions such as showing a
 * coded message box or opening a URL. The only shared state is the random field: the static
 * initializer creates it through cinitclone, and clears drops it. randomRange and randomBelow
 * depend on that field, so calling them after clears and before another cinitclone fails with a
 * NullPointerException. Each reader method expects a four-byte big-endian length followed by that
 * many bytes.
 */
package app;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;

public final class Util {

    /**
     * Cuts at each occurrence of delimiter from left to right and always keeps the tail, so "a,,b"
     * gives ["a","","b"] and "a," gives ["a",""]. A string without the delimiter comes back as a
     * one-element array.
     */
    public static String[] split(String str, String delimiter) {
        IntVector vector = new IntVector();
        int i = str.indexOf(delimiter);
        while (i >= 0) {
            vector.addElement(str.substring(0, i));
            str = str.substring(i + delimiter.length());
            i = str.indexOf(delimiter);
        }
        vector.addElement(str);

        String[] strArray = new String[vector.size()];
        for (int j = 0; j < vector.size(); j++)
            strArray[j] = (String) vector.elementAt(j);

        return strArray;
    }

    private static Random random;

    static {
        Static.regClass(61);
        cinitclone();
    }

    /**
     * Both bounds are inclusive: with min 3 and max 5, nextInt(3) yields 0 to 2, giving 3 to 5.
     * When min is not below max, the result is max and the generator is not used.
     */
    public static int randomRange(int min, int max) {
        if (min >= max) return max;
        return random.nextInt((max + 1) - min) + min;
    }

    /**
     * Shows only the two largest units. For example, 3725 seconds gives 62 total minutes and 1
     * hour, so the hours branch outputs hours 1 and minutes 2. Only spans under one hour add
     * seconds, with the padding text added before values below 10.
     */
    public static String formatTime(int secondTotals) {
        int minuteTotals = secondTotals / 60;
        int hourTotals = minuteTotals / 60;
        int dayTotals = hourTotals / 24;

        int minutes = minuteTotals % 60;
        int hours = hourTotals % 24;
        int days = dayTotals;
        StringBuffer stringbuffer = new StringBuffer();
        if (days > 0) {
            stringbuffer.append(days).append("");
            stringbuffer.append(hours).append("");
        }
        else if (hours > 0) {
            stringbuffer.append(hours).append("");
            stringbuffer.append(minutes).append("");
        }
        else {
            if (minutes < 10) stringbuffer.append("");
            stringbuffer.append(minutes).append("");
            if (secondTotals % 60 < 10) stringbuffer.append("");
            stringbuffer.append(secondTotals % 60);
        }
        return stringbuffer.toString();
    }

    /**
     * Replaces non-overlapping matches from left to right, and replaced text is never searched
     * again. For example, "a-b-c" with "-" and "+" gives "a+b+c".
     */
    public static String replaceAll(String str, String target, String replacement) {
        StringBuffer stringbuffer = new StringBuffer();
        for (int i = str.indexOf(target); i != -1; i = str.indexOf(target)) {
            stringbuffer.append(str.substring(0, i)).append(replacement);
            str = str.substring(i + target.length());
        }
        stringbuffer.append(str);
        return stringbuffer.toString();
    }

    public static int randomBelow(int bound) {
        return random.nextInt(bound);
    }

    /**
     * The second argument is decoded text followed by the numeric code. Both menu items are bound
     * to the screen that is current at the time of the call.
     */
    public static void showCodeMessage(String text, short code) {
        MessageBox.show(text,
                new StringBuffer().append(SD.d("")).append(code).toString(),
                new MenuItem("", ScreenManager.getCurrent(), 88827, null),
                new MenuItem("", ScreenManager.getCurrent(), 88828, null));
    }

    /**
     * The finally block calls notifyDestroyed on both paths, so the application always asks to
     * exit, even when platformRequest throws.
     */
    public static void launchUrl(String url) {
        try {
            GameMidlet.instance.platformRequest(url);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
        finally {
            GameMidlet.instance.notifyDestroyed();
        }
    }

    /**
     * Walks the digits from the right and inserts a dot before every third one. The sign is
     * removed first so it is not counted as a digit: "-1234567" becomes "-1.234.567".
     */
    public static String formatGrouped(String numberStr) {
        if (numberStr.equals("")) return "";
        StringBuffer stringbuffer = new StringBuffer();
        boolean negative = numberStr.charAt(0) == '-';
        if (negative) numberStr = numberStr.substring(1);
        int digitCount = 0;
        for (int i = numberStr.length() - 1; i >= 0; i--) {
            if (digitCount > 0 && digitCount % 3 == 0) stringbuffer.insert(0, '.');
            stringbuffer.insert(0, numberStr.charAt(i));
            digitCount++;
        }
        if (negative) stringbuffer.insert(0, '-');
        return stringbuffer.toString();
    }

    /**
     * A stream with fewer than four available bytes, or fewer bytes than the length prefix, yields
     * an empty array. A negative length is thrown and then caught, so it also ends in an empty
     * array after a stack trace.
     */
    public static byte[] readBlock(DataResource resource) {
        try {
            DataInputStream datainputstream = resource.openStream();
            if (datainputstream.available() < 4) {
                System.err.println(SD.d(""));
                return new byte[0];
            }
            int size = datainputstream.readInt();
            if (size < 0) throw new IOException(new StringBuffer().append(SD.d("")).append(size).toString());
            if (datainputstream.available() < size) {
                System.err.println(SD.d(""));
                return new byte[0];
            }
            byte[] data = new byte[size];
            datainputstream.readFully(data);
            return data;
        }
        catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
        return new byte[0];
    }

    public static byte[] readData(DataResource resource) {
        try {
            DataInputStream datainputstream = resource.openStream();
            if (datainputstream.available() < 4) {
                System.err.println(SD.d(""));
                return new byte[0];
            }
            int size = datainputstream.readInt();
            if (size < 0) throw new IOException(new StringBuffer().append(SD.d("")).append(size).toString());
            if (datainputstream.available() < size) {
                System.err.println(SD.d(""));
                return new byte[0];
            }
            byte[] s = new byte[size];
            datainputstream.readFully(s);
            return s;
        }
        catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
        return new byte[0];
    }

    // Reads an int length prefix followed by that many bytes; an empty array on any failure
    public static byte[] readBlock(DataInputStream datainputstream) {
        try {
            if (datainputstream.available() < 4) {
                System.err.println(SD.d(""));
                return new byte[0];
            }
            int size = datainputstream.readInt();
            if (size < 0) throw new IOException(new StringBuffer().append(SD.d("")).append(size).toString());
            if (datainputstream.available() < size) {
                System.err.println(SD.d(""));
                return new byte[0];
            }
            byte[] s = new byte[size];
            datainputstream.readFully(s);
            return s;
        }
        catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
        return new byte[0];
    }

    public static void cinitclone() {
        random = new Random();
    }

    public static void clears() {
        random = null;
    }
}
