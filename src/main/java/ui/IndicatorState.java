/*
 * Holds public mutable integer fields with no methods; each starts at zero until a caller assigns
 * it.
 */
package ui;

/** Plain holder of integer values. */
public final class IndicatorState {
    public int frameNumber;
    public int frameCount;
    public int delay;
    public int color;
    public int width, height;
    public int offset;
    public int step;
    public int size;
    public int x, y;
    public int index;
    public int type;
}
