package app.ui;

import javax.microedition.lcdui.Graphics;

/**
 * A message box over the current screen: a text, wrapped, with no title, and one or two buttons.
 */
public final class MessageBox extends Dialog {
    private MessageBox(String text, Button left, Button right) {
        // The title is always empty, so only the text is drawn.
        super(text, "", left, right);
    }

    /** Asks: the text, with a left and a right button. */
    public static void showConfirm(String text, Button left, Button right) {
        GameCanvas.dialog = new MessageBox(text, left, right);
    }

    /** Tells: the text, with one button that sends code and arg to the program's listener. */
    public static void showMessage(String text, int code, Object arg) {
        // The OK button sends code and arg to GameCanvas.listener, not to this box.
        showConfirm(text, new Button(Texts.okLabel, GameCanvas.listener, code, arg), null);
    }

    /** Warns: the text, with one button that closes the box (8882). */
    public static void showAlert(String text) {
        showMessage(text, 8882, null);
    }

    void paint(Graphics g) {
        // The wrap width is 20 px narrower than the panel, leaving 10 px of padding on each side.
        String[] lines = Fonts.fontSet02.wrapLines(text, GameCanvas.width - 40);
        // Each line takes 16 px, plus 10 above and 10 below, so 3 lines give 68.
        int h = lines.length * 16 + 20;
        int y = (GameCanvas.height - h) / 2;
        Skin.drawPanel(10, y, GameCanvas.width - 20, h, g);
        for (int i = 0; i < lines.length; i++) {
            Fonts.fontSet02.drawText(g, lines[i], GameCanvas.centerX, y + 10 + i * 16, 2);
        }
        Skin.drawButtons(g, null, left, right);
    }
}
