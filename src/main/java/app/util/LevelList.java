/*
 * Keeps a persistent list of text entries, each a key joined by a separator to an integer value,
 * in one static IntVector. The static block loads the list from Storage when the class
 * initialises, and every change (add, remove, reset) rewrites the whole list. The stored form is
 * an entry count followed by each entry as a UTF string. After clears, other methods need
 * cinitclone to rebuild the list first.
 */
package app.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class LevelList
{
  public static void cinitclone()
  {
    Playfield = new IntVector();
    Playfield.removeAllElements();
    try
    {
      // A null result means nothing is stored yet, so the list stays empty; a read error is only
      // printed and can leave the list partly filled.
      byte[] data = Storage.read(StringDecoder.decode(""));
      if (data != null)
      {
        ByteArrayInputStream input = new ByteArrayInputStream(data);
        DataInputStream strm = new DataInputStream(input);
        int j = strm.readInt();
        for (int i = 0; i < j; i++) {
          Playfield.addElement(strm.readUTF());
        }
        strm.close();
        input.close();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  // Entries numbered from 1, each cut off at its separator.
  public static IntVector numbered()
  {
    IntVector list = new IntVector();
    for (int i = 0; i < Playfield.size(); i++)
    {
      String entry = (String)Playfield.elementAt(i);
      // Only the part before the separator is kept, so an entry at index 0 with key "abc" comes
      // out as 1, the separator, then "abc".
      int k = entry.indexOf("");
      if (k >= 0) {
        entry = entry.substring(0, k);
      }
      list.addElement((i + 1) + "" + entry);
    }
    return list;
  }
  
  private static void save()
  {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(output);
    try
    {
      out.writeInt(Playfield.size());
      for (int i = 0; i < Playfield.size(); i++) {
        out.writeUTF((String)Playfield.elementAt(i));
      }
      out.flush();
      output.flush();
      Storage.write(StringDecoder.decode(""), output.toByteArray());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
  
  public static void remove(String key)
  {
    // Stops at the first match, so only one entry is removed, and save runs only when something
    // was removed.
    for (int i = 0; i < Playfield.size(); i++)
    {
      String entry = (String)Playfield.elementAt(i);
      if ((entry.startsWith(key + "")) || (entry.equals(key)))
      {
        Playfield.removeElementAt(i);
        save();
        return;
      }
    }
  }
  
  // Value stored after the separator for the key, 120 if missing or unparsable.
  public static int getValue(String key)
  {
    for (int i = 0; i < Playfield.size(); i++)
    {
      String entry = (String)Playfield.elementAt(i);
      int j;
      // Requires some text after the separator position; an unparsable value returns 120 at once,
      // without checking later entries.
      if ((entry.startsWith(key + "")) && ((j = entry.indexOf("")) >= 0) && (j < entry.length() - 1)) {
        try
        {
          int k = Integer.parseInt(entry.substring(j + 1));
          return k;
        }
        catch (Exception e)
        {
          return 120;
        }
      }
    }
    return 120;
  }
  
  public static void reset()
  {
    Playfield.removeAllElements();
    save();
  }
  
  public static void add(String key, int frame)
  {
    // Dropping the old entry first keeps at most one entry per key added this way.
    remove(key);
    Playfield.addElement(key + "" + frame);
    save();
  }
  
  public static void clears()
  {
    Playfield = null;
  }
  
  private static IntVector Playfield;
  
  static
  {
    Static.regClass(56);
    cinitclone();
  }
}
