package app.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * What the screens read of the canvas each frame: its size, the keys and the pointer of this frame,
 * the open dialog, the scenery, and who hears the program's own events.
 */
public final class GameCanvas {
    /** keys[0..9] are the digits (2, 4, 6, 8 and 5 also the directions and fire); then the soft keys. */
    public static final int SOFT_LEFT = 10, SOFT_RIGHT = 11;
    public static final boolean[] keys = new boolean[12];
    public static int width, height, centerX, centerY;
    public static int pointerX, pointerY;
    /** A press or a drag of the pointer this frame; pressed: a press. */
    public static boolean pointer, pressed;
    /** The world's joystick: the directions held (indexed as keys), where the pointer went down, whether
     * it is down, whether something else took it, and its last three places. */
    public static final boolean[] held = new boolean[12];
    public static int pressX, pressY;
    public static boolean pointerDown, inputBlocked;
    public static final IntTuple[] points = {new IntTuple(0, 0), new IntTuple(0, 0), new IntTuple(0, 0)};
    public static boolean touchScreen;
    public static Dialog dialog;
    /** The pop-up list over the current screen, while it is visible. */
    public static PopupList listView = new PopupList();
    public static int mode;
    public static EventHandler listener = ScreenManager.getInstance();
    /** The start menu, which follows the language choice. */
    public static MainMenu view = new MainMenu();
    /** A stored setting that the start menu reads each time it shows (true when it is 0). */
    public static boolean storedFlag;
    /** The counters that are kept while the alternate mode (OptionsMenu.state) is on. */
    public static int[] counters;
    private static Image scenery;
    /** The world's margins: the weather's particles leave the view this far beside and above it; and
     * how far in from the right edge the input bar's buttons stand (where the right soft key stands).
     * No copy sets them: guesses. */
    public static int sideMargin = 20, topMargin = 20, charWidth = 63;

    static {
        // GameScreen.getInstance() makes the screen on first use, so loading this class creates
        // the canvas.
        layoutRows();
        touchScreen = GameScreen.getInstance().hasPointerEvents();
    }

    /** Lays the screens out on the canvas's rows and columns. */
    public static void layoutRows() {
        GameScreen canvas = GameScreen.getInstance();
        width = canvas.getColumnCount();
        height = canvas.getRowCount();
        // The centre rounds down: 175 columns give centerX 87.
        centerX = width / 2;
        centerY = height / 2;
    }

    /**
     * The rectangle is half-open, covering x..x+w-1 and y..y+h-1. A zero or negative w or h never
     * matches.
     */
    public static boolean inside(int x, int y, int w, int h) {
        return pointerX >= x && pointerX < x + w && pointerY >= y && pointerY < y + h;
    }

    /** Keeps the pointer's place as the last of the three. */
    public static void addPoint(int x, int y) {
        // points[0] is the oldest place and points[2] the newest. Each call drops the oldest and
        // adds a new tuple.
        points[0] = points[1];
        points[1] = points[2];
        points[2] = new IntTuple(x, y);
    }

    /** The busy mark beside an error in the status box (its art stands nowhere: a turning arc). */
    public static void drawIndicator(int x, int y, Graphics g, boolean flag) {
        g.setColor(Skin.accentColor);
        // The start angle turns one degree every 5 ms, a full turn in 1800 ms. The arc spans 270
        // degrees. flag is not read.
        g.fillArc(x - 5, y - 5, 10, 10, (int) (System.currentTimeMillis() / 5 % 360), 270);
    }

    /** Forgets this frame's keys and pointer. */
    public static void clearFrame() {
        // Only the frame's keys and pointer flags are cleared. held, pointerDown and points keep
        // their values into the next frame.
        for (int i = 0; i < keys.length; i++) {
            keys[i] = false;
        }
        pointer = pressed = false;
    }

    public static void setState(int variant) {
        scenery = ImageLoader.load(StringDecoder.decode("") + variant);
    }

    /** The scenery behind the menus, scrolled to AppState.scroll. */
    public static void drawBackdrop(Graphics g) {
        if (!AppState.enabled || scenery == null) {
            return;
        }
        int w = scenery.getWidth();
        // Tiles start at minus the scroll modulo the image width, so they repeat without a seam.
        // For example, width 100 and scroll 250 draw at -50, 50, 150 and so on until past width.
        // Each tile's bottom edge sits on AppState.viewHeight.
        for (int x = -(AppState.scroll % w); x < width; x += w) {
            g.drawImage(scenery, x, AppState.viewHeight - scenery.getHeight(), Graphics.TOP | Graphics.LEFT);
        }
    }
}
