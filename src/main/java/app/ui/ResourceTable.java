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
  public static String[] label3;
  public static String[] FrameDecoder;
  public static int[] Playfield;
  public static byte[] busy;
  public static int[] label;
  public static String TokenWriter;

  static {
    Static.regClass(80);
    cinitclone();
  }

  public static void cinitclone() {
    TokenWriter = StringDecoder.decode("");
  }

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
      int len = FrameDecoder.length;
      dos.writeInt(len);

      for (int i = 0; i < len; ++i) {
        dos.writeUTF(label3[i]);
        dos.writeUTF(FrameDecoder[i]);
        dos.writeInt(Playfield[i]);
        dos.writeByte(busy[i]);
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
      if (bais.available() > 0) {
        int length = dis.readInt();
        label3 = new String[length];
        FrameDecoder = new String[length];
        Playfield = new int[length];
        busy = new byte[length];
        label = new int[length];
        for (int i = 0; i < length; ++i) {
          label3[i] = dis.readUTF();
          FrameDecoder[i] = dis.readUTF();
          Playfield[i] = dis.readInt();
          busy[i] = dis.readByte();
          label[i] = i;
        }

        bais.close();
        dis.close();
        return;
      }
    } catch (Exception ex) {
    }

    String[] data = rows(TokenWriter.trim());
    label3 = new String[data.length];
    FrameDecoder = new String[data.length];
    Playfield = new int[data.length];
    busy = new byte[data.length];
    label = new int[data.length];

    for (int i = 0; i < data.length; ++i) {
      String[] s = split(data[i].trim(), new String(new char[]{}), 0);
      label3[i] = s[0];
      FrameDecoder[i] = s[1];
      Playfield[i] = Integer.parseInt(s[2]);
      busy[i] = Byte.parseByte(s[3]);
      label[i] = i;
    }

    save();
  }

  // Recursively splits s on separator; count is the number of parts already taken.
  public static String[] split(String s, String separator, int count) {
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
      if (split(rows[i].trim(), new String(new char[]{}), 0).length >= 4) {
        kept.addElement(rows[i]);
      }
    }
    String[] result = new String[kept.size()];
    kept.copyInto(result);
    return result;
  }

  public static boolean reload() {
    String Info = fetchText(Endpoints.table());
    if (Info == null || Info.equals(new String(new char[0]))) {
      return false;
    } else {
      String[] data = rows(Info.trim());
      label3 = new String[data.length];
      FrameDecoder = new String[data.length];
      Playfield = new int[data.length];
      busy = new byte[data.length];
      label = new int[data.length];

      for (int i = 0; i < data.length; ++i) {
        String[] s = split(data[i].trim(), new String(new char[]{}), 0);
        label3[i] = s[0];
        FrameDecoder[i] = s[1];
        Playfield[i] = Integer.parseInt(s[2]);
        busy[i] = Byte.parseByte(s[3]);
        label[i] = i;
      }

      save();
      return true;
    }
  }

  public static void clears() {
    Playfield = null;
    FrameDecoder = null;
    label = null;
    label3 = null;
    busy = null;
    TokenWriter = null;
  }
}
