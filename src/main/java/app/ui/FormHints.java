package app.ui;

/**
 * The hints that DataEntryForm's two int fields show in their labels.
 */
public final class FormHints {
    /**
     * Made on first call and shared after that.
     */
    private static FormHints instance;
    public int firstIntHint, secondIntHint;

    public static FormHints getInstance() {
        if (instance == null) {
            instance = new FormHints();
        }
        return instance;
    }
}
