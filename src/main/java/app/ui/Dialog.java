package app.ui;

import javax.microedition.lcdui.Graphics;

/**
 * A message over the current screen, with its title and two buttons.
 */
public class Dialog {
    /**
     * A dialog holds only what it paints. GameCanvas keeps a single dialog.
     */
    final String text, title;
    final Button left, right;

    Dialog(String text, String title, Button left, Button right) {
        this.text = text;
        this.title = title;
        this.left = left;
        this.right = right;
    }

    public static void show(String text, String title, Button left, Button right) {
        // Replaces any dialog already shown.
        GameCanvas.dialog = new Dialog(text, title, left, right);
    }

    void paint(Graphics g) {
        // The panel starts a third of the way down, is 70 px high and sits 10 px in from each
        // side: 220 px wide on a 240 px screen.
        int y = GameCanvas.height / 3;
        Skin.drawPanel(10, y, GameCanvas.width - 20, 70, g);
        Fonts.fontSet01.drawText(g, title, GameCanvas.centerX, y + 8, 2);
        Fonts.fontSet02.drawText(g, text, GameCanvas.centerX, y + 36, 2);
        Skin.drawButtons(g, null, left, right);
    }
}
