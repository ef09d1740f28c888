/*
 * Turns touches in the lower left of the screen into a virtual stick and a direction flag, and
 * also holds one static on-screen message. Each call to update reads the touch state from
 * PageState. It anchors the stick centre at the first press, keeps the knob on the stick's edge,
 * and sets one of PageState.flags and flagsPressed chosen by the drag angle once isReadyFrame
 * agrees. The show methods store title, message and timeout, draw paints them in a panel while
 * pending is set, and resetMessage and clears drop them.
 */
package client;

public final class Playfield {
    private int pressX;
    private int pressY;
    /**
     * Last knob position that fell inside the stick's square; it is reused when a newly computed
     * position does not.
     */
    private int lastKnobX;
    private int lastKnobY;
    // radius of the on-screen stick
    private int spacing = 28;
    private int distance;
    private int deltaX;
    private int deltaY;
    private int distanceSquared;
    private int angle;
    // true while the stick is being dragged
    private boolean stopped = false;
    public static boolean shown;
    int busy;
    int offsetX;
    int label3;
    int knobY;
    static boolean pending;
    private static String title;
    private static String message;
    public static int timeout;

    static {
        Static.regClass(45);
        cinitclone();
    }

    private static void resetFlags() {
        PageState.flags[1] = false;
        PageState.flags[2] = false;
        PageState.flags[3] = false;
        PageState.flags[4] = false;
        PageState.flags[6] = false;
    }

    /**
     * Marks the message as shown even when text is null and nothing was stored.
     */
    public static void show(String text) {
        show(text, (String) null, 5000);
        shown = true;
    }

    public final void update() {
        if (PageState.touchDown && !PageState.touchBlocked) {
            this.pressX = PageState.touchStartX;
            this.pressY = PageState.touchStartY;
            // only presses in the lower left part of the screen steer
            if (this.pressX <= (PageState.screenWidth >> 1) - 100 && this.pressY >= PageState.screenHeight >> 1) {
                if (!this.stopped) {
                    // On the first frame of a drag, the stick centre (busy, offsetX) and the knob
                    // (label3, knobY) both start at the press point; stopped keeps the centre
                    // anchored on later frames.
                    this.busy = this.label3 = this.pressX;
                    this.offsetX = this.knobY = this.pressY;
                }
                this.stopped = true;
                this.deltaX = PageState.touchX - this.busy;
                this.deltaY = PageState.touchY - this.offsetX;
                this.distanceSquared = this.deltaX * this.deltaX + this.deltaY * this.deltaY;
                this.distance = MathUtil.sqrt(this.distanceSquared);
                // Drags of 4 or less on both axes are a dead zone: nothing below runs, so the
                // flags keep their previous values.
                if (Math.abs(this.deltaX) > 4 || Math.abs(this.deltaY) > 4) {
                    this.angle = MathUtil.angle(this.deltaX, this.deltaY);
                    // While the touch is inside the square around the centre, the knob follows the
                    // finger; outside it, the knob is pulled onto the circle of radius spacing.
                    if (!PageState.touchInRect(this.busy - this.spacing, this.offsetX - this.spacing, this.spacing << 1,
                            this.spacing << 1)) {
                        // keep the knob on the edge of the stick's circle
                        if (this.distance != 0) {
                            // Scales the drag to length spacing with integer division: for deltaX
                            // 30, deltaY 40 and distance 50, the offsets are 40*28/50 = 22 and
                            // 30*28/50 = 16.
                            this.knobY = this.deltaY * this.spacing / this.distance;
                            this.label3 = this.deltaX * this.spacing / this.distance;
                            this.label3 += this.busy;
                            this.knobY += this.offsetX;
                            if (!MathUtil.contains(this.busy - this.spacing, this.offsetX - this.spacing,
                                    this.spacing << 1, this.spacing << 1, this.label3, this.knobY)) {
                                this.label3 = this.lastKnobX;
                                this.knobY = this.lastKnobY;
                            } else {
                                this.lastKnobX = this.label3;
                                this.lastKnobY = this.knobY;
                            }
                        } else {
                            this.label3 = this.lastKnobX;
                            this.knobY = this.lastKnobY;
                        }
                    } else {
                        this.label3 = PageState.touchX;
                        this.knobY = PageState.touchY;
                    }
                    // All direction flags are cleared before at most one is set, and they stay
                    // cleared if the frame is not ready.
                    resetFlags();
                    if (!isReadyFrame()) {
                        resetFlags();
                        return;
                    }
                    // map the drag angle to a direction flag
                    if (this.angle <= 360 && this.angle > 340 || this.angle > 0 && this.angle <= 90) {
                        game.pauseCount = 0;
                        PageState.flags[6] = true;
                        PageState.flagsPressed[6] = true;
                        return;
                    }
                    if (this.angle > 290 && this.angle <= 340) {
                        game.pauseCount = 0;
                        PageState.flags[3] = true;
                        PageState.flagsPressed[3] = true;
                        return;
                    }
                    if (this.angle > 250 && this.angle <= 290) {
                        game.pauseCount = 0;
                        PageState.flags[2] = true;
                        PageState.flagsPressed[2] = true;
                        return;
                    }
                    if (this.angle > 200 && this.angle <= 250) {
                        game.pauseCount = 0;
                        PageState.flags[1] = true;
                        PageState.flagsPressed[1] = true;
                        return;
                    }
                    if (this.angle > 90 && this.angle <= 200) {
                        game.pauseCount = 0;
                        PageState.flags[4] = true;
                        PageState.flagsPressed[4] = true;
                        return;
                    }
                }
            }
        } else {
            // With no touch, or a blocked one, the stick returns to its rest spot 50 pixels in
            // from the bottom left corner, and the next press anchors it again.
            this.label3 = 50;
            this.busy = 50;
            this.offsetX = this.knobY = PageState.screenHeight - 50;
            this.stopped = false;
            resetFlags();
        }
    }

