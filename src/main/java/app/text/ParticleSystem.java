/*
 * Keeps a table of entries in five parallel static arrays, where index i across label3, values,
 * frameDelays and busy is one row and label[i] holds i. The table comes from one of three sources:
 * a record loaded through Storage, the built-in list text in TokenWriter, or a list fetched over
 * HTTP by isReady. Each text source is split into rows and each row into four fields. After
 * parsing text, reset and isReady call write to save the table back to Storage, so later reset
 * calls take the stored path. clears drops every array and TokenWriter, and only cinitclone sets
 * TokenWriter again.
 */
package app.text;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.io.Connection;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

import lib.Connector;

public class ParticleSystem {
  static {
    Static.regClass(80);
    // Runs during class initialization, so TokenWriter is set before any method here can read it.
    cinitclone();
  }

  public static void cinitclone() {
    // TokenWriter holds the built-in list text that reset parses when nothing usable is stored.
    TokenWriter = StringDecoder.decode("");
  }

  public static int[] frameDelays;

  public static String[] values;

  public static int[] label;

  public static String[] label3;

  public static byte[] busy;

  public static String TokenWriter;

  /**
   * Returns the whole response body as text, or null on a non-200 status or any exception; the
   * finally block closes the reader, stream and connection in that order, skipping any that were
   * never opened.
   */
  public static String download(String url) {
    final StringBuffer sb = new StringBuffer();
    HttpConnection con = null;
    InputStream in = null;
    InputStreamReader reader = null;
    try {
      con = (HttpConnection) Connector.open(url);
      // A non-200 status throws so the catch returns null, which isReady treats as failure.
      if (con.getResponseCode() != 200)
        throw new IOException(con.getResponseMessage());
      in = ((InputConnection) con).openInputStream();
      reader = new InputStreamReader(in,
          new String(new char[] {  }));
      char[] buff = new char[256];
      int l;
      while (-1 != (l = reader.read(buff))) {
        // read reports how many chars it filled, so only buff[0..l) is appended.
        sb.append(buff, 0, l);
      }
    } catch (final Exception e) {
      e.printStackTrace();
      return null;
    } finally {
      try {
        if (reader != null)
          reader.close();
        if (in != null)
          in.close();
        if (con != null)
          ((Connection) con).close();
      } catch (final IOException e) {
        e.printStackTrace();
      }
    }
    return sb.toString();
  }

  /**
   * Record layout is an int count, then per row label3 and values as UTF, frameDelays as int and
   * busy as a byte; label is not stored because reset rebuilds it as the row index. The count
   * comes from values.length, so the other arrays must be at least that long, and any exception is
   * printed with nothing saved.
   */
  public static void write() {
    final ByteArrayOutputStream bops = new ByteArrayOutputStream();
    final DataOutputStream dops = new DataOutputStream(bops);
    try {
      final int length = ParticleSystem.values.length;
      dops.writeInt(length);

      for (int i = 0; i < length; i++) {
        dops.writeUTF(ParticleSystem.label3[i]);
        dops.writeUTF(ParticleSystem.values[i]);
        dops.writeInt(ParticleSystem.frameDelays[i]);
        dops.writeByte(ParticleSystem.busy[i]);
      }
      // Flushing pushes buffered bytes into bops before toByteArray copies them.
      dops.flush();
      bops.flush();
      Storage.save(
              new String(new char[] {  }),
              bops.toByteArray());
    } catch (final Exception e) {
      e.printStackTrace();
    }
  }

