/*
 * Keeps an in-memory ring of recent log lines, timestamped by time of day, and can also write each
 * line to an output stream. Logging does anything only while enabled is set; the first log call
 * after a close marks the logger initialized again through open. close writes the buffered lines
 * to persistent storage through Granule, and getLog reads them back from there. All state is
 * static and shared, and cinitclone sets it to its starting values.
 */
package f;

import java.io.OutputStream;
import java.util.Calendar;
import java.util.Vector;

public final class Logger {
    public static boolean enabled;
    private static final String s = "";
    private static final int MAX_LINES = 500;
    /**
     * Holds at most 500 lines in insertion order, oldest first.
     */
    private static Vector lines;
    private static OutputStream stream;
    /**
     * Cleared when any stream write fails, which stops later log calls from writing to the stream.
     */
    private static boolean streamOk;
    private static boolean initialized;
    private static String tag;

    static {
        Static.regClass(32);
        cinitclone();
    }

    public static void cinitclone() {
        Logger.enabled = false;
        Logger.lines = new Vector<>();
        Logger.stream = null;
        Logger.streamOk = false;
        Logger.initialized = false;
        Logger.tag = StringDecoder.decode("");
    }

    public static void open() {
        // Sets the flag only; the stream and streamOk are left unchanged.
        if (Logger.enabled && !Logger.initialized) {
            Logger.initialized = true;
            return;
        }
    }

    public static String getTag() {
        return Logger.tag;
    }

    public static void close() {
        if (!Logger.enabled) {
            return;
        }
        try {
            if (Logger.streamOk && Logger.stream != null) {
                writeBytes(StringDecoder.decode("") + timestamp() + StringDecoder.decode(""));
                Logger.stream.flush();
                Logger.stream.close();
            }
        } catch (Exception ex) {
        }
        // Runs even without a stream, so the buffered lines are stored on every close while
        // enabled; stream errors above are ignored.
        flushLines();
        Logger.stream = null;
        Logger.streamOk = false;
        // Reset so the next log call goes through open again.
        Logger.initialized = false;
    }

    public static void log(final String s) {
        if (!Logger.enabled) {
            return;
        }
        if (!Logger.initialized) {
            open();
        }
        final String timestamp = "" + timestamp() + "" + s;
        addLine(timestamp);
        if (Logger.streamOk && Logger.stream != null) {
            writeBytes(timestamp + "\n");
        }
    }

    public static void log(final String s, final String s2) {
        // Checked here so no string is built while disabled.
        if (!Logger.enabled) {
            return;
        }
        log("" + s + "" + s2);
    }

    public static void log(final Throwable t) {
        log("", t);
    }

    public static void log(final String s, final Throwable ex) {
        if (!Logger.enabled) {
            return;
        }
        if (!Logger.initialized) {
            open();
        }
        String string;
        if (s != null && s.length() > 0) {
            string = "" + s + "";
        }
        else {
            string = "";
        }
        String string2 = StringDecoder.decode("");
        String name = StringDecoder.decode("");
        // If ex is null, getMessage throws, the exception is caught, and both texts keep their
        // decoded defaults.
        try {
            if (ex.getMessage() != null) {
                string2 = ex.getMessage();
            }
            name = ex.getClass().getName();
        }
        catch (Exception ex2) {}
        final String s2 = "" + timestamp() + StringDecoder.decode("") + string + " " + name + "" + string2;
        addLine(s2);
        if (Logger.streamOk && Logger.stream != null) {
            writeBytes(s2 + "\n");
        }
    }

    private static void addLine(final String s) {
        // Once 500 lines are held, each new line drops the oldest, so the 501st line evicts the
        // first.
        if (Logger.lines.size() >= 500) {
            Logger.lines.removeElementAt(0);
        }
        Logger.lines.addElement(s);
    }

    public static String getLog() {
        // Falls back to a decoded default when nothing is stored under the key.
        final String stored = Granule.read(StringDecoder.decode(""));
        return (stored != null) ? stored : StringDecoder.decode("");
    }

    private static void writeBytes(final String s) {
        if (Logger.stream == null) {
            return;
        }
        try {
            final byte[] bytes = s.getBytes(StringDecoder.decode(""));
            Logger.stream.write(bytes, 0, bytes.length);
            Logger.stream.flush();
        }
        catch (Exception ex) {
            Logger.streamOk = false;
        }
    }

    private static void flushLines() {
        try {
            final StringBuffer sb = new StringBuffer();
            // Joins every buffered line, each followed by a newline, in order.
            for (int i = 0; i < Logger.lines.size(); ++i) {
                sb.append((String)Logger.lines.elementAt(i));
                sb.append('\n');
            }
            byte[] array = sb.toString().getBytes(StringDecoder.decode(""));
            // Too large to store: keep only the tail of the log
            if (array.length > 32000) {
                final String string = sb.toString();
                // Cuts by characters rather than bytes: a 40000-character text keeps characters
                // 10000 to 39999.
                array = string.substring(string.length() - 30000).getBytes(StringDecoder.decode(""));
            }
            Granule.write(StringDecoder.decode(""), array);
        }
        catch (Exception ex) {}
    }

    private static String timestamp() {
        final Calendar instance = Calendar.getInstance();
        // Calendar fields 11, 12 and 13 are the hour of day, minute and second.
        return pad(instance.get(11)) + "" + pad(instance.get(12)) + "" + pad(instance.get(13));
    }

    private static String pad(final int n) {
        return (n < 10) ? ("" + n) : String.valueOf(n);
    }

    public static void clears() {
        Logger.enabled = false;
        // After this, cinitclone must run again before logging, since addLine needs a non-null
        // list.
        Logger.lines = null;
        Logger.stream = null;
        Logger.streamOk = false;
        Logger.initialized = false;
        Logger.tag = null;
    }
}
