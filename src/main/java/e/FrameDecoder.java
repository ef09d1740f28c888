/*
 * Abstract base whose subclasses supply primitive drawing, positioning and output steps; it holds
 * no state and fixes no call order.
 */
package e;

import javax.microedition.lcdui.Graphics;

public abstract class FrameDecoder {

    protected abstract void blit(int x, int y);

    protected abstract void fill(int x, int y);

    protected abstract void setAlpha(int value);

    protected abstract void flush();

    protected abstract void paint(Graphics graphics);

    protected abstract void seek(int pos);

    protected abstract void copyRegion(int x, int y);
}
