package app.ui;

/**
 * What the pointer did over a scroll list (Sprite) in a frame: pressed a row, or was dragged onto
 * one, and which.
 */
public final class ListEvent {
    /**
     * The two flags say which of the two happened, and index is the row involved.
     */
    public boolean confirmed, changed;
    public int index;
}
