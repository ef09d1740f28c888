package app.ui;

import javax.microedition.lcdui.Graphics;

/**
 * A scene object of the world: updated and painted each frame. label holds the objects, label3 the
 * ones painted this frame (the world screen fills it from label); the other two lists are unused.
 */
public abstract class BaseLayer {
   public static IntVector label;
   public static IntVector label3;
   public static IntVector IntVector;
   public static IntVector TokenWriter;

   public abstract void update();

   public abstract void paint(Graphics painter);

   static {
      // Registration runs before the panels are created, once per class load.
      Static.regClass(34);
      // The lists exist from class load on, until clears sets them null.
      cinitclone();
   }

   public BaseLayer() {
   }

   /**
    * Replaces all four lists with empty ones; any objects held before are dropped.
    */
   public static void cinitclone() {
      label = new IntVector();
      label3 = new IntVector();
      IntVector = new IntVector();
      TokenWriter = new IntVector();
   }

   /**
    * Drops all four panels; cinitclone must run again before they are used.
    */
   public static void clears() {
      label = null;
      label3 = null;
      IntVector = null;
      TokenWriter = null;
   }
}
