/*
 * Keeps a rolling in-memory log of timestamped lines and optionally mirrors each line to an output
 * stream. Every logging entry point returns at once unless accepts is true, and the first logged
 * line switches on debug mode. Lines reach the stream only while closed is true and out is set,
 * and a failed write clears closed. shutdown writes a final timestamp, closes the stream and saves
 * the buffered lines through Storage, which dump reads back. cinitclone restores the defaults;
 * clears nulls the line buffer and the prefix.
 */
package app.ui;

import java.io.OutputStream;
import java.util.Calendar;
import java.util.Vector;

public final class Logger {



    /**
     * Master switch checked first by log, shutdown and enable; while false they do nothing.
     */
    public static boolean accepts;

    /** Rolling log lines kept in memory. */
    private static Vector lines;

    /**
     * Cap for lines; addLine drops the oldest entry once the cap is reached, so the count never
     * exceeds 500.
     */
    private static final int MAX_LINES = 500;

    /** Output stream for the log file. */
    private static OutputStream out;



    private static final String EMPTY = "";

    /**
     * Gates mirroring to out together with out being non-null; writeStream resets it on any write
     * failure, so later lines stay memory-only.
     */
    private static boolean closed;

    private static boolean debugMode;

    private static String prefix;

    static {
        Static.regClass(32);
        cinitclone();
    }

    /** Resets the static state to its defaults. */
    public static void cinitclone() {
        accepts = false;
        lines = new Vector();
        out = null;
        closed = false;
        debugMode = false;
        prefix = StringDecoder.decode(EMPTY);
    }

    // ----------------- enable / shutdown -----------------


    /**
     * Turn debug mode on for this session.
     */
    public static void enable() {
        // Sets debug mode only once per session; shutdown clears it again.
        if (accepts && !debugMode) {
            debugMode = true;
            return;
        }
    }

    /** Flush and close the active log session. */
    public static void shutdown() {
        // Runs the closing write only when mirroring is active, but always persists the buffered
        // lines and resets the stream state afterwards.
        if (!accepts) return;
        try {
            if (closed && out != null) {
                writeStream(new StringBuffer().append(StringDecoder.decode(EMPTY)).append(timestamp()).append(StringDecoder.decode(EMPTY)).toString());
                out.flush();
                out.close();
            }
        } catch (Exception t) { }
        // Runs after the close attempt, so the lines are saved even if flushing or closing the
        // stream threw.
        writeLines();
        out = null;
        closed = false;
        debugMode = false;
    }

    // ----------------- logging -----------------

    private static void addLine(String l) {
        // At 500 stored lines, element 0 is removed before appending, so the size stays 500.
        if (lines.size() >= MAX_LINES) lines.removeElementAt(0);
        lines.addElement(l);
    }
    public static String dump() {
        String l = Storage.readString(StringDecoder.decode(EMPTY));
        return l != null ? l : StringDecoder.decode(EMPTY);
    }
    public static void log(String message) {
        if (!accepts) return;
            // Logging implicitly enables debug mode, so callers need not call enable first.
            if (!debugMode) enable();
            String line = new StringBuffer().append(EMPTY).append(timestamp()).append(EMPTY).append(message).toString();
            addLine(line);
            // The newline is added only for the stream; the buffered line has none, and writeLines
            // adds one per line when saving.
            if (closed && out != null) writeStream(new StringBuffer().append(line).append("\n").toString());
    }

    public static void log(String tag, String message) {
        if (!accepts) return;
        log(new StringBuffer().append(EMPTY).append(tag).append(EMPTY).append(message).toString());
    }

    public static void log(Throwable t) {
        log(EMPTY, t);
    }
    // ----------------- writes -----------------

    private static void writeStream(String s) {
        if (out == null) return;
        try {
            byte[] b = bytes(s);
            out.write(b, 0, b.length);
            out.flush();
        } catch (Exception t) { closed = false; }
    }

    // ----------------- public API -----------------
    public static String getLog() { return prefix; }

    /**
     * A null tag gives the same empty head as an empty tag. If t is null, getMessage throws and
     * the catch keeps the default msg and cls, so a line is still recorded.
     */
    public static void log(String tag, Throwable t) {
        if (!accepts) return;
        if (!debugMode) enable();
            String head = (tag == null || tag.length() == 0) ? EMPTY : new StringBuffer().append(EMPTY).append(tag).append(EMPTY).toString();
            String msg  = StringDecoder.decode(EMPTY);
            String cls  = StringDecoder.decode(EMPTY);
            try { if (t.getMessage() != null) msg = t.getMessage(); cls = t.getClass().getName(); } catch (Exception x) {}
            String line = new StringBuffer().append(EMPTY).append(timestamp()).append(StringDecoder.decode(EMPTY))
                    .append(head).append(" ").append(cls).append(EMPTY).append(msg).toString();
            addLine(line);
            if (closed && out != null) writeStream(new StringBuffer().append(line).append("\n").toString());
    }

    /** The text in the named charset; where that name can't be used, in the platform's default. */
    private static byte[] bytes(String s) {
        try {
            return s.getBytes(StringDecoder.decode(EMPTY));
        } catch (Exception e) {
            return s.getBytes();
        }
    }

    private static void writeLines() {
        try {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < lines.size(); i++) {
                sb.append((String) lines.elementAt(i));
                sb.append('\n');
            }
            byte[] data = bytes(sb.toString());
            // Example: 500 lines of 80 characters plus newlines make 40500 bytes in a single-byte
            // charset, above 32000, so only the last 30000 characters are kept. The cut counts
            // characters, so multi-byte text can still yield more than 30000 bytes.
            if (data.length > 32000) { // keep the newest part if oversized
                String s = sb.toString();
                data = bytes(s.substring(s.length() - 30000));
            }
            Storage.writeBytes(StringDecoder.decode(EMPTY), data);
        } catch (Exception t) { }
    }

    public static void clears() {
        accepts = false;
        lines = null;
        out = null;
        closed = false;
        debugMode = false;
        prefix = null;
    }

    private static String pad(int n) {
        return n < 10 ? new StringBuffer().append(EMPTY).append(n).toString() : String.valueOf(n);
    }

    /** Current time of day built from hour, minute and second. */
    private static String timestamp() {
        // Uses the 24-hour field, so 3 PM gives 15 rather than 3.
        Calendar c = Calendar.getInstance();
        return new StringBuffer().append(pad(c.get(Calendar.HOUR_OF_DAY))).append(EMPTY).append(pad(c.get(Calendar.MINUTE))).append(EMPTY).append(pad(c.get(Calendar.SECOND))).toString();
    }
}
