/*
 * Holds two byte start coordinates, an int and a string, with no behavior.
 */
package app.ui2;

public final class Span {
    public byte rowStart;
    public byte colStart;
    public int label;
    public String label3;
}
