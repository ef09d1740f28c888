package app.ui;

/**
 * The automation's session as the wait gates (ThreadGate.resetAll) and the pending-list reply
 * (StaleEntryReaper, its header) read it. No copy sets busy, the title or the
 * subtitle.
 */
public final class Session {
    public static boolean busy;
    public static String title = "", subtitle = "";

    /** Starts it anew. */
    public static void reset() {
        busy = false;
        // Both go back to the empty string, never null, as they start at class load.
        title = subtitle = "";
    }
}
