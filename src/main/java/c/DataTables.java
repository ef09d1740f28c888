/*
 * Keeps a table of entries in parallel arrays and stores it as one persistent record. load reads
 * that record and, if the read fails, rebuilds the table from the built-in text in TokenWriter and
 * saves it. parse instead fetches the table text over HTTP, rebuilds the arrays and saves them.
 * save writes the fields in the exact order that load reads them back.
 */
package c;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.io.Connection;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;

import lib.Connector;

public class DataTables {
  /**
   * Entry i is made of label3[i], FrameDecoder[i], Playfield[i] and busy[i]; load and parse always
   * allocate all five arrays at the same length.
   */
  public static int[] Playfield;
  public static String[] FrameDecoder;
  // position of each entry, filled with its index
  public static int[] label;
  public static String[] label3;
  public static byte[] busy;
  /**
   * Built-in table text that load falls back on when nothing can be read from storage.
   */
  public static String TokenWriter;
  
  static {
    Static.regClass(80);
    // Runs when the class is initialized, so TokenWriter is set before load can need it.
    cinitclone();
  }
  
  public static void cinitclone() {
    TokenWriter = StringDecoder.decode("");
  }

  /**
   * Returns the whole response body, or null if anything throws, including a non-200 status.
   */
  public static String readText(String url) {
    InputStream is = null;
    InputStreamReader isr = null;
    HttpConnection connection = null;
    StringBuffer b = new StringBuffer();
    try {
      connection = (HttpConnection) Connector.open(url);
      int response = connection.getResponseCode();
      // A non-200 status is turned into an exception so it reaches the same catch and returns
      // null.
      if (response != HttpConnection.HTTP_OK) {
        throw new IOException(connection.getResponseMessage());
      }
      is = ((InputConnection) connection).openInputStream();
      isr = new InputStreamReader(is, new String(new char[] { }));
      int read = 0;
      char[] buf = new char[256];
      while ((read = isr.read(buf)) != -1) {
        // Only the read count is appended, because the final chunk may not fill the 256-char
        // buffer.
        b.append(buf, 0, read);
      }
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    } finally {
      // This runs even after return null, so the reader, stream and connection are closed on
      // failure too.
      try {
        if (isr != null) isr.close();
        if (is != null) is.close();
        if (connection != null) ((Connection) connection).close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return b.toString();
  }

  public static void save() {
    ByteArrayOutputStream ba = new ByteArrayOutputStream();
    DataOutputStream os = new DataOutputStream(ba);
    try {
      // The record holds the count, then each entry's two strings, its int and its byte; the count
      // comes from FrameDecoder, so the other arrays must be at least that long.
      int length = FrameDecoder.length;
      os.writeInt(length);
      for (int i = 0; i < length; i++) {
        os.writeUTF(label3[i]);
        os.writeUTF(FrameDecoder[i]);
        os.writeInt(Playfield[i]);
        os.writeByte(busy[i]);
      }
      os.flush();
      ba.flush();
      Storage.save(new String(new char[] { }), ba.toByteArray());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void load() {
    try {
      ByteArrayInputStream ba = new ByteArrayInputStream(Storage.fetch(new String(new char[] { })));
      DataInputStream is = new DataInputStream(ba);
      // nothing stored yet: fall back to the built-in table
      if (ba.available() <= 0) { throw new EOFException(); }
      // Any read failure, such as a truncated record, also lands in the catch and rebuilds the
      // table.
      int length = is.readInt();
      label3 = new String[length];
      FrameDecoder = new String[length];
      Playfield = new int[length];
      busy = new byte[length];
      label = new int[length];
      for (int i = 0; i < length; i++) {
        label3[i] = is.readUTF();
        FrameDecoder[i] = is.readUTF();
        Playfield[i] = is.readInt();
        busy[i] = is.readByte();
        label[i] = i;
      }
      ba.close();
      is.close();
    } catch (Exception e) {
    	// An exception thrown while parsing here is not caught and leaves load.
    	String[] tempDBM = split(TokenWriter.trim(), new String(new char[] { }), 0);
    	label3 = new String[tempDBM.length];
        FrameDecoder = new String[tempDBM.length];
        Playfield = new int[tempDBM.length];
        busy = new byte[tempDBM.length];
        label = new int[tempDBM.length];
        String[] temp;
        //parse
        for (int j = 0; j < tempDBM.length; j++) {
          temp = split(tempDBM[j].trim(), new String(new char[] { }), 0);
          label3[j] = temp[0];
          FrameDecoder[j] = temp[1];
          Playfield[j] = Integer.parseInt(temp[2]);
          busy[j] = Byte.parseByte(temp[3]);
          label[j] = j;
        }
        // Storing the built-in table means the next load reads it back from storage instead.
        save();
    }
  }

  /**
   * Each call cuts at the first separator and recurses on the rest with index + 1; the deepest
   * call knows the total and allocates the array. For "a,b," with ",", the calls fill s[2]="",
   * s[1]="b" and s[0]="a".
   */
  public static String[] split(String source, String separator, int index) {
    String[] s;
    int i = source.indexOf(separator);
    if (i >= 0) {
      s = split(source.substring(i + separator.length()), separator, index + 1);
    } else {
      s = new String[index + 1];
      i = source.length();
    }
    s[index] = source.substring(0, i);
    return s;
  }

  public static boolean parse() {
    String text = readText(new String(new char[] { }));
    // Returns false on a fetch failure or empty text, leaving the current arrays unchanged.
    if (text == null || text.equals(new String(new char[]{ }))) {
      return false;
    }
    String[] tempDBM = split(text.trim(), new String(new char[] { }), 0);
    label3 = new String[tempDBM.length];
    FrameDecoder = new String[tempDBM.length];
    Playfield = new int[tempDBM.length];
    busy = new byte[tempDBM.length];
    label = new int[tempDBM.length];
    String[] temp;
    //parse
    for (int j = 0; j < tempDBM.length; j++) {
      temp = split(tempDBM[j].trim(), new String(new char[] { }), 0);
      label3[j] = temp[0];
      FrameDecoder[j] = temp[1];
      Playfield[j] = Integer.parseInt(temp[2]);
      busy[j] = Byte.parseByte(temp[3]);
      label[j] = j;
    }
    save();
    return true;
  }

  /**
   * After this, the arrays must be rebuilt by load or parse before save is called.
   */
  public static void clears() {
    Playfield = null;
    FrameDecoder = null;
    label = null;
    label3 = null;
    busy = null;
    TokenWriter = null;
  }
}
