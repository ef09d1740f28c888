package app.ui;

import javax.microedition.lcdui.Graphics;

/**
 * A box over the current screen that asks for a line of text: its title, the text field, the
 * caller's button and a close button (8882). BaseScreen paints it and hands it the input; the
 * raw keys go to its field.
 */
public final class InputBox {
    public InputField textField;
    public boolean visible;
    /** The box does not scroll: its field stands where it is drawn. */
    public int scrollY;
    private String title;
    Button button, close;
    private int y;

    /** Shows the box with an empty field of the given input mode (0 any, 1 digits, 2 password). */
    public void show(String title, Button button, int mode) {
        this.title = title;
        this.button = button;
        close = new Button(Texts.backLabel, GameCanvas.listener, 8882, null);
        // The box's top sits a third of the way down the screen, and the field goes 30 pixels
        // below it, inside the 64-pixel panel that paint draws from the same y.
        y = GameCanvas.height / 3;
        textField = new InputField();
        textField.setInputMode(mode);
        textField.x = 20;
        textField.y = y + 30;
        textField.width = GameCanvas.width - 40;
        textField.height = 24;
        textField.active = true;
        visible = true;
    }

    final void paint(Graphics g) {
        Skin.drawPanel(10, y, GameCanvas.width - 20, 64, g);
        Fonts.fontSet01.drawText(g, title, GameCanvas.centerX, y + 8, 2);
        textField.paint(g);
        // The field's paint narrows the clip to its own inner box, so the clip is widened back to
        // the whole screen before the buttons are drawn.
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        Skin.drawButtons(g, null, button, close);
    }
}
