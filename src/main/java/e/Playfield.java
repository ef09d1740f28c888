/*
 * Holds a looked-up sprite definition, an origin, a current position and per-axis quarter-distance
 * steps; flags becomes 1 in the second constructor and 2 in update.
 */
package e;

public final class Playfield {
    public int originX;
    public int originY;
    public int columns;
    public int rows;
    public int stride;
    public int cellWidth;
    public int cellHeight;
    public FrameData frame;
    public byte flags;
    public boolean visible;
    public SpriteDef sprite;
    public long lastTick;

    /**
     * Height fills both originX and columns; stride is a quarter of height minus groundY, e.g. 100
     * and 20 give 20.
     */
    public Playfield(short id, short spriteKey, int groundY, int width, int height, int centreX) {
        this.visible = false;
        this.lastTick = 0L;
        this.cellHeight = id;
        this.sprite = GameResources.lookup(spriteKey);
        this.originX = height;
        this.originY = width;
        this.columns = height;
        this.rows = centreX;
        this.stride = height - groundY >> 2;
        this.cellWidth = 5;
    }

    /**
     * Origin and current position coincide, so stride and cellWidth stay 0 until update.
     */
    public Playfield(short id, short spriteKey, int width, int centreX) {
        this.visible = false;
        this.lastTick = 0L;
        this.cellHeight = id;
        this.sprite = GameResources.lookup(spriteKey);
        this.columns = width;
        this.originX = width;
        this.rows = centreX;
        this.originY = centreX;
        this.flags = 1;
    }

    // Stores the new position and a quarter of its distance from the origin on each axis.
    public final void update(int targetX, int targetY) {
        this.columns = targetX;
        this.rows = targetY;
        // The shift rounds toward negative infinity, so a distance of -5 gives -2.
        this.stride = targetX - this.originX >> 2;
        this.cellWidth = targetY - this.originY >> 2;
        this.flags = 2;
    }
}
