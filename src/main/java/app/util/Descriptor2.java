/*
 * Plain mutable holder for a kind, label, offset, size, flags, and arrays of labels and
 * indicators.
 */
package app.util;

public final class Descriptor2 {
  public byte kind;
  public String label;
  public int offset;
  public int size;
  public int flags;
  public String[] labels;
  public AnimatedIndicator[] indicators;
}
