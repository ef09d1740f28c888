package app.ui;

/**
 * The program's hidden strings: each call hands back its argument, decoding nothing.
 */
public final class StringDecoder {
    public static String decode(String s) {
        // Returns the same reference, so null stays null.
        return s;
    }
}
