/*
 * Holds a playfield's sprite, image, sizes and animation mode; resize sets target cols and rows
 * and per-step increments from the starting width and y.
 */
package c;

public final class Playfield {
    public int x;
    public SpriteDef sprite;
    public LoadedImage image;
    public int cols;
    public int rows;
    public int stride;
    public int width;
    public int height;
    public int y;
    public boolean active = false;
    public long fadeTime = 0;
    public byte mode;

    public Playfield(short id, short lineId, int w, int h, int size, int other) {
        x = id;
        sprite = SpriteTable.lookup(lineId);
        width = size;
        y = h;
        cols = size;
        rows = other;
        // Subtraction binds tighter than the shift, so size 40 and w 8 give (40 - 8) >> 2 = 8.
        stride = size - w >> 2;
        height = 5;
    }

    public Playfield(short id, short lineId, int w, int h) {
        x = id;
        sprite = SpriteTable.lookup(lineId);
        cols = w;
        width = w;
        rows = h;
        y = h;
        mode = 1;
    }

    // Steps are a quarter of the distance from the starting values.
    public final void resize(int w, int h) {
        cols = w;
        // The arithmetic shift rounds toward negative infinity, so shrinking width 20 to w 14
        // gives -6 >> 2 = -2.
        stride = w - width >> 2;
        rows = h;
        height = h - y >> 2;
        mode = 2;
    }
}
