package app.ui;

import javax.microedition.lcdui.Graphics;

/**
 * The colours of the menus, their panels and their soft buttons.
 */
public final class Skin {
    public static int panelColor = 0x2E2424;
    public static int accentColor = 0x8A6A3C;

    /**
     * Fill and outline share the same 8-pixel rounded corners, so the border sits on the fill's
     * edge.
     */
    public static void drawPanel(int x, int y, int w, int h, Graphics g) {
        g.setColor(panelColor);
        g.fillRoundRect(x, y, w, h, 8, 8);
        g.setColor(accentColor);
        g.drawRoundRect(x, y, w, h, 8, 8);
    }

    /** A text field's box, lit while the field is active, and its text, clipped to the box. */
    public static void drawField(Graphics g, boolean active, int x, int y, int w, int h, int textX, int textY, String text) {
        g.setColor(panelColor);
        g.fillRect(x, y, w, h);
        g.setColor(active ? accentColor : 5720393);
        g.drawRect(x, y, w, h);
        // The caller's clip is saved and set back after the text, because clipRect only narrows
        // the current clip.
        int clipX = g.getClipX(), clipY = g.getClipY(), clipW = g.getClipWidth(), clipH = g.getClipHeight();
        // Inset 3 pixels on the left and 1 at the top, and narrowed so the text cannot paint over
        // the border.
        g.clipRect(x + 3, y + 1, w - 4, h - 2);
        Fonts.fontSet02.drawText(g, text, textX, textY, 0);
        g.setClip(clipX, clipY, clipW, clipH);
    }

    /** The outline of a row. */
    public static void drawFrame(int x, int y, int w, int h, Graphics g) {
        g.setColor(5720393);
        g.drawRect(x, y, w, h);
    }

    /** Buttons not placed yet go to the bottom corners (left, right) or the bottom middle (extra). */
    public static void drawButtons(Graphics g, Button extra, Button left, Button right) {
        drawButton(g, extra, GameCanvas.centerX - 30);
        drawButton(g, left, 2);
        // A 60-pixel button placed here ends 2 pixels from the right edge, matching the left
        // button's 2-pixel margin.
        drawButton(g, right, GameCanvas.width - 62);
    }

    private static void drawButton(Graphics g, Button button, int x) {
        if (button == null) {
            return;
        }
        // A negative x marks a button not yet placed. Once set, the position sticks for later
        // frames.
        if (button.x < 0) {
            button.x = x;
            button.y = GameCanvas.height - button.height - 2;
        }
        drawPanel(button.x, button.y, button.width, button.height, g);
        Fonts.fontSet02.drawText(g, button.label, button.x + button.width / 2, button.y + 5, 2);
    }
}
