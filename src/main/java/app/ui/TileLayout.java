/*
 * Keeps public position, step and mode fields for a layout tied to a SpriteDef fetched by id; the
 * second constructor sets NUDGE_ROW, and drawRow later switches to DRAW_ROW.
 */
package app.ui;

public final class TileLayout {

    public int width;
    public int height;

    public TileLayout(short origin, short sheetId, int startX, int rowHeight, int rowWidth, int rowTop) {

        originX = origin;
        sheet = SpriteDefRegistry.get(sheetId);
        width = rowWidth;
        height = rowHeight;
        left = rowWidth;
        top = rowTop;
        // Quarter of the span, floored by the shift: rowWidth 100 and startX 20 give 20.
        right = (rowWidth - startX) >> 2;
        bottom = 5;
    }

    public int left;
    public int top;
    public int right;
    public int bottom;

    public int originX;

    public TileLayout(short origin, short sheetId, int x, int y) {
        originX = origin;
        sheet = SpriteDefRegistry.get(sheetId);
        left = x;
        width = x;
        top = y;
        height = y;
        mode = NUDGE_ROW;
    }

    public final void drawRow(int x, int y) {
        left = x;
        top = y;
        // Quarter of the move away from the stored width: x 60 and width 40 give 5.
        right = (x - width) >> 2;
        bottom = (y - height) >> 2;
        mode = DRAW_ROW;
    }

    public SpriteDef sheet;

    private static final byte NUDGE_ROW = 1;
    private static final byte DRAW_ROW = 2;

    public byte mode;

    public Sprite sprite;

    public boolean closed = false;
    public long startTime = 0L;

}
