/*
 * Shows speech bubbles above a moving owner. show splits text on newlines: one part gives a single
 * bubble, while several parts go into a static current chain whose Next button sends event 8000 to
 * step through them. create wraps the text, registers the bubble in BaseLayer.label and makes it
 * the owner's speechBubble. update tracks the owner and counts time down, and it removes the
 * bubble once the owner holds another bubble or none, or once time reaches zero.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

public final class TextBlock extends BaseLayer implements EventHandler {

    private int width = 100;
    private int timeLeft;
    private int slideOffset;
    private String[] lines;
    private int x;
    private int y;
    private int anchorHeight;
    private BufferedTask owner;

    private boolean active = false;

    private int lineIndex;
    private String[] segments;
    public Button event;

    public static TextBlock current;

    static {
        Static.regClass(23);
        cinitclone();
    }

    /**
     * Acts on the static current, not on this, so current must be set when 8000 arrives. Past the
     * last segment it clears the owner's bubble, and the shown bubble then removes itself on its
     * next update.
     */
    public final void onEvent(int state, Object eventData) {
        // Event 8000 moves a multi-segment message on to its next segment.
        if (state == 8000) {
            int next = current.lineIndex;
            next++;
            if (next >= current.segments.length) {
                current.owner.speechBubble = null;
                current = null;
                return;
            }
            TextBlock block;
            (block = create(current.segments[next], current.timeLeft, current.owner)).lineIndex = next;
            block.segments = current.segments;
            block.event = current.event;
            current = block;
        }
    }

    public static TextBlock create(String text, int duration, BufferedTask owner) {
        TextBlock block = new TextBlock();
        // Text under 10 characters gets a 64-pixel box. A 128-pixel screen overrides both widths,
        // and wrapping leaves 10 pixels of padding.
        if (text.length() < 10) {
            block.width = 64;
        }

        if (GameCanvas.width == 128) {
            block.width = 128;
        }

        block.lines = Fonts.fontSet02.wrapLines(text, block.width - 10);
        block.timeLeft = duration;
        block.owner = owner;
        block.x = owner.x;
        block.y = owner.y;
        owner.speechBubble = block;
        // The offset drops by one per update, down to 1, so the bubble slides up 6 pixels.
        block.slideOffset = 7;
        BaseLayer.label.addElement(block);

        return block;
    }

    public final void update() {
        // Follow the owner; the box is placed above its head.
        if (this.owner != null) {
            this.x = this.owner.x;
            this.y = this.owner.y;
            this.anchorHeight = this.owner.height + 10;
        }

        // A duration of 0 removes the bubble on its first update. A negative one never reaches 0,
        // so only the owner checks remove it.
        if (this.timeLeft > 0) {
            --this.timeLeft;
        }

        if (this.slideOffset > 1) {
            --this.slideOffset;
        }

        // Removed once replaced by another bubble, detached from the owner, or expired.
        if (this.owner != null && this.owner.speechBubble != null && this.owner.speechBubble != this
                || this.owner != null && this.owner.speechBubble == null
                || this.timeLeft == 0) {
            BaseLayer.label3.removeElement(this);
            BaseLayer.label.removeElement(this);
        }
    }

    public static void show(String text, int duration, BufferedTask owner) {
        String[] parts;
        if ((parts = Utils.split(text, "\n")).length == 1) {
            create(parts[0], duration, owner);
        } else {
            (current = create(parts[0], duration, owner)).lineIndex = 0;
            current.segments = parts;
            current.event = new Button(Texts.nextLabel, current, 8000, null);
        }

    }

    public final void paint(Graphics g) {
        int px = this.x;
        int py = this.y;
        g.setColor(16777215);
        // Example: with 2 lines, anchorHeight 40, slideOffset 1 and y 100, the top is
        // 100-40-15+1-24-10=12 and the height is 37.
        g.fillRoundRect(
                px - this.width / 2 - 1, py - this.anchorHeight - 15 + this.slideOffset - this.lines.length * 12 - 10,
                this.width + 2, (this.lines.length + 1) * 12 + 1, 12, 12);
        g.setColor(0);
        g.drawRoundRect(
                px - this.width / 2 - 1, py - this.anchorHeight - 15 + this.slideOffset - this.lines.length * 12 - 10,
                this.width + 1, (this.lines.length + 1) * 12, 12, 12);
        TileAtlas.drawScaled(g, 941, px - 3, py - this.anchorHeight - 15 + this.slideOffset + 2, 0, 17);

        for (int i = 0; i < this.lines.length; ++i) {
            Fonts.fontSet02.drawText(g, this.lines[i], px,
                    py - this.anchorHeight - 15 + this.slideOffset + i * 12 - this.lines.length * 12 - 4, 2);
        }

    }

    public static void cinitclone() {
    }

    public static void clears() {
        current = null;
    }

}
