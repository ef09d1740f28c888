package app.ui;

/**
 * The game's state (5 logs slow frames and errors of the loop) and what it is doing.
 */
public final class GameState {
    public static int state;
    public static String detail;
}
