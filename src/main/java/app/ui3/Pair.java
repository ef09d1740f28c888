/*
 * Bundles two IntVectors, labels and frames; the constructor's arguments replace the initial empty
 * vectors.
 */
package app.ui3;

public final class Pair {
    public IntVector labels = new IntVector();
    public IntVector frames = new IntVector();

    public Pair(IntVector labels, IntVector frames) {
        this.labels = labels;
        this.frames = frames;
    }
}
