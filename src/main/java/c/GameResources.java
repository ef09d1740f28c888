/*
 * Abstract drawing surface whose subclasses implement per-cell drawing and clearing, sizing,
 * colour, movement and painting onto a Graphics.
 */
package c;

import javax.microedition.lcdui.Graphics;

public abstract class GameResources {
    protected abstract void drawCell(int col, int row);
    protected abstract void clearCell(int col, int row);
    protected abstract void setSize(int t);
    protected abstract void refresh();
    protected abstract void paint(Graphics g);
    protected abstract void setColor(int c);
    protected abstract void moveTo(int gx, int gy);
}
