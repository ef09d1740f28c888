package app.ui;

import javax.microedition.lcdui.Graphics;

/**
 * On-screen joystick that maps a drag around an anchor point to direction keys,
 * plus a small status message box.
 */
public final class StatusReporter {
    private int centerX;
    private int centerY;
    private int knobX;
    private int knobY;
    private int touchX;
    private int touchY;
    private int lastKnobX;
    private int lastKnobY;
    private int threshold;
    private int distance;
    private int deltaX;
    private int deltaY;
    private int distanceSquared;
    private int angle;
    private boolean locked;
    static boolean errorPending;
    private static String pendingMessage;
    private static String pendingDetail;
    public static int retryCount;
    public static boolean hasError;

    static {
        Static.regClass(45);
        cinitclone();

    }

    private static void resetFlags() {
        GameCanvas.held[1] = false;
        GameCanvas.held[2] = false;
        GameCanvas.held[3] = false;
        GameCanvas.held[4] = false;
        GameCanvas.held[6] = false;
    }

    public static void report(String text) {
        show(text, (String) null, 5000);
        hasError = true;
    }

    public StatusReporter() {
        this.threshold = 28;
        this.locked = false;
    }

    /**
     * Turns a drag that begins in the lower-left area into one of five held/keys slots, with a
     * knob that follows the finger but stays within threshold of the anchor. For example, on a
     * 480-wide screen a press counts only if pressX is at most 140 and pressY is in the lower
     * half.
     */
    public final void update() {
        if(GameCanvas.pointerDown && !GameCanvas.inputBlocked) {
            this.touchX = GameCanvas.pressX;
            this.touchY = GameCanvas.pressY;
            // only react to touches in the lower left part of the screen
            if(this.touchX <= (GameCanvas.width >> 1) - 100 && this.touchY >= GameCanvas.height >> 1) {
                // The anchor is taken only on the first frame of a drag; locked keeps it fixed
                // until the pointer is released.
                if(!this.locked) {
                    this.centerX = this.knobX = this.touchX;
                    this.centerY = this.knobY = this.touchY;
                }

                this.locked = true;
                this.deltaX = GameCanvas.pointerX - this.centerX;
                this.deltaY = GameCanvas.pointerY - this.centerY;
                this.distanceSquared = this.deltaX * this.deltaX + this.deltaY * this.deltaY;
                this.distance = MathUtil.sqrt(this.distanceSquared);
                // A 4-pixel dead zone on each axis: smaller offsets leave the knob, angle and key
                // flags as they were.
                if(Math.abs(this.deltaX) > 4 || Math.abs(this.deltaY) > 4) {
                    this.angle = MathUtil.angle(this.deltaX, this.deltaY);
                    // Once GameCanvas.inside returns false for the square of side 2*threshold
                    // centred on the anchor, the knob is clamped; otherwise it tracks the pointer
                    // directly.
                    if(!GameCanvas.inside(this.centerX - this.threshold, this.centerY - this.threshold, this.threshold << 1, this.threshold << 1)) {
                        // Guards the division below; with zero distance the last accepted knob
                        // position is reused.
                        if(this.distance != 0) {
                            // project the knob onto the circle around the center
                            this.knobY = this.deltaY * this.threshold / this.distance;
                            this.knobX = this.deltaX * this.threshold / this.distance;
                            this.knobX += this.centerX;
                            this.knobY += this.centerY;
                            // A projected point outside the square falls back to the last accepted
                            // knob; an accepted one is remembered for later fallbacks.
                            if(!MathUtil.inRect(this.centerX - this.threshold, this.centerY - this.threshold, this.threshold << 1, this.threshold << 1, this.knobX, this.knobY)) {
                                this.knobX = this.lastKnobX;
                                this.knobY = this.lastKnobY;
                            } else {
                                this.lastKnobX = this.knobX;
                                this.lastKnobY = this.knobY;
                            }
                        } else {
                            this.knobX = this.lastKnobX;
                            this.knobY = this.lastKnobY;
                        }
                    } else {
                        this.knobX = GameCanvas.pointerX;
                        this.knobY = GameCanvas.pointerY;
                    }

                    // All five slots are cleared before one is chosen, so at most one stays held;
                    // if check fails, none is set.
                    resetFlags();
                    if(!check()) {
                        resetFlags();
                        return;
                    }
                    // Angle buckets pick a single slot, and each branch also zeroes
                    // GameState.count. An angle of exactly 0 or above 360 matches no bucket and
                    // leaves every slot cleared.
                    if(this.angle <= 360 && this.angle > 340 || this.angle > 0 && this.angle <= 90) {
                        GameState.count = 0;
                        GameCanvas.held[6] = true;
                        GameCanvas.keys[6] = true;
                        return;
                    }

                    if(this.angle > 290 && this.angle <= 340) {
                        GameState.count = 0;
                        GameCanvas.held[3] = true;
                        GameCanvas.keys[3] = true;
                        return;
                    }

                    if(this.angle > 250 && this.angle <= 290) {
                        GameState.count = 0;
                        GameCanvas.held[2] = true;
                        GameCanvas.keys[2] = true;
                        return;
                    }

                    if(this.angle > 200 && this.angle <= 250) {
                        GameState.count = 0;
                        GameCanvas.held[1] = true;
                        GameCanvas.keys[1] = true;
                        return;
                    }

                    if(this.angle > 90 && this.angle <= 200) {
                        GameState.count = 0;
                        GameCanvas.held[4] = true;
                        GameCanvas.keys[4] = true;
                        return;
                    }
                }
            }
        } else {
            // On release the knob and anchor return to a resting point 50 pixels in from the left
            // and bottom edges, the lock is dropped and the slots are cleared.
            this.knobX = 50;
            this.centerX = 50;
            this.centerY = this.knobY = GameCanvas.height - 50;
            this.locked = false;
            resetFlags();
        }

    }

