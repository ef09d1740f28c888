/*
 * Keeps an in-memory, timestamped text log that records nothing unless the public enabled flag is
 * set. Each log overload builds one line and passes it to appendLine, which holds a bounded
 * Vector. When streamEnabled is set and a stream exists, the line is also written to that
 * OutputStream. close writes a final line to the stream, closes it, and saves the buffered lines
 * through Storage. getLog reads that saved text back.
 */
package app.ui3;

import java.io.OutputStream;
import java.util.Calendar;
import java.util.Vector;

public final class worker {
    public static boolean enabled;
    private static Vector lines;
    private static OutputStream stream;
    private static boolean streamEnabled;
    private static boolean initialized;
    private static String iconImage;
    private static final String EMPTY = "";
    // Oldest lines are dropped once the buffer holds this many entries
    private static final int MAX_LINES = 500;

    static {
        Static.regClass(32);
        // Every field is set to its starting value before the first call, so lines is a usable
        // empty Vector from the start.
        cinitclone();
    }

    /**
     * clears sets lines to null, so cinitclone must run again before any enabled logging reaches
     * appendLine.
     */
    public static void cinitclone() {
        enabled = false;
        lines = new Vector<>();
        stream = null;
        streamEnabled = false;
        initialized = false;
        iconImage = SD.decode("");
    }

    public static void log(String s) {
        if (!enabled) return;
        if (!initialized) {
            markReady();
        }
        String s2 = "" + timestamp() + "" + s;
        // The line is buffered before the stream write, so a failed stream write does not lose it
        // from the buffer.
        appendLine(s2);
        if (streamEnabled && stream != null) {
            writeToStream(s2 + "\n");
        }
    }

    public static void markReady() {
        if (!enabled || initialized) return;
        initialized = true;
    }

    public static void log(String s, String message) {
        if (!enabled) return;
        log("" + s + "" + message);
    }

    public static void log(Throwable t) {
        log("", t);
    }

    public static void log(String s, Throwable t) {
        if (!enabled) return;
        if (!initialized) {
            markReady();
        }

        String label = (s != null && s.length() > 0) ? "" + s + "" : "";
        String message = SD.decode("");
        String name = SD.decode("");
        try {
            // An overridden getMessage or getClass lookup that throws is swallowed, and the
            // decoded defaults stay in place.
            if (t.getMessage() != null) {
                message = t.getMessage();
            }
            name = t.getClass().getName();
        } catch (Exception e) {
        }

        String s2 = "" + timestamp() + SD.decode("") + label + " " + name + "" + message;
        appendLine(s2);
        if (streamEnabled && stream != null) {
            writeToStream(s2 + "\n");
        }
    }

    private static void appendLine(String s) {
        // At 500 entries the oldest at index 0 is removed before the new line is added, so the
        // size stays at 500.
        if (lines.size() >= MAX_LINES) {
            lines.removeElementAt(0);
        }
        lines.addElement(s);
    }

    public static String getLog() {
        String content = Storage.readString(SD.decode(""));
        return (content != null) ? content : SD.decode("");
    }

    private static void flushBuffer() {
        try {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < lines.size(); ++i) {
                sb.append((String) lines.elementAt(i));
                sb.append('\n');
            }
            byte[] bytes = sb.toString().getBytes(SD.decode(""));
            // Keep only the tail of an oversized log
            if (bytes.length > 32000) {
                String full = sb.toString();
                bytes = full.substring(full.length() - 30000).getBytes(SD.decode(""));
            }
            // Encoding or storage failures are ignored, and the buffer is left unchanged.
            Storage.writeBytes(SD.decode(""), bytes);
        } catch (Exception e) {
        }
    }

    public static void close() {
        if (!enabled) return;
        try {
            if (streamEnabled && stream != null) {
                writeToStream(SD.decode("") + timestamp() + SD.decode(""));
                stream.flush();
                stream.close();
            }
        } catch (Exception ignored) {
        }
        // The buffer is saved even if closing the stream threw. The reset of initialized lets the
        // next log call run markReady again.
        flushBuffer();
        stream = null;
        streamEnabled = false;
        initialized = false;
    }

    public static String getIconImage() {
        return iconImage;
    }

    public static void clears() {
        enabled = false;
        lines = null;
        stream = null;
        streamEnabled = false;
        initialized = false;
        iconImage = null;
    }

    private static void writeToStream(String s) {
        if (stream == null) return;
        try {
            byte[] b = s.getBytes(SD.decode(""));
            stream.write(b, 0, b.length);
            stream.flush();
        } catch (Exception e) {
            // After one failed write, later log and close calls skip the stream until cinitclone
            // runs.
            streamEnabled = false;
        }
    }

    private static String pad(int n) {
        return n < 10 ? ("" + n) : String.valueOf(n);
    }

    private static String timestamp() {
        Calendar c = Calendar.getInstance();
        return pad(c.get(Calendar.HOUR_OF_DAY)) + "" + pad(c.get(Calendar.MINUTE)) + "" + pad(c.get(Calendar.SECOND));
    }
}
