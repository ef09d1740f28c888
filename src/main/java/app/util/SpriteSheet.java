package app.util;

import javax.microedition.lcdui.Image;

public final class SpriteSheet
{
  /**
   * Rows come from integer division, so an image 100 high with tiles 32 high gives 3 rows at
   * offsets 0, 32 and 64.
   */
  public SpriteSheet(Image img, int width, int height)
  {
    image = img;
    tileWidth = width;
    tileHeight = height;
    paused = img.getHeight();
    rows = ((int)(paused / height));
    flags = new int[rows];
    for (int i = 0; i < rows; i++) {
      flags[i] = (i * height);
    }
  }
  
  public final void draw(int frame, int y, int width, int height, int anchor, RegionPainter painter)
  {
    // An out-of-range frame draws nothing.
    if ((frame >= 0) && (frame < rows)) {
      painter.drawRegion(image, 0, flags[frame], tileWidth, tileHeight, height, y, width, anchor);
    }
  }
  
  private Image image;
  private int tileWidth;
  private int tileHeight;
  private int rows;
  // Vertical offset of each row in the sheet.
  private int[] flags;
  private int paused;
}
