/*
 * Plain holder pairing a frame index with two text labels.
 */
package app.ui3;

public final class Token {

    public int frameIndex;
    public String label;
    public String label3;
}
