package app.ui3;

public abstract class Stage {
   public static Panel label;
   public static Panel label3;
   public static Panel IntVector;
   public static Panel TokenWriter;

   public abstract void update();

   public abstract void paint(RegionPainter painter);

   static {
      // Registration runs before the panels are created, once per class load.
      Static.regClass(34);
      cinitclone();
   }

   public Stage() {
   }

   public static void cinitclone() {
      label = new Panel();
      label3 = new Panel();
      IntVector = new Panel();
      TokenWriter = new Panel();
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
