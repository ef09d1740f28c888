package app.ui;

/**
 * What a repeat (PollingTask) repeats: an action (payload) and how many times at most (count).
 */
public final class Batch {
    public int count;
    public int payload;
}