    /**
     * A null message is ignored and earlier state is kept; hasError is left as it was, so plain
     * messages use the non-error layouts in draw.
     */
    public static void show(String message, String detail, int count) {
        if(message != null) {
            errorPending = true;
            pendingMessage = message;
            pendingDetail = detail;
            retryCount = count;
        }

    }

    /**
     * Leaves the message as an empty string, whereas clears sets it to null; both turn
     * errorPending off, so draw shows nothing afterwards.
     */
    public static void clear() {
        pendingMessage = "";
        pendingDetail = null;
        hasError = false;
        retryCount = 0;
        errorPending = false;
    }

    public static void reportTimeout() {
        show(Texts.timeoutText, (String) null, 5000);
        hasError = true;
    }

    /**
     * Draws a 128x40 panel near the top centre. The error layout puts an indicator left of the
     * text, a detail line adds a second, smaller font line, and otherwise the message is drawn
     * alone.
     */
    public static void draw(Graphics canvas) {
        String message = pendingMessage;
        if(Texts.override != null) {
            message = Texts.override;
        }

        // Error messages appear only once retryCount is 4990 or less. With the 5000 that report
        // and reportTimeout set, it must fall by at least 10 first.
        if(errorPending && (!hasError || retryCount <= 4990)) {
            if(!GameState.busy) {
                Skin.drawPanel(GameCanvas.centerX - 64, 10, 128, 40, canvas);
                if(hasError) {
                    GameCanvas.drawIndicator(GameCanvas.centerX - Fonts.fontSet01.measureWidth(message) / 2 - 10, 30, canvas, false);
                    Fonts.fontSet01.drawText(canvas, message, GameCanvas.centerX + 5, 23, 2);
                } else if(pendingDetail != null) {
                    Fonts.fontSet01.drawText(canvas, message, GameCanvas.centerX, 18, 2);
                    Fonts.fontSet02.drawText(canvas, pendingDetail, GameCanvas.centerX, 32, 2);
                } else {
                    Fonts.fontSet01.drawText(canvas, message, GameCanvas.centerX, 23, 2);
                }

            }
        }
    }

    /**
     * Outside mode 3, compares points 2 with 1 and then 1 with 0. A pair whose first values differ
     * by at most 2 is skipped; otherwise a difference above 2 in second values fails the check.
     */
    private static boolean check() {
        if(GameCanvas.mode != 3) {
            for(int value = 2; value > 0; --value) {
                int diffY;
                try {
                    if(MathUtil.abs(GameCanvas.points[value].first - GameCanvas.points[value - 1].first) <= 2) {
                        continue;
                    }
                    diffY = MathUtil.abs(GameCanvas.points[value].second - GameCanvas.points[value - 1].second);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    // Any exception while reading the points, such as a null entry, lets the
                    // joystick input through.
                    return true;
                }
                if(diffY > 2) {
                    return false;
                }
            }
        }

        return true;
    }

    public static void cinitclone() {

    }

    public static void clears() {
        errorPending = false;
        pendingMessage = null;
        pendingDetail = null;
        retryCount = 0;
        hasError = false;
    }
}
