/*
 * A static logger that is switched on and off by Playfield. Each call to log, logTagged or
 * logError adds a timestamped line to a 500-line in-memory buffer and can also echo that line to
 * the output stream busy. closeStream writes a footer, closes the stream and saves the buffer
 * through Storage. getLog reads that saved copy back. All state is static and shared; cinitclone
 * resets it and clears releases it.
 */
package d;

import java.io.OutputStream;
import java.util.Calendar;
import java.util.Vector;

public final class worker {

    private static final String FrameDecoder   = "";
    // Maximum number of lines kept in memory
    private static final int    label = 500;


    /**
     * Master switch: every public logging method returns at once while this is false.
     */
    public static boolean Playfield;


    /**
     * Entry strings, oldest first, capped at label elements by addLine.
     */
    private static Vector   label3;
    private static OutputStream busy;
    /**
     * Stream echo needs both this flag and a non-null busy; a write failure clears the flag, so
     * later entries stay in memory only.
     */
    private static boolean      TokenWriter;
    /**
     * Set by start and reset by closeStream, so the next entry after a close calls start again.
     */
    private static boolean      AbstractTransferHandler;
    private static String       iconImage;

    static {
        Static.regClass(32);
        cinitclone();
    }

    /**
     * Runs from the static initializer and leaves logging disabled with an empty buffer and no
     * stream.
     */
    public static void cinitclone() {
        Playfield = false;
        label3   = new Vector();
        busy     = null;
        TokenWriter      = false;
        AbstractTransferHandler     = false;
        iconImage = StringDecoder.decode("");
    }


    public static void log(String msg) {
        if (!Playfield) return;

        if (!AbstractTransferHandler) start();


        // The buffer stores entries without a newline, because flushLines adds one per line when
        // saving.
        String entry = "" +
                       timestamp() +
                       "" + msg;


        addLine(entry);


        if (TokenWriter && busy != null) {
            writeToStream(entry + "\n");
        }
    }


    private static String timestamp() {
        Calendar cal = Calendar.getInstance();
        // Uses the 24-hour field, so 3 PM gives 15.
        int hour   = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int second = cal.get(Calendar.SECOND);

        return pad(hour)   +
               "" +
               pad(minute) +
               "" +
               pad(second);
    }


    private static String pad(int n) {
        if (n < 10) return "" + n;
        return String.valueOf(n);
    }


    // Appends a line, dropping the oldest one once the limit is reached
    private static void addLine(String line) {
        // With 500 lines stored, adding another first removes index 0, so the size stays at 500.
        if (label3.size() >= label) {
            label3.removeElementAt(0);
        }
        label3.addElement(line);
    }


    private static void writeToStream(String line) {
        if (busy == null) return;
        try {
            byte[] bytes = line.getBytes(StringDecoder.decode(""));
            busy.write(bytes, 0, bytes.length);
            busy.flush();
        } catch (Exception e) {

            // The entry is already buffered, so only the stream copy is lost.
            TokenWriter = false;
        }
    }




    /**
     * The buffer is not emptied here, so a later close saves these lines again along with any new
     * ones.
     */
    public static void closeStream() {
        if (!Playfield) return;

        try {
            if (TokenWriter && busy != null) {
                String footer = StringDecoder.decode("") +
                                timestamp() +
                                StringDecoder.decode("");
                writeToStream(footer);
                busy.flush();
                busy.close();
            }
        } catch (Exception ignored) {}
        // This still runs if writing or closing threw, because those exceptions are caught above.
        flushLines();
        busy = null;
        TokenWriter     = false;
        AbstractTransferHandler = false;
    }


    // Saves the buffered lines, keeping only the last 30000 characters when the data is too large
    private static void flushLines() {
        try {

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < label3.size(); i++) {
                sb.append((String) label3.elementAt(i));
                sb.append('\n');
            }
            byte[] bytes = sb.toString().getBytes(StringDecoder.decode(""));



            // The check counts bytes but the cut counts characters: with 40000 ASCII characters,
            // only the last 30000 are kept, and the cut can fall mid-line.
            if (bytes.length > 32000) {
                String full = sb.toString();
                bytes = full.substring(full.length() - 30000).getBytes(StringDecoder.decode(""));
            }
            Storage.write(StringDecoder.decode(""), bytes);
        } catch (Exception ignored) {

        }
    }


    public static void logTagged(String tag, String msg) {
        if (!Playfield) return;
        log("" + tag + "" + msg);
    }


    public static void logError(Throwable t) {
        logError("", t);
    }


    /**
     * Like log, but the entry also carries the context and the throwable's class name and message.
     */
    public static void logError(String context, Throwable t) {
        if (!Playfield) return;
        if (!AbstractTransferHandler) start();

        // A null or empty context adds nothing to the entry.
        String ctx = (context != null && context.length() > 0)
                     ? ("" + context + "")
                     : "";


        String msg   = StringDecoder.decode("");
        String clazz = StringDecoder.decode("");
        try {
            // A null message keeps the decoded default.
            if (t.getMessage() != null) msg   = t.getMessage();
            clazz = t.getClass().getName();
        } catch (Exception ignored) {}

        String entry = "" +
                       timestamp() +
                       StringDecoder.decode("") +
                       ctx  + " " +
                       clazz + "" +
                       msg;

        addLine(entry);
        if (TokenWriter && busy != null) {
            writeToStream(entry + "\n");
        }
    }


    /**
     * Returns the copy saved by flushLines, not the live buffer, and falls back to a decoded
     * default when nothing is stored.
     */
    public static String getLog() {
        String remote = Storage.readString(StringDecoder.decode(""));
        if (remote != null) return remote;

        return StringDecoder.decode("");
    }


    public static String getIconImage() {
        return iconImage;
    }

    /**
     * Unlike cinitclone, this leaves label3 null, so cinitclone must run before Playfield is set
     * true again.
     */
    public static void clears() {
         Playfield = false;
        label3   = null;
        busy     = null;
        TokenWriter      = false;
        AbstractTransferHandler     = false;
        iconImage = null;
    }

    public static void start() {
        if (!Playfield) return;
        if (!AbstractTransferHandler) {
            AbstractTransferHandler = true;
        }
    }
}
