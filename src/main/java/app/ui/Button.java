package app.ui;

/**
 * A soft button: its label, where it is drawn, and the event that it sends to its listener.
 */
public final class Button {
    /**
     * -1 until drawn; BaseScreen.press ignores taps while x is negative.
     */
    public int x = -1, y = -1;
    final int width = 60, height = 22;
    String label;
    private final EventHandler listener;
    private final int id;
    private final Object arg;

    public Button(String label, EventHandler listener, int id, Object arg) {
        this.label = label;
        this.listener = listener;
        this.id = id;
        this.arg = arg;
    }

    /** A button that stands at its own place (y, x), not where Skin.drawButtons puts the soft keys. */
    public Button(String label, EventHandler listener, int id, Object arg, int y, int x) {
        this(label, listener, id, arg);
        this.y = y;
        this.x = x;
    }

    final void fire() {
        // The constructor does not check listener; a null one fails only when the button fires.
        listener.onEvent(id, arg);
    }
}