  public static void reset() {
    try {
      final ByteArrayInputStream bips = new ByteArrayInputStream(
          Storage.load(
              new String(new char[] {  })));
      final DataInputStream dips = new DataInputStream(bips);
      // An empty stored record counts as nothing stored and falls through to the built-in list, as
      // does any exception while loading or reading.
      if (bips.available() > 0) {
        final int length = dips.readInt();
        values = new String[length];
        ParticleSystem.label3 = new String[length];
        ParticleSystem.frameDelays = new int[length];
        ParticleSystem.busy = new byte[length];
        ParticleSystem.label = new int[length];

        for (int i = 0; i < length; i++) {
          ParticleSystem.label3[i] = dips.readUTF();
          ParticleSystem.values[i] = dips.readUTF();
          ParticleSystem.frameDelays[i] = dips.readInt();
          ParticleSystem.busy[i] = dips.readByte();
          ParticleSystem.label[i] = i;
        }
        bips.close();
        dips.close();
        return;
      }
    } catch (final Exception e) {
    }
    // Nothing stored: parse the built-in list and store it
    final String[] list = split(
        ParticleSystem.TokenWriter.trim(),
        new String(new char[] {  }), 0);
    ParticleSystem.label3 = new String[list.length];
    ParticleSystem.values = new String[list.length];
    ParticleSystem.frameDelays = new int[list.length];
    ParticleSystem.busy = new byte[list.length];
    ParticleSystem.label = new int[list.length];
    // Each row needs at least four fields, and parse failures here are not caught, so they reach
    // the caller.
    for (int i = 0; i < list.length; i++) {
      final String[] tmpArr = split(list[i].trim(),
          new String(new char[] {  }), 0);
      ParticleSystem.label3[i] = tmpArr[0];
      ParticleSystem.values[i] = tmpArr[1];
      ParticleSystem.frameDelays[i] = Integer.parseInt(tmpArr[2]);
      ParticleSystem.busy[i] = Byte.parseByte(tmpArr[3]);
      ParticleSystem.label[i] = i;
    }
    // Saving the parsed table makes the next reset read it from Storage.
    ParticleSystem.write();
  }

  // Recursive split; the array is allocated at the deepest call
  public static String[] split(final String s, final String delimiter,
      final int arrayDeep) {
    String[] strArr;
    // With delimiter ",", split("a,b,c", ",", 0) recurses on "b,c" at depth 1 and "c" at depth 2,
    // which finds no delimiter and allocates length 3 with "c" at [2]; unwinding fills [1]="b" and
    // [0]="a". Adjacent delimiters yield empty elements.
    final int delimiterIndex = s.indexOf(delimiter);
    if (delimiterIndex >= 0) {
      strArr = split(
          s.substring(delimiterIndex + delimiter.length()), delimiter,
              arrayDeep + 1);
    } else {
      strArr = new String[arrayDeep + 1];
      strArr[arrayDeep] = s;
      return strArr;
    }
    strArr[arrayDeep] = s.substring(0, delimiterIndex);
    return strArr;
  }

  /**
   * Returns false without touching the table when the download is null or equals the literal;
   * otherwise replaces the table, saves it and returns true.
   */
  public static boolean isReady() {
    final String list = download(
        new String(new char[] {  }));
    if (list == null || list.equals(new String(new char[] {  }))) {
      return false;
    }
    final String[] listArray = split(list.trim(),
        new String(new char[] {  }), 0);
    ParticleSystem.label3 = new String[listArray.length];
    ParticleSystem.values = new String[listArray.length];
    ParticleSystem.frameDelays = new int[listArray.length];
    ParticleSystem.busy = new byte[listArray.length];
    ParticleSystem.label = new int[listArray.length];
    for (int i = 0; i < listArray.length; i++) {
      final String[] tmpArr = split(listArray[i].trim(),
          new String(new char[] {  }), 0);
      ParticleSystem.label3[i] = tmpArr[0];
      ParticleSystem.values[i] = tmpArr[1];
      ParticleSystem.frameDelays[i] = Integer.parseInt(tmpArr[2]);
      ParticleSystem.busy[i] = Byte.parseByte(tmpArr[3]);
      ParticleSystem.label[i] = i;
    }
    ParticleSystem.write();
    return true;
  }

  /**
   * After this, write fails inside its try and only prints, and reset's fallback needs
   * TokenWriter, which only cinitclone restores.
   */
  public static void clears() {
    ParticleSystem.frameDelays = null;
    values = null;
    label = null;
    ParticleSystem.label3 = null;
    ParticleSystem.busy = null;
    ParticleSystem.TokenWriter = null;
  }
}
