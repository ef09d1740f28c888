/*
 * Public, mutable holder that pairs an Element array with a separate int count.
 */
package app.ui;

public final class ElementGroup {
    public int count;
    public Element[] elements;
}
