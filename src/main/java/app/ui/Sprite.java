package app.ui;

import javax.microedition.lcdui.Graphics;

/**
 * A list of rows that scrolls in a box (the profile editor's). The screen lays it out as it paints
 * (setup), draws its rows clipped to the box and shifted by the scroll (clip), moves it to a
 * position (move), and each frame reads what the pointer did over it (next), then ends the frame
 * (flush), which steps the scroll toward the position it was moved to.
 */
public final class Sprite {
    public int rowHeight;
    private int count, x, y, width, height;
    int scroll;
    private int target;

    /** Back at the top (the screen shows). */
    public void render() {
        scroll = target = 0;
    }

    /** count rows of rowHeight in the box; the last two arguments are not used (the caller gives true, 0). */
    public void setup(int count, int rowHeight, int x, int y, int width, int height, boolean bar, int first) {
        this.count = count;
        this.rowHeight = rowHeight;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    /** Scrolls to this position, kept within the rows. */
    public void move(int position) {
        // For example, 10 rows of 20 in a box 120 high give at most 80. With fewer rows than fit,
        // the bound is negative and the outer max makes it 0.
        target = Math.max(0, Math.min(position, count * rowHeight - height));
    }

    /** Clips the drawing to the box and shifts it by the scroll. */
    public void clip(Graphics g, int x, int y, int width, int height) {
        g.setClip(x, y, width, height);
        // The translation stays on g after this returns.
        g.translate(0, -scroll);
    }

    /** A press (confirmed) or a drag (changed) of the pointer on a row this frame, and the row. */
    public ListEvent next() {
        ListEvent event = new ListEvent();
        if (GameCanvas.pointer && rowHeight > 0 && GameCanvas.inside(x, y, width, height)) {
            // For example, a pointer 35 below the box top with scroll 25 and rowHeight 20 gives
            // row 3.
            event.index = (GameCanvas.pointerY - y + scroll) / rowHeight;
            // A touch below the last row sets index but neither flag.
            if (event.index < count) {
                event.confirmed = GameCanvas.pressed;
                event.changed = !GameCanvas.pressed;
            }
        }
        return event;
    }

    public void flush() {
        if (scroll != target) {
            // Half the gap plus one step, so it never stalls short of target and never overshoots.
            // For example, 0 toward 10 goes 6, 9, 10.
            scroll += (target - scroll) / 2 + (target > scroll ? 1 : -1);
        }
    }
}
