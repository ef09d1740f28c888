/*
 * Keeps a table of resources as five parallel static arrays (name, URL, version, level, display
 * order) indexed by row. load fills them from the bytes Storage returns, and falls back to parsing
 * the built-in defaultRows text when nothing usable is stored. reload replaces them from text
 * fetched over HTTP by fetchText. Both parsing paths go through rows and split and end by calling
 * save, which writes the same binary layout that load reads back. clears nulls the shared arrays,
 * so load or reload has to run again before the table is used.
 */
package app.ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;

import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

import javax.microedition.io.Connector;

public class ResourceTable {
  public static String[] names;
  public static String[] urls;
  public static int[] versions;
  public static byte[] levels;
  /**
   * Whenever the table is rebuilt, order starts as the identity mapping, order[i] = i.
   */
  public static int[] order;
  public static String defaultRows;

  static {
    Static.regClass(80);
    cinitclone();
  }

  public static void cinitclone() {
    defaultRows = StringDecoder.decode("");
  }

  /**
   * Returns the whole response body, or null on any exception; a non-200 status is turned into an
   * IOException carrying the server's message, so one catch handles both cases.
   */
  public static String fetchText(String uri) {
    StringBuffer sb = new StringBuffer();
    HttpConnection conn = null;
    InputStream input = null;
    InputStreamReader is = null;

    try {
      conn = (HttpConnection) Connector.open(uri);
      if (conn.getResponseCode() == HttpConnection.HTTP_OK) {
        input = ((InputConnection) conn).openInputStream();
        try {
          is = new InputStreamReader(input, new String(new char[]{}));
        } catch (UnsupportedEncodingException e) {
          is = new InputStreamReader(input); // the charset's name is hidden: the platform's default
        }
        char[] chars = new char[256];

        int len;
        // Only len chars are appended, because the last read may fill the 256-char buffer only
        // partly.
        while ((len = is.read(chars)) != -1) {
          sb.append(chars, 0, len);
        }
      } else {
        throw new IOException(conn.getResponseMessage());
      }
    } catch (Exception ioe) {
      ioe.printStackTrace();
      return null;
    } finally {
      // Closes the reader, the stream and then the connection; if one close throws, the rest are
      // skipped and the error is only printed.
      try {
        if (is != null) {
          is.close();
        }

        if (input != null) {
          input.close();
        }

        if (conn != null) {
          conn.close();
        }
      } catch (IOException ioe) {
        ioe.printStackTrace();
      }
    }

    return sb.toString();
  }

  public static void save() {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(baos);

    try {
      // Layout: an int count, then for each row a UTF name, a UTF url, an int version and one
      // level byte; load reads the fields in exactly this order, and order is rebuilt there rather
      // than stored.
      int len = urls.length;
      dos.writeInt(len);

      for (int i = 0; i < len; ++i) {
        dos.writeUTF(names[i]);
        dos.writeUTF(urls[i]);
        dos.writeInt(versions[i]);
        dos.writeByte(levels[i]);
      }

      dos.flush();
      baos.flush();
      Storage.writeBytes(new String(new char[]{}), baos.toByteArray());
    } catch (Exception ex) {
      ex.printStackTrace();
    }

  }

  public static void load() {
    try {
      ByteArrayInputStream bais = new ByteArrayInputStream(Storage.read(new String(new char[]{})));
      DataInputStream dis = new DataInputStream(bais);
      // An empty stored blob goes to the defaults; any exception, such as missing or truncated
      // data, also falls through to them, since the catch is empty.
      if (bais.available() > 0) {
        int length = dis.readInt();
        names = new String[length];
        urls = new String[length];
        versions = new int[length];
        levels = new byte[length];
        order = new int[length];
        for (int i = 0; i < length; ++i) {
          names[i] = dis.readUTF();
          urls[i] = dis.readUTF();
          versions[i] = dis.readInt();
          levels[i] = dis.readByte();
          order[i] = i;
        }

        bais.close();
        dis.close();
        return;
      }
    } catch (Exception ex) {
    }

    // After parsing the defaults, save persists them, so the next load takes the stored branch
    // instead.
    String[] data = rows(defaultRows.trim());
    names = new String[data.length];
    urls = new String[data.length];
    versions = new int[data.length];
    levels = new byte[data.length];
    order = new int[data.length];

    for (int i = 0; i < data.length; ++i) {
      String[] s = split(data[i].trim(), new String(new char[]{}), 0);
      names[i] = s[0];
      urls[i] = s[1];
      // A non-numeric version or level throws NumberFormatException, which propagates out of load
      // because this path is outside the try.
      versions[i] = Integer.parseInt(s[2]);
      levels[i] = Byte.parseByte(s[3]);
      order[i] = i;
    }

    save();
  }

  // Recursively splits s on separator; count is the number of parts already taken.
  public static String[] split(String s, String separator, int count) {
    // Each call strips the first part and recurses; the deepest call allocates an array of
    // count+1, and every call fills its own slot on the way back. For example, "a,b,c" split on
    // "," recurses with counts 0, 1 and 2; count 2 allocates three slots and stores "c", then the
    // callers store "b" and "a".
    int ind = separator.length() == 0 ? -1 : s.indexOf(separator);
    String[] arr;
    if (ind >= 0) {
      arr = split(s.substring(ind + separator.length()), separator, count + 1);
    } else {
      arr = new String[count + 1];
      ind = s.length();
    }

    arr[count] = s.substring(0, ind);
    return arr;
  }

  /** The rows of a table's text that hold the four fields; others (with hidden separators, all) are left out. */
  private static String[] rows(String text) {
    String[] rows = split(text, new String(new char[]{}), 0);
    IntVector kept = new IntVector();
    for (int i = 0; i < rows.length; ++i) {
      // Keeping only rows with at least four parts lets callers index s[0] through s[3] without
      // running past the array.
      if (split(rows[i].trim(), new String(new char[]{}), 0).length >= 4) {
        kept.addElement(rows[i]);
      }
    }
    String[] result = new String[kept.size()];
    kept.copyInto(result);
    return result;
  }

  public static boolean reload() {
    String text = fetchText(Endpoints.table());
    // A failed fetch or an empty body leaves the current arrays untouched and returns false.
    if (text == null || text.equals(new String(new char[0]))) {
      return false;
    } else {
      String[] data = rows(text.trim());
      names = new String[data.length];
      urls = new String[data.length];
      versions = new int[data.length];
      levels = new byte[data.length];
      order = new int[data.length];

      for (int i = 0; i < data.length; ++i) {
        String[] s = split(data[i].trim(), new String(new char[]{}), 0);
        names[i] = s[0];
        urls[i] = s[1];
        versions[i] = Integer.parseInt(s[2]);
        levels[i] = Byte.parseByte(s[3]);
        order[i] = i;
      }

      save();
      return true;
    }
  }

  public static void clears() {
    versions = null;
    urls = null;
    order = null;
    names = null;
    levels = null;
    // Once defaultRows is null, a later load that finds no stored data can no longer fall back to
    // the defaults.
    defaultRows = null;
  }
}
