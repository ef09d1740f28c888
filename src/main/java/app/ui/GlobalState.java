/*
 * Holds three static fields shared program-wide, with clears resetting them to zero and false.
 */
package app.ui;

public final class GlobalState {
 static {
  Static.regClass(79);
  cinitclone();
 }
 public static void cinitclone()
 {
 }
 public static void clears()
 {
  Playfield = 0;
  FrameDecoder = 0;
  label = false;
 }

 // global vars
 public static int Playfield;
 public static long FrameDecoder;
 public static boolean label;
}
