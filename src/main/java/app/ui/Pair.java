/*
 * Groups two IntVector values, which the constructor sets to its arguments.
 */
package app.ui;

public final class Pair {
    public IntVector first = new IntVector();
    public IntVector second = new IntVector();

    public Pair(IntVector x, IntVector y) {
        first = x;
        second = y;
    }

}
