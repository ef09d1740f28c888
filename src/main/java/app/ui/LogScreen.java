package app.ui;

import javax.microedition.lcdui.Graphics;

/**
 * The chat view of the world screen: under the input bar's row, the last lines of the chosen
 * channel's log (NavigationHistory) up to the one it is scrolled to. A channel's log follows its new
 * lines while the view is at its end (TextLog).
 */
public final class LogScreen {
    private static LogScreen instance;
    /** Whether the view shows, and the line of the channel's log that it shows last. */
    public static boolean visible;
    public static int position;

    public static LogScreen getInstance() {
        if (instance == null) {
            instance = new LogScreen();
        }
        return instance;
    }

    /** Scrolls to the chosen channel's last line. */
    public void scrollToEnd() {
        // On an empty log this gives -1, and paint then draws no line because every index it tries
        // is below 0.
        position = NavigationHistory.getInstance().current().lines.size() - 1;
    }

    /** The three lines up to the position, on a panel. */
    public void paint(Graphics g) {
        IntVector lines = NavigationHistory.getInstance().current().lines;
        // The panel is three 12-pixel rows plus 6 pixels of margin, 42 in all.
        Skin.drawPanel(2, 24, GameCanvas.width - 4, 3 * 12 + 6, g);
        for (int i = 0, line = position - 2; i < 3; i++, line++) {
            if (line >= 0 && line < lines.size()) {
                Fonts.fontSet02.drawText(g, (String) lines.elementAt(line), 6, 27 + i * 12, 0);
            }
        }
    }
}
