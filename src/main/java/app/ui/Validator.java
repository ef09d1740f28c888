package app.ui;

/**
 * The checks of SettingsForm's numbers. Which values the code accepted stands nowhere: every value
 * passes.
 */
public final class Validator {
    /**
     * Callers' reject branches never run while these return true.
     */
    public static boolean validate(int value) {
        return true;
    }

    /** A name of the imported list (ConfigLineReader). */
    public static boolean isValid(String name) {
        return true;
    }

    public static boolean isValid(short value) {
        return true;
    }
}
