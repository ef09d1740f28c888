/*
 * Static helpers for the app's user interface: string splitting and substring replacement, time
 * and thousands formatting, random numbers, opening a URL through the midlet, and reading
 * length-prefixed byte blocks. The shared Random lives in one static field that class loading
 * creates, clears drops and cinitclone makes again. The three byte readers expect a 4-byte
 * big-endian length followed by that many bytes, and return an empty array instead of throwing
 * when the data is short or unreadable.
 */
package app.ui3;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;

public final class Util {
    private static Random random;

    /**
     * Cuts at each separator from left to right, so split("a,,b", ",") gives {"a", "", "b"}; the
     * remainder after the last separator is always added, so a trailing separator yields a final
     * empty string.
     */
    public static String[] split(String value, String separator) {
        IntVector result = new IntVector();
        int end = value.indexOf(separator);
        while (end >= 0) {
            result.addElement(value.substring(0, end));
            value = value.substring(end + separator.length());
            end = value.indexOf(separator);
        }
        result.addElement(value);
        String[] retValue = new String[result.size()];
        for (int i = 0; i < result.size(); i++) {
            retValue[i] = (String) result.elementAt(i);
        }
        return retValue;
    }

    /**
     * Returns a value in the inclusive range; from=3, to=5 gives nextInt(3) in 0..2, plus 3, so
     * 3..5. When from >= to it returns to without touching random.
     */
    public static int randomRange(int from, int to) {
        if (from >= to)
            return to;
        // Needs random to be set, so after clears, cinitclone must run before any call with from <
        // to.
        return random.nextInt(to + 1 - from) + from;
    }

    /**
     * Splits value by 60, 3600 and 86400 and shows only the two largest nonzero parts; 3725 gives
     * m=62 and h=1, then m=2, so the hour branch appends 1 and 2.
     */
    public static String formatTime(int value) {
        int m = value / 60;
        int h = m / 60;
        int d = h / 24;
        m %= 60;
        h %= 24;
        StringBuffer sb = new StringBuffer();
        if (d > 0) {
            sb.append(d).append("").append(h).append("");
        } else {
            if (h > 0) {
                sb.append(h).append("").append(m).append("");
            } else {
                if (m < 10) {
                    sb.append("");
                }

                sb.append(m).append("");
                // The remainder modulo 60 is the part below the minute, shown last.
                if (value % 60 < 10) {
                    sb.append("");
                }

                sb.append(value % 60);
            }
        }

        return sb.toString();
    }

    /**
     * Replaces every non-overlapping match from left to right; text without a match comes back
     * unchanged.
     */
    public static String replace(String orig, String massive, String change) {
        int i = orig.indexOf(massive);
        StringBuffer res = new StringBuffer();
        while (i != -1) {
            res.append(orig.substring(0, i)).append(change);
            orig = orig.substring(i + massive.length());
            i = orig.indexOf(massive);
        }
        res.append(orig);
        return res.toString();
    }

    static {
        Static.regClass(61);
        cinitclone();
    }

    public static void cinitclone() {
        random = new Random();
    }

    /**
     * Leaves random null until cinitclone runs again.
     */
    public static void clears() {
        random = null;
    }

    public static int nextRandom(int v) {
        return random.nextInt(v);
    }

    /**
     * Only shows a dialog built from the url and idLab with two options; it does not open anything
     * itself.
     */
    public static void openUrl(String url, short idLab) {
        Dialog.show(url, StringDecoder.decode("") + idLab, new Option("", Labels.first(), 88827, null), new Option("", Labels.first(), 88828, null));
    }

    public static void openUrl(String url) {
        try {
            GameMidlet.instance.platformRequest(url);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block tells the midlet to exit even when platformRequest throws.
            GameMidlet.instance.notifyDestroyed();
        }
    }

    /**
     * Groups digits in threes from the right with dots, so "-1234567" becomes "-1.234.567"; the
     * sign is removed first and put back last so it is never grouped.
     */
    public static String formatNumber(String val) {
        if (val.equals(""))
            return "";
        StringBuffer res = new StringBuffer();
        boolean minus = val.charAt(0) == '-';
        if (minus)
            val = val.substring(1);
        int j = 0;
        for (int i = val.length() - 1; i >= 0; --i) {
            if (j > 0 && j % 3 == 0)
                res.insert(0, '.');

            res.insert(0, val.charAt(i));
            ++j;
        }

        if (minus)
            res.insert(0, '-');

        return res.toString();
    }

    public static byte[] readBytes(Resource ci) {
        try {
            DataInputStream dis = ci.openStream();
            // Fewer than 4 bytes cannot hold the length prefix, so an empty array is returned.
            if (dis.available() < 4) {
                System.err.println(StringDecoder.decode(""));
                return new byte[0];
            } else {
                int length = dis.readInt();
                // A negative length throws into the catch below, which also ends with an empty
                // array.
                if (length < 0)
                    throw new IOException(StringDecoder.decode("") + length);
                // The whole block must already be available, otherwise an empty array is returned
                // rather than a partial one.
                if (dis.available() < length) {
                    System.err.println(StringDecoder.decode(""));
                    return new byte[0];
                } else {
                    byte[] result = new byte[length];
                    dis.readFully(result);
                    return result;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return new byte[0];
    }

    /**
     * Reads the same length-prefixed layout, with the same checks, as readBytes.
     */
    public static byte[] readBlock(Resource ci) {
        try {
            DataInputStream dis = ci.openStream();
            if (dis.available() < 4) {
                System.err.println(StringDecoder.decode(""));
                return new byte[0];
            } else {
                int length = dis.readInt();
                if (length < 0)
                    throw new IOException(StringDecoder.decode("") + length);
                if (dis.available() < length) {
                    System.err.println(StringDecoder.decode(""));
                    return new byte[0];
                } else {
                    byte[] result = new byte[length];
                    dis.readFully(result);
                    return result;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return new byte[0];
    }

    /**
     * Same checks as readBytes, but on a stream the caller has already opened, so the read
     * advances that stream.
     */
    public static byte[] readBytesFrom(DataInputStream inst) {
        try {
            if (inst.available() < 4) {
                System.err.println(StringDecoder.decode(""));
                return new byte[0];
            } else {
                int length = inst.readInt();
                if (length < 0)
                    throw new IOException(StringDecoder.decode("") + length);
                if (inst.available() < length) {
                    System.err.println(StringDecoder.decode(""));
                    return new byte[0];
                } else {
                    byte[] result = new byte[length];
                    inst.readFully(result);
                    return result;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return new byte[0];
    }
}
