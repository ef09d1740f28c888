/*
 * Abstract scene base whose subclasses handle pointer events at pixel coordinates, key events by
 * key code, becoming shown, and drawing onto a MIDP Graphics context.
 */
package app.util;

import javax.microedition.lcdui.Graphics;

public abstract class GameScene {

    protected abstract void onPointerPressed  (int px, int py);

    protected abstract void onPointerDragged  (int px, int py);
    protected abstract void onKeyPressed      (int keyCode);

    protected abstract void onShow();
    protected abstract void render (Graphics g);

    protected abstract void onKeyReleased     (int keyCode);

    protected abstract void onPointerReleased (int px, int py);
}
