package app.ui;

import javax.microedition.lcdui.Graphics;

/**
 * A screen on the canvas: its soft buttons, and the pop-up list and the dialog that may stand over it.
 */
public abstract class BaseScreen {
    public Button extraButton, leftButton, rightButton;

    public void update() {
    }

    /**
     * The soft keys, or a tap on a button, fire the open dialog's buttons, else the input box's
     * (a tap on its field opens the text box), else the screen's; the centre key fires the extra one.
     */
    public void handleInput() {
        Dialog dialog = GameCanvas.dialog;
        // An open dialog takes all input; the input box and the screen's buttons are not checked.
        if (dialog != null) {
            press(dialog.left, GameCanvas.SOFT_LEFT);
            press(dialog.right, GameCanvas.SOFT_RIGHT);
            return;
        }
        InputBox box = ScreenManager.inputBox;
        // The text field ticks only while the box shows and no dialog is open.
        if (box.visible) {
            box.textField.tick();
            press(box.button, GameCanvas.SOFT_LEFT);
            press(box.close, GameCanvas.SOFT_RIGHT);
            return;
        }
        press(leftButton, GameCanvas.SOFT_LEFT);
        press(rightButton, GameCanvas.SOFT_RIGHT);
        press(extraButton, 5);
    }

    /** A key as the device sends it (a digit, '*', '#', a letter, 8/-8; 14/15 for left/right). */
    public void keyPressed(int keyCode) {
    }

    /** A button's key, or a tap on it where it is drawn (a button not drawn yet stands at x -1). */
    private static void press(Button button, int key) {
        // A negative key skips the key test, leaving only a tap. A button with x -1 ignores taps.
        if (button != null && ((key >= 0 && GameCanvas.keys[key])
                || (GameCanvas.pressed && button.x >= 0 && GameCanvas.inside(button.x, button.y, button.width, button.height)))) {
            button.fire();
        }
    }

    public void paint(Graphics g) {
        // Overlays paint as input box, list, dialog, so the dialog ends up on top.
        if (ScreenManager.inputBox.visible) {
            ScreenManager.inputBox.paint(g);
        }
        if (GameCanvas.listView.visible) {
            GameCanvas.listView.paint(g);
        }
        if (GameCanvas.dialog != null) {
            GameCanvas.dialog.paint(g);
        }
    }

    /** Makes this the screen that the canvas runs. */
    public void show() {
        ScreenManager.getInstance().current = this;
        GameCanvas.clearFrame();
    }
}