    /**
     * Outside mode 3, compares PageState.points 2 with 1, then 1 with 0. It reports not ready only
     * when a pair differs by more than 2 in both x and y, and any exception while reading the
     * points counts as ready.
     */
    private static boolean isReadyFrame() {
        if (ClientSession.state().mode != 3) {
            for (int i = 2; i > 0; --i) {
                try {
                    int codeG;

                    if (MathUtil.abs(PageState.points[i].x - PageState.points[i - 1].x) <= 2) {
                        continue;
                    }
                    codeG = MathUtil.abs(PageState.points[i].y - PageState.points[i - 1].y);
                    if (codeG > 2) {
                        return false;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return true;
                }
            }
            return true;
        }

        return true;
    }

    /**
     * A null title is ignored, leaving the current message untouched.
     */
    public static void show(String newTitle, String newMessage, int duration) {
        if (newTitle != null) {
            pending = true;
            title = newTitle;
            message = newMessage;
            Playfield.timeout = duration;
        }
    }

    /**
     * Unlike clears, leaves title as an empty string rather than null.
     */
    public static void resetMessage() {
        title = "";
        message = null;
        shown = false;
        timeout = 0;
        pending = false;
    }

    public static void showDefault() {
        show(Texts.defaultText, (String) null, 5000);
        shown = true;
    }

    public static void draw(Graphics graphics) {
        String currentPage = title;

        if (Notice.text != null) {
            currentPage = Notice.text;
        }

        // A Notice text, when present, replaces the title. Drawing needs pending and an unpaused
        // game, and a shown message, stored with timeout 5000, is drawn only once timeout is 4990
        // or less.
        if (pending && (!shown || timeout <= 4990) && !game.paused) {
            PanelRenderer.drawPanel(PageState.centerX - 64, 10, 128, 40, graphics);

            // Three layouts: an icon plus the title for shown messages, the title over the message
            // in the small font, or the title alone.
            if (shown) {
                PageState.drawIcon(PageState.centerX - Fonts.font.stringWidth(currentPage) / 2 - 10, 30, graphics, false);
                Fonts.font.drawString(graphics, currentPage, PageState.centerX + 5, 23, 2);
            } else if (message != null) {
                Fonts.font.drawString(graphics, currentPage, PageState.centerX, 18, 2);
                Fonts.smallFont.drawString(graphics, message, PageState.centerX, 32, 2);
            } else {
                Fonts.font.drawString(graphics, currentPage, PageState.centerX, 23, 2);
            }
        }
    }

    public static void cinitclone() {}

    public static void clears() {
        pending = false;
        message = null;
        title = null;
        timeout = 0;
        shown = false;
    }
}
