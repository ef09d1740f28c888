/*
 * Holds a named pair of short bounds with a mutable active flag, initially false.
 */
package app.ui3;

public final class LabeledRange {
   public short low;
   public short high;
   public String name;
   public boolean active = false;

   public LabeledRange(String name, short low, short high) {
      this.low = low;
      this.high = high;
      this.name = name;
   }
}
