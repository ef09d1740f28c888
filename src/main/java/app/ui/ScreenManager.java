package app.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The view that the canvas runs: each frame it updates the current screen, hands it the input
 * and repaints it; it turns the canvas's key and pointer events into GameCanvas's state, and
 * hears the program's own events (8885: leave the program).
 */
public final class ScreenManager extends TileSheet implements EventHandler {
    private static ScreenManager instance;
    public BaseScreen current;

    public static ScreenManager getInstance() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    /** Shows the first screen while the program starts. */
    public void showSplash(BaseScreen screen) {
        screen.show();
    }

    /** Shows the start menu. */
    public void show() {
        Screens.getStartupScreen().show();
    }

    /** Shows the current screen anew, laid out with the texts as they are now. */
    public void reset() {
        current.show();
    }

    protected void update() {
        BaseScreen screen = current;
        if (screen != null) {
            screen.update();
            screen.handleInput();
        }
        GameScreen canvas = GameScreen.getInstance();
        canvas.repaint();
        canvas.serviceRepaints();
    }

    protected void paint(Graphics g) {
        if (current != null) {
            current.paint(g);
        }
    }

    protected void keyPressed(int keyCode) {
        int key = -1;
        if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
            key = keyCode - Canvas.KEY_NUM0;
        } else if (keyCode == -6) {
            key = GameCanvas.SOFT_LEFT;
        } else if (keyCode == -7) {
            key = GameCanvas.SOFT_RIGHT;
        } else {
            switch (GameScreen.getInstance().getGameAction(keyCode)) {
                case Canvas.UP: key = 2; break;
                case Canvas.LEFT: key = 4; break;
                case Canvas.FIRE: key = 5; break;
                case Canvas.RIGHT: key = 6; break;
                case Canvas.DOWN: key = 8; break;
            }
        }
        if (key >= 0) {
            GameCanvas.keys[key] = true;
        }
    }

    protected void keyReleased(int keyCode) {
    }

    protected void pointerPressed(int x, int y) {
        GameCanvas.pointerX = x;
        GameCanvas.pointerY = y;
        GameCanvas.pointer = GameCanvas.pressed = true;
        GameCanvas.pressX = x;
        GameCanvas.pressY = y;
        GameCanvas.pointerDown = true;
        GameCanvas.addPoint(x, y);
    }

    protected void pointerDragged(int x, int y) {
        GameCanvas.pointerX = x;
        GameCanvas.pointerY = y;
        GameCanvas.pointer = true;
        GameCanvas.addPoint(x, y);
    }

    protected void pointerReleased(int x, int y) {
        GameCanvas.pointerDown = false;
    }

    public void onEvent(int code, Object obj) {
        if (code == 8885) {
            GameMidlet.instance.notifyDestroyed();
        }
    }
}
