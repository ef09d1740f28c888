package app.ui;

/**
 * The hint that DataEntryForm's short field shows in its label.
 */
public final class FormText {
    /**
     * Shared by every form. It is 0 until set.
     */
    public static int shortHint;
}
