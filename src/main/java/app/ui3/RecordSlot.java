/*
 * Holds one sprite slot parsed from a space-separated line, plus static helpers that keep a single
 * record per record store. parse and toLine convert between the line form and the fields.
 * pendingCount/hasPending and frameLeft/hasExcess compare the counter stored under the slot
 * image's key against delay and width. The store helpers work on record 1: writeBytes overwrites
 * or adds it and readRecord fetches it, while readText, firstByte, writeText and writeByte add
 * text and single-byte forms on top.
 */
package app.ui3;

import java.io.InputStream;

import javax.microedition.rms.RecordStore;

/** 从空格分隔的一行解析出的槽位数据，附带 record store 读写工具方法。 */
public final class RecordSlot {
   public SpriteDef image;
   public String name;
   public int y;
   public int x;
   public int width;
   public int frames;
   public int height;
   public int delay;

   /** 读取 store 的第 1 条 record，失败时返回 null。 */
   public static byte[] readRecord(String store) {
      // Any exception ends in null, so callers cannot tell a missing store from a failed read.
      try {
         RecordStore file = lib.RecordStore.epenRecordStore("" + store, false);
         byte[] record = file.getRecord(1);
         file.closeRecordStore();
         return record;
      } catch (Exception error) {
         return null;
      }
   }

   /** frames 大于 0 且当前计数小于 delay 时，返回两者之差，否则为 0。 */
   public final int pendingCount() {
      // Returns a positive value exactly when hasPending is true. For example, frames 3, delay 10
      // and counter 4 give 6, and a counter of 10 or more gives 0.
      return this.frames > 0 && Counters.get(this.image.key) < this.delay ? this.delay - Counters.get(this.image.key) : 0;
   }

   /** 读取 record 的第一个字节，无 record 时为 -1。 */
   public static int firstByte(String name) {
      byte[] data = readRecord(name);
      return data == null ? -1 : data[0];
   }

   /** 打开 classpath 上的资源。 */
   public static InputStream openResource(String path) {
      // The lookup goes through the String class, so a path without a leading slash resolves
      // against that class's package, not this one.
      return "".getClass().getResourceAsStream(path);
   }

   /** 将文本编码为字节后写入 store。 */
   public static void writeText(String store, String text) {
      try {
         writeBytes(store, text.getBytes(StringDecoder.decode("")));
      } catch (Exception error) {
         error.printStackTrace();
      }
   }

   /** 删除所有存档用的 record store。 */
   public static void clearAll() {
      // deleteStore swallows its own errors, so a store that does not exist never stops the later
      // deletions in this sequence of thirteen.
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
      deleteStore(StringDecoder.decode(""));
   }

   /** 读取 record 并解码为文本；解码失败时用默认字符集，无 record 时返回 null。 */
   public static String readText(String store) {
      byte[] data = readRecord(store);
      if (data == null) {
         return null;
      } else {
         try {
            return new String(data, StringDecoder.decode(""));
         } catch (Exception error) {
            // Falls back to the platform default charset when the named encoding is not supported.
            return new String(data);
         }
      }
   }

   /** 将字节写入 store 的第 1 条 record（不存在时新增），忽略错误。 */
   public static void writeBytes(String store, byte[] data) {
      try {
         RecordStore file = lib.RecordStore.epenRecordStore("" + store, true);
         // Record 1 is assumed to be the single record, so an existing store has it overwritten
         // rather than gaining a second record.
         if (file.getNumRecords() > 0) {
            file.setRecord(1, data, 0, data.length);
         } else {
            file.addRecord(data, 0, data.length);
         }

         file.closeRecordStore();
      } catch (Exception error) {
      }
   }

   /** frames 大于 0 且当前计数小于 delay 时为 true。 */
   public final boolean hasPending() {
      // Matches pendingCount: it is true exactly when pendingCount would return more than 0.
      return this.frames > 0 && Counters.get(this.image.key) < this.delay;
   }

   /** 删除 record store，忽略错误。 */
   public static void deleteStore(String store) {
      try {
         lib.RecordStore.eeleteRecordStore("" + store);
      } catch (Exception error) {
      }
   }

   /** 同 writeBytes，但异常时打印栈。 */
   public static void writeBytesLogged(String store, byte[] data) {
      try {
         RecordStore file = lib.RecordStore.epenRecordStore("" + store, true);
         if (file.getNumRecords() > 0) {
            file.setRecord(1, data, 0, data.length);
         } else {
            file.addRecord(data, 0, data.length);
         }

         file.closeRecordStore();
      } catch (Exception error) {
         error.printStackTrace();
      }
   }

   /** 将单字节写入 record store。 */
   public static void writeByte(String store, int value) {
      try {
         // Only the low 8 bits are kept; for example, 300 is stored as 44.
         writeBytes(store, new byte[] {(byte)value});
      } catch (Exception error) {
      }
   }

   /** 解析一行：name x y width height frames delay；y 与 frames 都为 0 时返回 null。 */
   public static RecordSlot parse(SpriteDef image, String line) {
      RecordSlot slot = new RecordSlot();
      slot.image = image;
      // tokens[0] is read outside any try, so an exception there reaches the caller.
      String[] tokens = TextUtil.split(line, " ");
      slot.name = tokens[0];

      try {
         slot.x = Integer.parseInt(tokens[1]);
         slot.y = Integer.parseInt(tokens[2]);
         slot.width = Integer.parseInt(tokens[3]);
      } catch (Exception error) {
         slot.height = 0;
         slot.frames = 0;
      }

      // With a short line such as "a 1 2 3", tokens[4] throws, leaving height and frames at 0 and
      // delay at its default 0. Because y is 2, the slot is still returned.
      try {
         slot.height = Integer.parseInt(tokens[4]);
         slot.frames = Integer.parseInt(tokens[5]);
         slot.delay = Integer.parseInt(tokens[6]);
      } catch (Exception error) {
         slot.height = 0;
         slot.frames = 0;
      }

      // A slot is dropped only when both y and frames are 0, whether they were parsed that way or
      // defaulted after a parse failure.
      return slot.y == 0 && slot.frames == 0 ? null : slot;
   }

   /** 序列化为空格分隔的一行，字段顺序与 parse 相同。 */
   public final String toLine() {
      // The fields are written in the same order parse reads them, so a name with no spaces
      // round-trips.
      return (new StringBuffer()).append(this.name).append(" ").append(this.x).append(" ").append(this.y).append(" ").append(this.width).append(" ").append(this.height).append(" ").append(this.frames).append(" ").append(this.delay).toString();
   }

   /** y 大于 0 且当前计数超过 width 时，返回超出部分，否则为 0。 */
   public final int frameLeft() {
      // Returns a positive value exactly when hasExcess is true. For example, y 1, width 5 and
      // counter 8 give 3.
      return this.y > 0 && Counters.get(this.image.key) > this.width ? Counters.get(this.image.key) - this.width : 0;
   }

   /** y 大于 0 且当前计数超过 width 时为 true。 */
   public final boolean hasExcess() {
      return this.y > 0 && Counters.get(this.image.key) > this.width;
   }
}
