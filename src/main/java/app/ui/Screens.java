package app.ui;

/**
 * Makes the screens that the program shows.
 */
public final class Screens {
    /** The first screen: the choice of language. */
    public static BaseScreen getStartupScreen() {
        // A new menu on every call; nothing of an earlier one carries over.
        return new MenuScreen();
    }

    /** The game canvas, where the forms return. */
    public static GameScreen getMain() {
        return GameScreen.getInstance();
    }
}
