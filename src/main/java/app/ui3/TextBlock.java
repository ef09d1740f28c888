/*
 * Shows wrapped text in a white boxed panel drawn above an Entity, and removes the panel once it
 * expires or is replaced. create wraps the text, takes the entity's position and sets the entity's
 * ready2 to the new block, which displaces any earlier block. setText splits the text on newlines.
 * When there are several parts, the static cache holds the current block, and a DelayedEvent
 * sending event 8000 to handleEvent creates each following block. Each release call moves the
 * block with its entity, counts down and then drops it from both node lists.
 */
package app.ui3;

public final class TextBlock extends BaseNode implements Renderable {

    /**
     * maxChars is the panel width in pixels, and text wraps at maxChars - 10. cursor counts
     * release calls down to removal. lineIndex falls from 7 to 1, which slides the panel up 6
     * pixels.
     */
    private int maxChars = 100, cursor, lineIndex;
    private String[] lines; // wrapped text of this block
    private int anchorX, anchorY, anchorHeight;
    private Entity next;
    private boolean dirty = false;
    private int queued;
    private String[] segments; // remaining text, shown one part after another
    public DelayedEvent parent;
    public static TextBlock cache;

    static {
        Static.regClass(23);
        cinitclone();
    }

    // timer callback: show the next queued segment, or stop after the last one
    public final void handleEvent(int event, Object args) {
        if (event == 8000) {
            // This works on the static cache rather than this, so only one multi-part sequence
            // runs at a time.
            int nextAnimIndex = cache.queued + 1;
            if (nextAnimIndex >= cache.segments.length) {
                // Clearing ready2 makes the last block remove itself on its next release.
                cache.next.ready2 = null;
                cache = null;
                return;
            }
            TextBlock following;
            (following = create(cache.segments[nextAnimIndex], cache.cursor, cache.next)).queued = nextAnimIndex;
            following.segments = cache.segments;
            following.parent = cache.parent;
            cache = following;
        }
    }

    public static TextBlock create(String contents, int y, Entity parent) {
        TextBlock node = new TextBlock();
        // Text under 10 characters gets a 64-pixel panel, but a 128-wide screen forces 128 either
        // way.
        if (contents.length() < 10) {
            node.maxChars = 0x40;
        }
        if (Screen.width == 0x80) {
            node.maxChars = 0x80;
        }
        node.lines = Fonts.measureFont.measure(contents, node.maxChars - 10);
        node.cursor = y;
        node.next = parent;
        node.anchorX = parent.x;
        node.anchorY = parent.y;
        parent.ready2 = node;
        node.lineIndex = 7;
        BaseNode.nodes.addElement(node);
        return node;
    }

    // follows the owner, counts down and removes itself once replaced, orphaned or expired
    public final void release() {
        if (next != null) {
            this.anchorX = next.x;
            this.anchorY = next.y;
            this.anchorHeight = next.height + 10;
        }
        if (cursor > 0) {
            this.cursor--;
        }
        if (this.lineIndex > 1) {
            this.lineIndex--;
        }
        // && binds tighter than ||, so with no entity only the countdown reaching zero removes the
        // block.
        if (next != null
                && next.ready2 != null && next.ready2 != this
                || next != null && next.ready2 == null || (this.cursor == 0)) {
            BaseNode.renderList.removeElement(this);
            BaseNode.nodes.removeElement(this);
        }
    }

    public static void setText(String contents, int y, Entity source) {
        String text[];
        if ((text = TextUtil.split(contents, "\n", 0)).length == 1) {
            create(text[0], 1000, source);
        } else {
            // 1000 release calls pass before a block expires on its own.
            cache = create(text[0], 1000, source);
            cache.queued = 0;
            cache.segments = text;
            cache.parent = new DelayedEvent(Scheduler.instance, cache, 8000, null);
        }
    }

    public final void paint(Canvas g) {
        int x = 0, y = 0;
        x = anchorX; y = anchorY;
        g.setColor(0xffffff);
        // With 2 lines and base = y - anchorHeight - 15 + lineIndex, the box spans base - 34 to
        // base + 3. That is 37 pixels, covering text rows drawn at base - 28 and base - 16.
        g.fillRect(x - maxChars / 2 - 1, (y - anchorHeight - 15) + lineIndex - (lines.length) * 12 - 10, maxChars + 2, (lines.length + 1) * 12 + 1, 0xc, 0xc);
        g.setColor(0);
        g.drawRect(x - maxChars / 2 - 1, (y - anchorHeight - 15) + lineIndex - (lines.length) * 12 - 10, maxChars + 1, (lines.length + 1) * 12, 0xc, 0xc);
        Images.drawImage(g, 941, x - 3, (y - anchorHeight - 15) + lineIndex + 2, 0, 17);
        for (int i = 0; i < lines.length; i++) {
            Fonts.drawFont.drawText(g, lines[i], x, (y - anchorHeight - 15) + lineIndex + (i * 12) - (lines.length) * 12 - 4
                    , 2);
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
        cache = null;
    }
}
