/*
 * Keeps a bounded in-memory list of timestamped debug lines and writes it to local storage when
 * the log is closed. The log, logTagged and logException methods return at once unless enabled is
 * set, mark the logger initialized on first use, and append each line through addLine. When a
 * stream is set and still writable, each line is also written there. close writes a final
 * timestamped line to the stream, saves the buffer and resets the stream and init state. All state
 * is static and shared by every caller; cinitclone restores the defaults and clears nulls them.
 */
package app.ui3;

import java.io.OutputStream;
import java.util.Calendar;
import java.util.Vector;

/**
 * Debug logger.
 * Keeps the most recent lines in memory, optionally mirrors them to an output stream
 * and stores them when the log is closed.
 */
public final class FrameDecoder {

    /**
     * Master switch checked first by every public logging method, by close and by initialize;
     * while false, those calls do nothing.
     */
    public static boolean enabled;

    private static final String EMPTY = "";
    /**
     * Cap on buffered lines; when it is reached, the oldest line is dropped for each new one.
     */
    private static final int MAX_LINES = 500;

    private static Vector lines;
    private static OutputStream out;
    private static boolean writable;
    private static boolean initialized;
    private static String logPath;

    static {
        Static.regClass(32);
        cinitclone();
    }

    /**
     * Resets every field to its starting state, giving a fresh empty buffer; the static
     * initializer calls it, and it must run again after clears before logging is re-enabled.
     */
    public static void cinitclone() {
        enabled = false;
        lines = new Vector();
        out = null;
        writable = false;
        initialized = false;
        logPath = StringDecoder.decode(EMPTY);
    }

    public static void log(String message) {
        if (!enabled) {
            return;
        }
        if (!initialized) {
            initialize();
        }

        String line = new StringBuffer()
                .append(EMPTY)
                .append(timestamp())
                .append(EMPTY)
                .append(message)
                .toString();
        addLine(line);
        if (writable && out != null) {
            writeRaw(new StringBuffer().append(line).append("\n").toString());
        }
    }

    /**
     * Builds the time from Calendar fields 11, 12 and 13 (HOUR_OF_DAY, MINUTE and SECOND), each
     * passed through twoDigits.
     */
    private static String timestamp() {
        Calendar calendar = Calendar.getInstance();
        return new StringBuffer()
                .append(twoDigits(calendar.get(11)))
                .append(EMPTY)
                .append(twoDigits(calendar.get(12)))
                .append(EMPTY)
                .append(twoDigits(calendar.get(13)))
                .toString();
    }

    /**
     * Any failure while encoding, writing or flushing sets writable to false, so later log calls
     * stop writing to the stream but still buffer lines.
     */
    private static void writeRaw(String text) {
        if (out == null) {
            return;
        }
        try {
            byte[] payload = text.getBytes(StringDecoder.decode(EMPTY));
            out.write(payload, 0, payload.length);
            out.flush();
        } catch (Exception ex) {
            writable = false;
        }
    }

    public static String getLogPath() {
        return logPath;
    }

    /**
     * Closes the log stream and stores the buffered lines.
     */
    public static void close() {
        // When disabled, nothing is written or saved, and the buffer is kept as it is.
        if (!enabled) {
            return;
        }
        try {
            if (writable && out != null) {
                writeRaw(new StringBuffer()
                        .append(StringDecoder.decode(EMPTY))
                        .append(timestamp())
                        .append(StringDecoder.decode(EMPTY))
                        .toString());
                out.flush();
                out.close();
            }
        } catch (Exception ex) {
            // ignored
        }
        // Runs even if closing the stream failed, because stream errors are swallowed above.
        saveLines();
        // Clearing initialized and the stream lets the next log call start a new session, while
        // the buffered lines remain for later saves.
        out = null;
        writable = false;
        initialized = false;
    }

    private static void addLine(String line) {
        // Keeps size at MAX_LINES at most: with 500 lines held, index 0 is removed and the new
        // line is appended, so the size stays 500.
        if (lines.size() >= MAX_LINES) {
            lines.removeElementAt(0);
        }
        lines.addElement(line);
    }

    /**
     * Reads the stored log text.
     */
    public static String readLog() {
        String data = LocalStorage.readText(StringDecoder.decode(EMPTY));
        // Falls back to a decoded default when storage returns null, so callers never receive
        // null.
        return data != null ? data : StringDecoder.decode(EMPTY);
    }

    /**
     * Log a tagged message.
     */
    public static void logTagged(String tag, String message) {
        if (!enabled) {
            return;
        }
        log(new StringBuffer()
                .append(EMPTY)
                .append(tag)
                .append(EMPTY)
                .append(message)
                .toString());
    }

    public static void logException(Throwable throwable) {
        logException(EMPTY, throwable);
    }

    /**
     * Only sets the flag, so repeated calls after the first have no effect.
     */
    public static void initialize() {
        if (!enabled) {
            return;
        }
        if (initialized) {
            return;
        }
        initialized = true;
    }

    private static void saveLines() {
        try {
            StringBuffer buffer = new StringBuffer();
            int index = 0;
            while (index < lines.size()) {
                buffer.append((String) lines.elementAt(index));
                buffer.append('\n');
                index++;
            }
            byte[] payload = buffer.toString().getBytes(StringDecoder.decode(EMPTY));
            // keep only the tail of the log when it grows too large
            if (payload.length > 32000) {
                String text = buffer.toString();
                payload = text.substring(text.length() - 30000).getBytes(StringDecoder.decode(EMPTY));
            }
            LocalStorage.write(StringDecoder.decode(EMPTY), payload);
        } catch (Exception ex) {
            // ignored
        }
    }

    /**
     * Log an exception with a context label.
     */
    public static void logException(String context, Throwable throwable) {
        if (!enabled) {
            return;
        }
        if (!initialized) {
            initialize();
        }
        String label;
        // A null or empty context leaves the label as EMPTY instead of wrapping it.
        if (context != null && context.length() > 0) {
            label = new StringBuffer()
                    .append(EMPTY)
                    .append(context)
                    .append(EMPTY)
                    .toString();
        } else {
            label = EMPTY;
        }

        String detail = StringDecoder.decode(EMPTY);
        String type = StringDecoder.decode(EMPTY);
        // Also covers a null throwable: the NullPointerException is caught, and the decoded
        // defaults for detail and type are kept.
        try {
            if (throwable.getMessage() != null) {
                detail = throwable.getMessage();
            }
            type = throwable.getClass().getName();
        } catch (Exception ex) {
            // ignored
        }

        String entry = new StringBuffer()
                .append(EMPTY)
                .append(timestamp())
                .append(StringDecoder.decode(EMPTY))
                .append(label)
                .append(" ")
                .append(type)
                .append(EMPTY)
                .append(detail)
                .toString();
        addLine(entry);
        if (writable && out != null) {
            writeRaw(new StringBuffer().append(entry).append("\n").toString());
        }
    }

    private static String twoDigits(int value) {
        // Values of 10 or more go straight through String.valueOf; smaller ones take the prefixed
        // branch.
        return value < 10 ? new StringBuffer().append(EMPTY).append(value).toString() : String.valueOf(value);
    }

    /**
     * Leaves lines null, so logging must stay disabled until cinitclone rebuilds the buffer.
     */
    public static void clears() {
        enabled = false;
        lines = null;
        out = null;
        writable = false;
        initialized = false;
        logPath = null;
    }
}
