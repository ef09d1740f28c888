package app.ui;

import javax.microedition.lcdui.Graphics;

/**
 * The screen that the canvas runs: each frame's update, its paint, and the key and pointer events.
 */
public abstract class TileSheet {

    protected abstract void pointerPressed(int x, int y);

    protected abstract void pointerDragged(int x, int y);

    protected abstract void keyPressed(int keyCode);

    protected abstract void update();

    protected abstract void paint(Graphics g);

    protected abstract void keyReleased(int keyCode);

    protected abstract void pointerReleased(int x, int y);

}
