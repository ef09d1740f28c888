/*
 * Plain holder for a level number with text and title strings.
 */
package app;

public final class FrameDecoder {
   public int level;
   public String text;
   public String title;
}
