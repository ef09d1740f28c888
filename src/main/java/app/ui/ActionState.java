package app.ui;

/**
 * The player's current action (the server's answer to an action, SessionHandler.ACTION), and the
 * cancel of an action awaited (ThreadGate.waitAction), which no copy sets.
 */
public final class ActionState {
    /**
     * Each action answer overwrites this, so it holds only the latest.
     */
    public static int current;
    public static boolean cancelled;
}
