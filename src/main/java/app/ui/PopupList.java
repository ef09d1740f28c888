package app.ui;

import javax.microedition.lcdui.Graphics;

/**
 * A pop-up list of buttons over the current screen. While it shows it takes the input: 2 and 8
 * move the highlight, 5 (FIRE), the left soft key or a tap on a row fires that row's button, and
 * the right soft key or a tap beside the list closes it. A list longer than the screen shows the
 * rows around the highlight.
 */
public final class PopupList {
    private static final int ROW = 24;
    public int selectedIndex = -1;
    public boolean visible;
    /** Set once the user has moved the highlight. */
    public boolean selectionChanged;
    private IntVector items = new IntVector();
    /** The first row shown. */
    private int first;

    /** Shows the list with these buttons; the highlight stays where it was. */
    public void setItems(IntVector items) {
        this.items = items;
        first = 0;
        visible = true;
    }

    void handleInput() {
        int count = items.size();
        if (selectedIndex < 0 || selectedIndex >= count) {
            selectedIndex = 0;
        }
        int top = top();
        if (count > 0 && (GameCanvas.keys[2] || GameCanvas.keys[8])) {
            selectedIndex = (selectedIndex + (GameCanvas.keys[2] ? count - 1 : 1)) % count;
            selectionChanged = true;
        }
        first = Math.max(Math.min(first, selectedIndex), selectedIndex - shown() + 1);
        if (GameCanvas.pressed) {
            if (GameCanvas.inside(20, top + 4, GameCanvas.width - 40, shown() * ROW)) {
                selectedIndex = first + (GameCanvas.pointerY - top - 4) / ROW;
                selectionChanged = true;
                fire();
            } else if (!GameCanvas.inside(20, top, GameCanvas.width - 40, shown() * ROW + 8)) {
                visible = false;
            }
        } else if (GameCanvas.keys[5] || GameCanvas.keys[GameCanvas.SOFT_LEFT]) {
            fire();
        } else if (GameCanvas.keys[GameCanvas.SOFT_RIGHT]) {
            visible = false;
        }
        GameCanvas.clearFrame();
    }

    private void fire() {
        if (selectedIndex < items.size()) {
            ((Button) items.elementAt(selectedIndex)).fire();
        }
    }

    /** How many rows the screen shows. */
    private int shown() {
        return Math.min(items.size(), (GameCanvas.height - 8) / ROW);
    }

    private int top() {
        return (GameCanvas.height - shown() * ROW - 8) / 2;
    }

    void paint(Graphics g) {
        int top = top();
        Skin.drawPanel(20, top, GameCanvas.width - 40, shown() * ROW + 8, g);
        for (int i = 0; i < shown(); i++) {
            if (first + i == selectedIndex) {
                g.setColor(Skin.accentColor);
                g.fillRect(24, top + 4 + i * ROW, GameCanvas.width - 48, ROW);
            }
            Fonts.fontSet02.drawText(g, ((Button) items.elementAt(first + i)).label, GameCanvas.centerX, top + 9 + i * ROW, 2);
        }
    }
}
