/*
 * Holds three mutable int values in public fields, with no behaviour.
 */
package app.ui2;

public final class IntTriple {
    public int first;
    public int second;
    public int third;
}
