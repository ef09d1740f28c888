package app.ui;

import javax.microedition.lcdui.Graphics;

/**
 * A cooldown indicator of a group: the group's sprite, with an 18-pixel box over it that shrinks
 * while the cooldown runs.
 */
public final class AnimatedIndicator {
  
  
  // A forced override value replaces the record's own value.
  public final int getFrameOffset() {
    return Overrides.frameOffsetForced ? Overrides.frameOffset : nextDecoder;
  }
  
  public final void paint(int x, int y, Graphics painter) {
    TileAtlas.drawScaled(painter, layer.width, x, y, 0,
        Graphics.HCENTER | Graphics.VCENTER);
    long l;
    // The overlay is drawn only while elapsed time since startTime2 is below position; after that
    // the ready flag is cleared.
    if ((l = System.currentTimeMillis() - startTime2) < position)
    {
      painter.setColor(0x333333);
      // While ready, the fill blinks lighter on three of every six frames.
      if ((ready) && (GameState.frames % 6 > 2))
      {
        painter.setColor(0x444444);
      }
      // The 18px overlay shrinks from the top as the time runs out.
      int i2 = (int)(18L * l / position);
      // With position 1000 and 500 ms elapsed, i2 is 9, so a 9px-tall box is drawn in the lower
      // half.
      painter.fillRect(x - 9, y - 9 + i2, 18, 18 - i2);
    } else {
      // Cleared only when paint runs after the time is up; an indicator that is not painted keeps
      // ready set.
      ready = false;
    }
  }
  
  public final int getNextOffset() {
    return Overrides.nextOffsetForced ? Overrides.nextOffset : keyword;
  }
  
  public final int getKeywordOffset() {
    return Overrides.keywordOffsetForced ? Overrides.keywordOffset : debugMode;
  }
  
  public IndicatorGroup layer;
  
  public short length;
  
  public int count;
  
  public int closed;
  
  public int position;
  
  public long startTime2;
  
  public int debugMode;
  
  public int nextDecoder;
  
  public int keyword;
  
  public IndicatorState[] items;
  
  public int pending;
  
  public boolean ready = false;
  
  /**
   * True while fewer than position ms have passed since startTime2, the same test that paint uses
   * to draw the overlay.
   */
  public final boolean isExpired() {
    if (System.currentTimeMillis() - startTime2 < position) {
      return true;
    }
    return false;
  }
}
