/*
 * Holds a fixed timestamped entry of kind, text and flag, plus a mutable tag.
 */
package app.ui3;

public final class TimedRecord {
   /**
    * Package-private with no getter, so it is read directly within the package.
    */
   final long time;
   private final byte kind;
   private final String text;
   private final boolean flag;

   public byte tag = -1;

   public TimedRecord(long time, byte kind, String text, boolean flag) {
      this.text = text;
      this.time = time;
      this.kind = kind;
      this.flag = flag;
   }

   public final byte getKind() {
      return this.kind;
   }

   public final boolean isFlag() {
      return this.flag;
   }

   public final String getText() {
      return this.text;
   }
}
