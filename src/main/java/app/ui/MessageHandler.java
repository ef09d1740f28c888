package app.ui;

/**
 * The base of the listeners to the server's text (CodeResolver): each line of server text
 * (SessionHandler.TEXT) is handed to every registered listener's reset. Nothing calls parse, the
 * listener's hook without a line.
 */
public abstract class MessageHandler {
    /**
     * One list shared by every listener type; it lives as long as the class.
     */
    private static final IntVector listeners = new IntVector();

    public static void register(MessageHandler listener) {
        listeners.addElement(listener);
    }

    public static void unregister(MessageHandler listener) {
        listeners.removeElement(listener);
    }

    /** A line of server text, to every listener. */
    public static void dispatch(String text) {
        // Every registered listener gets the same line, in the order the list holds them.
        for (int i = 0; i < listeners.size(); i++) {
            ((MessageHandler) listeners.elementAt(i)).reset(text);
        }
    }

    public abstract void reset(String text);

    protected abstract void parse();
}
