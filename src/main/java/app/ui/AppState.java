package app.ui;

/**
 * The scrolling scenery behind the menus: its position, the view's height, whether it shows, and
 * what waits to be shown over it.
 */
public final class AppState {
    public static int scroll;
    public static int viewHeight;
    public static Object pending;
    /**
     * Outside this class it is changed only through setEnabled.
     */
    static boolean enabled;

    public static void setEnabled(boolean on) {
        enabled = on;
    }
}
