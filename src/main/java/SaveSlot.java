/*
 * Persists small values in javax.microedition.rms record stores, one store per name, with the data
 * kept in record 1. The byte and text helpers all go through writeBytes and readRecord. Instances
 * are parsed from a space-separated line and written back to one. Their query methods compare the
 * count Tally reports for the sprite's name against the stamp and busy thresholds.
 */
import java.io.InputStream;

import javax.microedition.rms.RecordStore;

public final class SaveSlot
{
  public String name;
  public int ready;
  public int bufferIndex;
  public int busy;
  public int pending;
  public int stamp;
  public int delay;
  public SpriteDef sprite;
  
  public static int readFirstByte(final String s)
  {
    final byte[] array;
    // Returns -1 when the store cannot be read; the byte is signed, so a stored 200 reads back as
    // -56.
    return (array = readRecord(s)) == null ? -1 : array[0];
  }
  
  public static void writeByte(final String s, final int n) {
    try {
      writeBytes(s, new byte[] { (byte)n });
    }
    catch (Exception ex) {}
  }
  
  public static void writeBytesTraced(final String s, final byte[] array)
  {
    try
    {
      RecordStore record;
      // An existing record 1 is overwritten, otherwise the first record is added, so the store
      // holds a single record; failures print a stack trace.
      if((record = lib.RecordStore.apenRecordStore(new StringBuffer().append("").append(s).toString(), true)).getNumRecords() > 0)
      {
        record.setRecord(1, array, 0, array.length);
      }
      else
      {
        record.addRecord(array, 0, array.length);
      }
      record.closeRecordStore();
    }
    catch(Exception ex)
    {
      ex.printStackTrace();
    }
  }
  
  
  
  public static void deleteStore(final String s)
  {
    try
    {
      lib.RecordStore.aeleteRecordStore(new StringBuffer().append("").append(s).toString());
    }
    catch (Exception ex) {}
  }
  
  public static byte[] readRecord(final String s)
  {
    try
    {
      RecordStore record;
      // Any failure, including a missing store or an empty record set, yields null instead of an
      // exception.
      final byte[] record2 = (record = lib.RecordStore.apenRecordStore(new StringBuffer().append("").append(s).toString(), false)).getRecord(1);
      record.closeRecordStore();
      return record2;
    }
    catch (Exception ex)
    {
      return null;
    }
  }
  
  public static void writeBytes(final String s, final byte[] array)
  {
    try
    {
      RecordStore record;
      // Works like writeBytesTraced, except that failures are ignored without a trace.
      if((record = lib.RecordStore.apenRecordStore(new StringBuffer().append("").append(s).toString(), true)).getNumRecords() > 0)
      {
        record.setRecord(1, array, 0, array.length);
      }
      else
      {
        record.addRecord(array, 0, array.length);
      }
      record.closeRecordStore();
    }
    catch (Exception ex) {}
  }
  
  public static String readText(final String s)
  {
    final byte[] record;
    if((record = readRecord(s)) == null) {
      return null;
    }
    try
    {
      // If the named encoding is unsupported, the platform default charset is used instead.
      return new String(record, StringDecoder.decode(""));
    }
    catch (Exception ex)
    {
      return new String(record);
    }
  }
  
  // Deletes every known record store
  public static void initDefaults() {
    deleteStore(StringDecoder.decode(""));
    deleteStore(StringDecoder.decode(""));
    deleteStore(StringDecoder.decode(""));
    deleteStore(StringDecoder.decode(""));
    deleteStore(StringDecoder.decode(""));
    deleteStore(StringDecoder.decode(""));
    deleteStore(StringDecoder.decode(""));
    deleteStore(StringDecoder.decode(""));
    deleteStore(StringDecoder.decode(""));
    deleteStore(StringDecoder.decode(""));
    deleteStore(StringDecoder.decode(""));
    deleteStore(StringDecoder.decode(""));
  }
  public static void writeText(final String s, final String s2) {
    try {
      writeBytes(s, s2.getBytes(StringDecoder.decode("")));
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }
  
  public static InputStream openResource(final String s)
  {
    // Returns null when no resource matches the name.
    return "".getClass().getResourceAsStream(s);
  }
  
  public final boolean hasMore() {
    return delay > 0 && Tally.countOf(sprite.name) < stamp;
  }
  
  public final int remaining() {
    // Example: delay 1, stamp 10 and count 4 give 6; once the count reaches 10, or delay is 0, the
    // result is 0.
    return (delay > 0 && Tally.countOf(sprite.name) < stamp) ? (stamp - Tally.countOf(sprite.name)) : 0;
  }
  
  public final int extra() {
    // Example: bufferIndex 1, busy 3 and count 5 give 2; a count at or below busy gives 0.
    return (bufferIndex > 0 && Tally.countOf(sprite.name) > busy) ? (Tally.countOf(sprite.name) - busy) : 0;
  }
  
  public final boolean isFull() {
    return bufferIndex > 0 && Tally.countOf(sprite.name) > busy;
  }
  

  // Parses "name ready bufferIndex busy pending delay stamp"; null when bufferIndex and delay are both 0
  public static SaveSlot parse(final SpriteDef sprite, final String s) {
    final SaveSlot save = new SaveSlot();
    save.sprite = sprite;
    // The name is taken as a single token, so it must not contain spaces.
    final String[] split = TextUtil.split(s, " ");
    save.name = split[0];
    try 
    {
      save.ready  = Integer.parseInt(split[1]);
      save.bufferIndex  = Integer.parseInt(split[2]);
      save.busy  = Integer.parseInt(split[3]);
    }
    catch (Exception ex) {
      // Runs only if one of the first three numbers is missing or malformed; fields parsed before
      // the failure keep their values.
      save.pending = (save.delay = 0);
    }
    try 
    {
      save.pending  = Integer.parseInt(split[4]);
      save.delay = Integer.parseInt(split[5]);
      save.stamp = Integer.parseInt(split[6]);
    }
    catch (Exception ex2) {
      // With only four tokens this runs and stamp stays 0, so "a 1 2 3" returns a slot with
      // bufferIndex 2 and delay 0, while "a 1 0 3" returns null.
      save.pending = (save.delay = 0);
    }
    return (save.bufferIndex == 0 && save.delay == 0) ? null : save;
  }
  
  public final String toRecordString() {
    // The fields are written in the order parse reads them, so parse can read the output back into
    // the same field values.
    return new StringBuffer().append(name)
        .append(" ")
        .append(ready)
        .append(" ")
        .append(bufferIndex)
        .append(" ")
        .append(busy)
        .append(" ")
        .append(pending)
        .append(" ")
        .append(delay)
        .append(" ")
        .append(stamp)
        .toString();
  }
}
