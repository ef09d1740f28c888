package app.ui;

import javax.microedition.lcdui.Graphics;

/**
 * Subclasses supply the drawing steps for a sheet of tiles.
 */
public abstract class TileSheet {

    protected abstract void drawTile(int x, int y);

    protected abstract void drawRow(int x, int y);

    protected abstract void setRow(int row);

    protected abstract void flush();

    protected abstract void paint(Graphics g);

    /**
     * Fills the sheet with the given value.
     */
    protected abstract void clear(int value);

    protected abstract void resize(int width, int height);

}
