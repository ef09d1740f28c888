/*
 * Mutable holder for a text, an index and two byte values.
 */
package app.util;

public final class slotX {

   public String text;
   public int index;
   public byte kind;
   public byte flag;
}
