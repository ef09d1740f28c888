package app.ui;

import javax.microedition.lcdui.Image;

/** The six sheets of the effect sprite (Board), a frame per row; nothing in any package loads them. */
public final class SpriteSheets {
    public static Image sheet3x3, sheet20x20, sheet14x15, sheet8x8, sheet8x8Alt, sheet14x14;
}
