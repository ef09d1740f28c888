package app.ui;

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
        Flags.enabled[1] = false;
        Flags.enabled[2] = false;
        Flags.enabled[3] = false;
        Flags.enabled[4] = false;
        Flags.enabled[6] = false;
    }

    /**
     * Shows text as an error with a count of 5000, which draw keeps hidden until the count falls
     * to 4990 or below.
     */
    public static void report(String text) {
        show(text, (String) null, 5000);
        hasError = true;
    }

    public StatusReporter() {
        this.threshold = 28;
        this.locked = false;
    }

    public final void update() {
        if(Flags.pointerDown && !Flags.inputBlocked) {
            this.touchX = Flags.pressX;
            this.touchY = Flags.pressY;
            // only react to touches in the lower left part of the screen
            if(this.touchX <= (Flags.width >> 1) - 100 && this.touchY >= Flags.height >> 1) {
                // The first frame of a touch fixes the anchor; later frames keep it until the
                // pointer is released.
                if(!this.locked) {
                    this.centerX = this.knobX = this.touchX;
                    this.centerY = this.knobY = this.touchY;
                }

                this.locked = true;
                this.deltaX = Flags.pointerX - this.centerX;
                this.deltaY = Flags.pointerY - this.centerY;
                this.distanceSquared = this.deltaX * this.deltaX + this.deltaY * this.deltaY;
                this.distance = MathUtil.sqrt(this.distanceSquared);
                // Movements of 4 pixels or less on both axes count as a dead zone: no angle is
                // computed and the direction keys keep their state.
                if(Math.abs(this.deltaX) > 4 || Math.abs(this.deltaY) > 4) {
                    this.angle = MathUtil.angle(this.deltaX, this.deltaY);
                    if(!Flags.pointerInRect(this.centerX - this.threshold, this.centerY - this.threshold, this.threshold << 1, this.threshold << 1)) {
                        // Guards the division on the next lines; a zero distance keeps the
                        // previous knob position.
                        if(this.distance != 0) {
                            // project the knob onto the circle around the center
                            this.knobY = this.deltaY * this.threshold / this.distance;
                            this.knobX = this.deltaX * this.threshold / this.distance;
                            this.knobX += this.centerX;
                            this.knobY += this.centerY;
                            // Integer rounding or a bad sqrt can still put the projected knob
                            // outside the square; if so, the last accepted knob position is reused
                            // instead.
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
                        this.knobX = Flags.pointerX;
                        this.knobY = Flags.pointerY;
                    }

                    // All direction keys are cleared before choosing one, so at most one of
                    // indexes 1, 2, 3, 4 and 6 is set per update.
                    resetFlags();
                    // When check fails, no direction is set and the keys stay cleared.
                    if(!check()) {
                        resetFlags();
                        return;
                    }
                    // Angle ranges split the circle into five sectors. The range above 340 wraps
                    // through 360 to 90 and maps to key 6; an angle of exactly 0 matches no sector
                    // and sets nothing.
                    if(this.angle <= 360 && this.angle > 340 || this.angle > 0 && this.angle <= 90) {
                        GameState.count = 0;
                        Flags.enabled[6] = true;
                        Flags.ready[6] = true;
                        return;
                    }

                    if(this.angle > 290 && this.angle <= 340) {
                        GameState.count = 0;
                        Flags.enabled[3] = true;
                        Flags.ready[3] = true;
                        return;
                    }

                    if(this.angle > 250 && this.angle <= 290) {
                        GameState.count = 0;
                        Flags.enabled[2] = true;
                        Flags.ready[2] = true;
                        return;
                    }

                    if(this.angle > 200 && this.angle <= 250) {
                        GameState.count = 0;
                        Flags.enabled[1] = true;
                        Flags.ready[1] = true;
                        return;
                    }

                    if(this.angle > 90 && this.angle <= 200) {
                        GameState.count = 0;
                        Flags.enabled[4] = true;
                        Flags.ready[4] = true;
                        return;
                    }
                }
            }
        } else {
            // When the pointer is released, the stick returns to its rest spot 50 pixels from the
            // bottom-left corner and all direction keys are cleared.
            this.knobX = 50;
            this.centerX = 50;
            this.centerY = this.knobY = Flags.height - 50;
            this.locked = false;
            resetFlags();
        }

    }

    /**
     * A null message is ignored, leaving any pending message unchanged.
     */
    public static void show(String message, String detail, int count) {
        if(message != null) {
            errorPending = true;
            pendingMessage = message;
            pendingDetail = detail;
            retryCount = count;
        }

    }

    public static void clear() {
        // Unlike clears, this sets the message to an empty string rather than null, so draw never
        // receives a null message after clear.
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

    public static void draw(Canvas canvas) {
        String message = pendingMessage;
        if(TextOverride.text != null) {
            message = TextOverride.text;
        }

        // An error stays hidden once retryCount is above 4990, so an error raised with 5000
        // appears only after the count has dropped by at least 10.
        if(errorPending && (!hasError || retryCount <= 4990)) {
            if(!GameState.busy) {
                Panel.paint(Flags.screenCenterX - 64, 10, 128, 40, canvas);
                if(hasError) {
                    Flags.drawIndicator(Flags.screenCenterX - Fonts.main.stringWidth(message) / 2 - 10, 30, canvas, false);
                    Fonts.main.drawString(canvas, message, Flags.screenCenterX + 5, 23, 2);
                } else if(pendingDetail != null) {
                    Fonts.main.drawString(canvas, message, Flags.screenCenterX, 18, 2);
                    Fonts.secondary.drawString(canvas, pendingDetail, Flags.screenCenterX, 32, 2);
                } else {
                    Fonts.main.drawString(canvas, message, Flags.screenCenterX, 23, 2);
                }

            }
        }
    }

    /**
     * Compares the last three stored points. It returns false only when two neighbouring points
     * differ by more than 2 on both x and y. Any exception reading the points counts as passing.
     */
    private static boolean check() {
        if(Config.getInstance().state != 3) {
            for(int value = 2; value > 0; --value) {
                int diffY;
                try {
                    if(MathUtil.abs(Flags.points[value].x - Flags.points[value - 1].x) <= 2) {
                        continue;
                    }
                    diffY = MathUtil.abs(Flags.points[value].y - Flags.points[value - 1].y);
                } catch (Exception exception) {
                    exception.printStackTrace();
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
