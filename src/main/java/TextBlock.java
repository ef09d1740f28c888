/**
 * A bubble of text shown above its owner. Text with several lines is
 * shown one segment at a time; a timer moves on to the next segment.
 */

public final class TextBlock
extends ElementList
implements Receiver {

    /**
     * Reacts only to event 8000, which the timer made in addLines sends, and it works on the
     * static head rather than on this block.
     */
    public final void
    process(int event, Object obj) {
        int i;
        TextBlock t;

        switch(event) {
          // timer event: show the next segment, or finish after the last one
          case 8000:

              i = head.index;
              // With three segments and head at index 2, the index becomes 3, which is not less
              // than 3, so the sequence ends; clearing the owner's textBlock makes remove() drop
              // the last block.
              if (++i >= head.segments.length) {
                  head.owner.textBlock = null;
                  head = null;
              } else {
                  // create points the owner's textBlock at the new block, so the old one sees
                  // another block in remove() and takes itself out; index, segments and timer are
                  // carried over so the next event continues the sequence.
                  t = TextBlock.create
                      (head.segments[i],
                       head.timeLeft, head.owner);
                  t.index = i;
                  t.segments = head.segments;
                  t.timer = head.timer;
                  head = t;
              }
              break;
        }
    }

    /**
     * Bubble width, used both for wrapping (size minus 10) and for drawing.
     */
    private int size = 100;
    private int timeLeft;
    /**
     * Starts at 7 and counts down to 1 in remove(); paint adds it to y, so the bubble rises by 6
     * while it counts down.
     */
    private int rise;

    private String[] lines;

    private int x;
    private int y;

    /**
     * Set in remove() to the owner's height plus 10, lifting the bubble above the owner.
     */
    private int offsetY;
    private Actor owner;
    private boolean locked = false;

    private int index;
    private String[] segments;

    public EventTimer timer;

    // The block that is currently showing a text made of several segments.
    public static TextBlock head;

    public static TextBlock
    create(String s, int time, Actor owner) {
        TextBlock t;

        t = new TextBlock();

        // Text under 10 characters wraps to 54; a screen 128 wide then overrides either width to
        // 128.
        if (s.length() < 10) {
            t.size = 64;
        }

        if (DeviceScreen.width == 128) {
            t.size = 128;
        }

        t.lines = Fonts.wrapFont.wrapText(s, t.size - 10);
        t.timeLeft = time;
        t.owner = owner;
        t.x = owner.x;
        t.y = owner.y;
        owner.textBlock = t;
        t.rise = 7;
        ElementList.elements.addElement(t);

        return t;
    }

    /**
     * Each call moves the bubble to the owner and counts timeLeft and rise down.
     */
    public final void
    remove() {
        if (this.owner != null) {
            this.x = this.owner.x;
            this.y = this.owner.y;
            this.offsetY = this.owner.height + 10;
        }

        if (this.timeLeft > 0)
            --this.timeLeft;

        if (this.rise > 1)
            --this.rise;

        // Removed when the owner shows another block, the owner's block was cleared, or timeLeft
        // reached 0; a time of 1000 takes 1000 calls.
        if ((this.owner != null && this.owner.textBlock != null &&
        this.owner.textBlock != this) || (this.owner != null &&
        this.owner.textBlock == null) || this.timeLeft == 0) {
            ElementList.paintList.removeElement(this);
            ElementList.elements.removeElement(this);
        }
    }

    // The time argument is not used; every block gets a time of 1000.
    public static void
    addLines(String str, int time, Actor owner) {
        String[] lines;

        // Single-line text gets a plain block; several lines become head with a timer.
        if ((lines = Strings.split(str, "\n", 0)).length == 1) {
            TextBlock.create(lines[0], 1000, owner);
        } else {
            head = TextBlock.create(lines[0], 1000, owner);
            head.index = 0;
            head.segments = lines;
            head.timer = new EventTimer(Game.instance, head,
                                        8000, null);
        }
    }

    public final void
    paint(RegionPainter scr) {
        int x = this.x;
        int y = this.y;

        scr.setColor(0xffffff);
        // For 2 lines the filled box is 37 high, one pixel larger each way than the outline drawn
        // next.
        scr.fillBox(x - this.size / 2 - 1,
                    y - this.offsetY - 15 +
                            this.rise -
                    (this.lines.length * 12) -
                    10,
                    this.size + 2,
                    (this.lines.length + 1) * 12 + 1,
                    12, 12);
        scr.setColor(0);
        scr.drawBox(x - this.size / 2 - 1,
                    y - this.offsetY - 15 +
                            this.rise -
                    (this.lines.length * 12) -
                    10,
                    this.size + 1,
                    (this.lines.length + 1) * 12,
                    12, 12);

        Images.drawImage
            (scr, 941, x - 3,
             y - this.offsetY - 15 +
            this.rise + 2, 0, 17);

        for (int i = 0; i < this.lines.length; i++) {

            // Lines are 12 apart, matching the 12 per line in the box height.
            Fonts.textFont.drawString(scr,
                                 this.lines[i],
                                 x,
                                 y - this.offsetY - 15 +
                           this.rise + i * 12 -
            (this.lines.length * 12) -
                             4, 2);
        }
    }

    static {
        Static.regClass(23);
        TextBlock.cinitclone();
    }

    public static void cinitclone() {
    }

    public static void clears() {
        TextBlock.head = null;
    }
}
