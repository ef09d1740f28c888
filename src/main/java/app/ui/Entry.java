/*
 * Plain mutable record pairing an integer id with a text string.
 */
package app.ui;

public final class Entry {
    public int id;
    public String text;
}
