/*
 * Plain mutable holder for start, end and count integers, without any checks.
 */
package app.util;

public final class Span {
  public int start;
  public int end;
  public int count;
}
