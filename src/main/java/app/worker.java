/*
 * Keeps an in-memory log of timestamped lines, gated by the public enabled flag, and writes each
 * line to an output stream while that stream is marked writable. The log overloads build a line,
 * append it to a bounded Vector and pass it to write; close writes a final line, closes the
 * stream, saves the buffered lines to Storage and clears the started state. Class loading runs
 * init to set the shared static fields, and clears resets them all to null or false.
 */
package app;

import java.io.OutputStream;
import java.util.Calendar;
import java.util.Vector;

public final class worker {

  private static final String DEFAULT_TEXT = "";
  private static final int MAX_LINES = 500;
  /**
   * Shared buffer of formatted lines, capped by addLine and dumped by saveLines.
   */
  private static Vector lines;
  private static OutputStream output;
  /**
   * write sets this false when encoding, writing or flushing throws, so later log calls skip the
   * stream.
   */
  private static boolean writable;
  private static boolean initialized;
  private static String tag;
  /** Управляет обоими писателями (трейс и ошибки). */
  public static boolean enabled;

  public static void log(String message) {
    if (!enabled) return;
    // begin only marks the logger as started and does nothing while logging is off.
    if (!initialized) begin();

    String line = "" + timestamp() + "" + message;
    addLine(line);
    if (writable && output != null) write(line + "\n");
  }

  public static void log(String message, Throwable t) {
    if (!enabled) return;
    if (!initialized) begin();

    // ctx stays empty for a null or empty message.
    String ctx = (message != null && message.length() > 0)
        ? "" + message + "" : "";
    String msg = StringDecoder2.decode("");
    String cls = StringDecoder2.decode("");
    // A null throwable makes getMessage throw, which is caught here, so msg and cls keep their
    // defaults.
    try {
      if (t.getMessage() != null) msg = t.getMessage();
      cls = t.getClass().getName();
    } catch (Exception e) {
      // skip
    }

    String text = "" + timestamp() + StringDecoder2.decode("") + ctx
        + " " + cls + "" + msg;
    addLine(text);
    if (writable && output != null) write(text + "\n");
  }

  private static String timestamp() {
    java.util.Calendar cal = java.util.Calendar.getInstance();
    return pad(cal.get(java.util.Calendar.HOUR_OF_DAY))
        + "" + pad(cal.get(java.util.Calendar.MINUTE))
        + "" + pad(cal.get(java.util.Calendar.SECOND));
  }

  private static String pad(int n) {
    return n < 10 ? "" + n : String.valueOf(n);
  }

  public static void begin() {
    if (!enabled || initialized) return;
    initialized = true;
  }

  private static void write(String text) {
    if (output == null) return;
    try {
      byte[] bytes = text.getBytes(StringDecoder2.decode(""));
      output.write(bytes, 0, bytes.length);
      output.flush();
    } catch (Exception e) {
      writable = false;
    }
  }

  public static void log(String tag, String message) {
    if (!enabled) return;
    log("" + tag + "" + message);
  }

  public static void log(Throwable t) {
    log("", t);
  }

  /**
   * Читает сохранённый лог из хранилища.
   * @return строка лога или значение по умолчанию
   */
  public static String readLog() {
    String result = Storage.load(
        StringDecoder2.decode(""));
    return result != null ? result
        : StringDecoder2.decode("");
  }

  private static void addLine(String line) {
    // When the buffer is full, the oldest line is dropped first; at 500 lines one is removed and
    // one added, so the size stays 500.
    if (lines.size() >= MAX_LINES) {
      lines.removeElementAt(0);
    }
    lines.addElement(line);
  }

  private static void saveLines() {
    try {
      StringBuffer buf = new StringBuffer();
      for (int i = 0; i < lines.size(); i++) {
        buf.append((String) lines.elementAt(i));
        buf.append('\n');
      }
      byte[] data = buf.toString()
          .getBytes(StringDecoder2.decode(""));
      // Above 32000 encoded bytes only the newest 30000 characters are kept; a 40000-character
      // text keeps characters 10000 to 39999.
      if (data.length > 32000) {
        String s = buf.toString();
        data = s.substring(s.length() - 30000)
            .getBytes(StringDecoder2.decode(""));
      }
      // Any failure while saving is swallowed, and the lines are not stored.
      Storage.save(StringDecoder2.decode(""), data);
    } catch (Exception e) {
      // skip silently
    }
  }

  public static String getTag() {
    return tag;
  }

  public static void clears() {
    enabled = false;
    lines = null;
    output = null;
    writable = false;
    initialized = false;
    tag = null;
  }

  static {
    // Runs once when the class loads, before init sets the default state.
    Static.regClass(32);
    init();
  }

  public static void init() {
    enabled = false;
    lines = new Vector();
    output = null;
    writable = false;
    initialized = false;
    tag = StringDecoder2.decode("");
  }

  public static void close() {
    // While logging is off, close returns here, so the buffered lines are not saved.
    if (!enabled) return;
    try {
      if (writable && output != null) {
        write(StringDecoder2.decode("")
            + timestamp()
            + StringDecoder2.decode(""));
        output.flush();
        output.close();
      }
    } catch (Exception e) {
      // ошибки закрытия игнорируются
    }
    // Saving runs even when there is no stream, and the next log call starts the logger again.
    saveLines();
    output = null;
    writable = false;
    initialized = false;
  }
}
