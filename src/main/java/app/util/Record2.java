/*
 * Plain mutable pair of an integer index and a name, with no behavior.
 */
package app.util;

public final class Record2 {
  public int index;
  public String name;
}
