package app.ui;

/**
 * A group the wait gates (ThreadGate) know: its name, and the actor standing for it (null until seen).
 */
public final class GroupEntry {
    public String key;
    /**
     * This is a plain holder; nothing here keeps key and value in step.
     */
    public BufferedTask value;
}
