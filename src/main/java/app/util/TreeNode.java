/*
 * Plain mutable holder of a start integer and two Entry arrays, entries and records.
 */
package app.util;

public final class TreeNode {
  public int start;
  public Entry[] entries;
  public Entry[] records;
}
