/*
 * Groups four mutable short fields; the constructor assigns its arguments in order to left, top,
 * right and bottom.
 */
package app.ui;

public final class ShortQuad {
 public ShortQuad(
  short arg0
  ,short arg1
  ,short arg2
  ,short arg3
 ) {
  left = arg0;

  top = arg1;

  right = arg2;

  bottom = arg3;

 }
 public short left;
 public short top;
 public short right;
 public short bottom;
}
