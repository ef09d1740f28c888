package app.ui;

/**
 * The list of places that a travel task (TravelTask) is labelled from, by its index. No copy fills
 * it: it is empty, and a travel task's label is the hidden text alone.
 */
public final class FrameRegistry {
    /**
     * Empty rather than null, so length checks and loops still work.
     */
    public static Entry[] entries = new Entry[0];
}
