package app.ui;

/**
 * The scenery variant behind the menus.
 */
public final class Scenery {
    public static byte variant;
}
