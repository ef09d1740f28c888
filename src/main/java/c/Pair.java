/*
 * Bundles two IntVector references, keeping the caller's vectors rather than copies.
 */
package c;

public final class Pair {
    public IntVector first;
    public IntVector second;

    public Pair(IntVector a, IntVector b) {
        first = new IntVector();
        second = new IntVector();
        first = a;
        second = b;
    }
}
