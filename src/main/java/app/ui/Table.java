/*
 * Mutable record of size, depth, mode, label, entries and names, with no behavior.
 */
package app.ui;

public final class Table {
    public int width;
    public Entry[] entries;
    public int height;
    public byte mode;
    public String label;
    public int depth;
    public String[] names;
}
