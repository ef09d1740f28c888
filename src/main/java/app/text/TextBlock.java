/*
 * Shows a message as a wrapped, rounded text box above a Speaker. create wraps the text, registers
 * the block and sets itself as the owner's parent. Each call to release moves the block to the
 * owner, counts down its timers, and removes it once the owner's parent is another block, null, or
 * the count has run out. For text with several lines, build keeps the shared lastBlock and a
 * Trigger with code 8000, and onEvent swaps in a block for the next part.
 */
package app.text;

public final class TextBlock extends ElementList implements Listener {

    public Trigger listener;
    private Speaker owner;
    private int anchorX;
    private String[] lines;
    private int anchorY;
    private int shift;
    private int columns;
    private int pageCount;
    private int lineWidth = 100;

    static {
        Static.regClass(23);
        cinitclone();
    }

    public void paint(Canvas g) {
        int x = anchorX;
        int y = anchorY;
        g.setColor(0xFFFFFF);
        // The box grows upward from the anchor, 12 pixels per line plus one spare row. With 2
        // lines, shift 0 and columns 7, the top is y - 42 and the height is 37. As release lowers
        // columns to 1, the box rises 6 pixels.
        g.fillRoundRect(x - (lineWidth / 2) - 1, y - shift - 15 + columns - lines.length * 12 - 10, (lineWidth + 2), (lines.length + 1) * 12 + 1, 12, 12);
        g.setColor(0);
        g.drawRoundRect(x - (lineWidth / 2) - 1, y - shift - 15 + columns - lines.length * 12 - 10, lineWidth + 1, (lines.length + 1) * 12, 12, 12);
        Images.draw(g, 941, x - 3, y - shift - 15 + columns + 2, 0, 17);
        for (int i = 0; i < lines.length; i++) {
            Fonts.drawFont.drawString(g, lines[i], x, y - shift - 15 + columns + i * 12 - lines.length * 12 - 4, 2);
        }
    }
    private boolean done = false;
    private int lineIndex;
    public static TextBlock lastBlock;
    private String[] parts;
    public void onEvent(int i, Object o) {
        switch (i) {
            case 8000:
                // advance to the next part of a multi-line message
                int index = lastBlock.lineIndex;
                index++;
                // Clearing owner.parent past the last part makes the current block drop on its
                // next release.
                if (index >= lastBlock.parts.length) {
                    lastBlock.owner.parent = null;
                    lastBlock = null;
                    return;
                }
                // create points owner.parent at the new block, so the old block drops on its next
                // release.
                TextBlock b = TextBlock.create(lastBlock.parts[index], lastBlock.pageCount, lastBlock.owner);
                b.lineIndex = index;
                b.parts = lastBlock.parts;
                b.listener = lastBlock.listener;
                lastBlock = b;
                break;
            default:
        }
    }
    public static TextBlock create(String text, int pageCount, Speaker owner) {
        TextBlock block = new TextBlock();
        // Text under 10 characters gets a 64-pixel box, but a 128-pixel-wide screen always uses
        // 128.
        if (text.length() < 10) block.lineWidth = 64;
        if (Screen.width == 128) block.lineWidth = 128;
        block.lines = Fonts.wrapFont.wrap(text, block.lineWidth - 10);
        block.pageCount = pageCount;
        block.owner = owner;
        block.anchorX = owner.x;
        block.anchorY = owner.y;
        owner.parent = block;
        block.columns = 7;
        registry.addElement(block);
        return(block);
    }

    public void release() {
        // follow the owner's position
        if (owner != null) {
            anchorX = owner.x;
            anchorY = owner.y;
            shift = owner.height + 10;
        }
        // Once pageCount reaches 0 it stays there, which triggers removal below.
        if (pageCount > 0) {
            pageCount--;
        }
        if (columns > 1) {
            columns--;
        }
        // drop the block once the owner shows another one, has none, or the time ran out
        if (owner != null && owner.parent != null && owner.parent != this
         || owner != null && owner.parent == null
         || pageCount == 0
        ) {
            drawList.removeElement(this);
            registry.removeElement(this);
        }
    }

    public static void build(String text, int pageCount, Speaker owner) {
        String[] parts = TextUtil.split(text, "\n", 0);
        if (parts.length == 1) {
            // Every block from build lasts 1000 release calls. One part leaves lastBlock as it
            // was.
            create(parts[0], 1000, owner);
        } else {
            lastBlock = create(parts[0], 1000, owner);
            lastBlock.lineIndex = 0;
            lastBlock.parts = parts;
            lastBlock.listener = new Trigger(Engine.scheduler, lastBlock, 8000, null);
        }
    }

    public static void cinitclone() {}

    public static void clears() {
        lastBlock = null;
    }

}
