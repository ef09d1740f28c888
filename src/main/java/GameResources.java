import javax.microedition.lcdui.Graphics;

/**
 * Abstract base whose subclasses implement setters for frame, position, size, scale and mode, plus
 * a full repaint and painting onto a Graphics.
 */
public abstract class GameResources {

    protected abstract void setFrame(int frameIndex);

    protected abstract void setPosition(int posX, int posY);

    protected abstract void setSize(int width, int height);

    protected abstract void setScale(int width, int height);

    protected abstract void setMode(int mode);

    protected abstract void repaintAll();

    protected abstract void paint(Graphics g);

}
