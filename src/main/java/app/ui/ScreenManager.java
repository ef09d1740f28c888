package app.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * The view that the canvas runs: each frame it updates the current screen, hands it the input
 * and repaints it; it turns the canvas's key and pointer events into GameCanvas's state, and
 * hears the program's own events (8882: close the dialog and the input box; 8885: leave the
 * program; 8886, the start menu's left soft key: open the options menu). While the pop-up
 * list shows, it takes the input instead of the screen, unless a dialog (a form's notice after
 * saving) stands over it.
 */
public final class ScreenManager extends TileSheet implements EventHandler {
    private static ScreenManager instance;
    /** The input box, shown over the current screen. */
    public static final InputBox inputBox = new InputBox();
    public BaseScreen current;
    /** While set, the login screen's options offer no switch of the setting (nothing sets it yet). */
    public static boolean settingLocked;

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

    protected void update() {
        BaseScreen screen = current;
        if (screen != null) {
            screen.update();
            if (GameCanvas.listView.visible && GameCanvas.dialog == null) {
                GameCanvas.listView.handleInput();
            } else {
                screen.handleInput();
            }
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
        int key = -1, raw = keyCode;
        if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
            key = keyCode - Canvas.KEY_NUM0;
        } else if (keyCode == -6) {
            key = GameCanvas.SOFT_LEFT;
        } else if (keyCode == -7) {
            key = GameCanvas.SOFT_RIGHT;
        } else {
            switch (GameScreen.getInstance().getGameAction(keyCode)) {
                case Canvas.UP: key = 2; break;
                case Canvas.LEFT: key = 4; raw = 14; break;
                case Canvas.FIRE: key = 5; break;
                case Canvas.RIGHT: key = 6; raw = 15; break;
                case Canvas.DOWN: key = 8; break;
            }
        }
        if (key >= 0) {
            GameCanvas.keys[key] = true;
        }
        if (inputBox.visible) {
            inputBox.textField.keyPressed(raw);
        } else if (current != null) {
            current.keyPressed(raw);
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
        switch (code) {
            case 8882:
                GameCanvas.dialog = null;
                inputBox.visible = false;
                break;
            case 8885:
                GameMidlet.instance.destroyApp(true);
                GameMidlet.instance.notifyDestroyed();
                break;
            case 8886:
                OptionsMenu.getInstance().onEvent(99, null);
                break;
        }
    }
}
