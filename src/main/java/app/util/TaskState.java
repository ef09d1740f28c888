/*
 * Abstract base for objects that tick and draw, sharing four static IntVector lists that
 * cinitclone creates on class load and clears sets to null, so any use after clears needs
 * cinitclone again.
 */
package app.util;

public abstract class TaskState
{
  public static IntVector label;
  public static IntVector label3;
  public static IntVector busy;
  public static IntVector TokenWriter;
  
  public abstract void tick();
  
  public abstract void draw(RegionPainter paramRegionPainter);
  
  static {
    Static.regClass(34);
    cinitclone();
  }
  
  public static void cinitclone() {
    label = new IntVector();
    label3 = new IntVector();
    busy = new IntVector();
    TokenWriter = new IntVector();
  }
  
  public static void clears() {
    label = null;
    label3 = null;
    busy = null;
    TokenWriter = null;
  }
}
