/*
 * Runs an on-screen joystick and a single status message shared by all callers. Each update call
 * reads the pointer state in MainCanvas, places a base on the first touch in the lower-left
 * region, moves a knob that stays inside a square of twice the radius around it, and sets one
 * direction key in keyHeld and keyPressed. The message side is static: showMessage, showError and
 * showWarning fill the fields, drawLabel paints them each frame, and clearMessage or clears
 * empties them.
 */
package app.ui3;

public final class MotionController {
    /**
     * Gates drawLabel; the show methods set it and both reset methods clear it.
     */
    static boolean initialized;
    private static String titleText;
    private static String bodyText;
    /**
     * Tick count passed to showMessage; drawLabel hides error messages while it is above 4990.
     */
    public static int lastCode;
    public static boolean hasError;

    int baseX;
    int baseY;
    int knobX;
    int knobY;

    private int touchX;
    private int touchY;
    private int lastKnobX;
    private int lastKnobY;
    /**
     * Half the side of the square the knob is kept in, so that square is 56 pixels wide.
     */
    private int radius = 28;
    private int distance;
    private int dx;
    private int dy;
    private int distanceSquared;
    private int angle;
    private boolean active = false;

    static {
        Static.regClass(45);
        cinitclone();
    }

    private static void resetFlags() {
        // Releases every direction key the joystick can set, so at most one stays held after a new
        // choice.
        MainCanvas.keyHeld[1] = false;
        MainCanvas.keyHeld[2] = false;
        MainCanvas.keyHeld[3] = false;
        MainCanvas.keyHeld[4] = false;
        MainCanvas.keyHeld[6] = false;
    }

    /** Shows a message with the busy indicator next to it. */
    public static void showError(String message) {
        // The message becomes the title with no body, so drawLabel uses the indicator layout.
        showMessage(message, (String) null, 5000);
        hasError = true;
    }

    /**
     * Virtual joystick: a touch in the lower left part of the screen places the base,
     * dragging moves the knob and presses the key for the drag direction.
     */
    public final void update() {
        if (MainCanvas.pointerDown && !MainCanvas.pointerHandled) {
            touchX = MainCanvas.pressX;
            touchY = MainCanvas.pressY;
            // Only touches in the lower-left quarter, at least 100 pixels left of centre, drive
            // the joystick; on a 480x320 screen that is x up to 140 and y from 160.
            if (touchX <= (MainCanvas.screenWidth >> 1) - 100 && touchY >= MainCanvas.screenHeight >> 1) {
                // The base is placed once per touch, so dragging moves only the knob.
                if (!active) {
                    baseX = knobX = touchX;
                    baseY = knobY = touchY;
                }
                active = true;
                dx = MainCanvas.pointerX - baseX;
                dy = MainCanvas.pointerY - baseY;
                distanceSquared = dx * dx + dy * dy;
                distance = MathUtil.sqrt(distanceSquared);
                // Four-pixel dead zone: smaller drags leave the knob and keys unchanged.
                if (Math.abs(dx) > 4 || Math.abs(dy) > 4) {
                    angle = MathUtil.angle(dx, dy);
                    if (!MainCanvas.pointerInRect(baseX - radius, baseY - radius, radius << 1, radius << 1)) {
                        if (distance != 0) {
                            // project the pointer onto the base circle
                            knobY = dy * radius / distance;
                            knobX = dx * radius / distance;
                            knobX += baseX;
                            knobY += baseY;
                            // A projected point outside the square falls back to the last accepted
                            // one.
                            if (!MathUtil.inRect(baseX - radius, baseY - radius, radius << 1, radius << 1, knobX, knobY)) {
                                knobX = lastKnobX;
                                knobY = lastKnobY;
                            } else {
                                lastKnobX = knobX;
                                lastKnobY = knobY;
                            }
                        } else {
                            knobX = lastKnobX;
                            knobY = lastKnobY;
                        }
                    } else {
                        knobX = MainCanvas.pointerX;
                        knobY = MainCanvas.pointerY;
                    }
                    // All direction keys are released before one is chosen, and none is set while
                    // the pointer is still moving fast.
                    resetFlags();
                    if (!isDone()) {
                        resetFlags();
                        return;
                    }
                    // The ranges split 0 to 360 into five sectors for keys 6, 3, 2, 1 and 4; a
                    // value of exactly 0 matches none, so no key is set.
                    if (angle <= 360 && angle > 340 || angle > 0 && angle <= 90) {
                        Game.idleTicks = 0;
                        MainCanvas.keyHeld[6] = true;
                        MainCanvas.keyPressed[6] = true;
                        return;
                    }
                    if (angle > 290 && angle <= 340) {
                        Game.idleTicks = 0;
                        MainCanvas.keyHeld[3] = true;
                        MainCanvas.keyPressed[3] = true;
                        return;
                    }
                    if (angle > 250 && angle <= 290) {
                        Game.idleTicks = 0;
                        MainCanvas.keyHeld[2] = true;
                        MainCanvas.keyPressed[2] = true;
                        return;
                    }
                    if (angle > 200 && angle <= 250) {
                        Game.idleTicks = 0;
                        MainCanvas.keyHeld[1] = true;
                        MainCanvas.keyPressed[1] = true;
                        return;
                    }
                    if (angle > 90 && angle <= 200) {
                        Game.idleTicks = 0;
                        MainCanvas.keyHeld[4] = true;
                        MainCanvas.keyPressed[4] = true;
                        return;
                    }
                }
            }
        } else {
            // Without an unhandled touch the joystick returns to its rest spot 50 pixels in from
            // the bottom-left corner, and clearing active lets the next touch place a new base.
            knobX = 50;
            baseX = 50;
            baseY = knobY = MainCanvas.screenHeight - 50;
            active = false;
            resetFlags();
        }
    }

    /** Shows a message; a null title leaves the current message unchanged. */
    public static void showMessage(String title, String inner, int ticks) {
        // All four fields change together, so the title, body and ticks always come from one call.
        if (title != null) {
            initialized = true;
            titleText = title;
            bodyText = inner;
            lastCode = ticks;
        }
    }

    public static void clearMessage() {
        // Leaves an empty title where clears leaves null; either way initialized is false, so
        // nothing is drawn.
        titleText = "";
        bodyText = null;
        hasError = false;
        lastCode = 0;
        initialized = false;
    }

    public static void showWarning() {
        showMessage(Texts.defaultMessage, (String) null, 5000);
        hasError = true;
    }

    public static void drawLabel(Painter g) {
        String status = titleText;
        if (Overlay.messageOverride != null) {
            // The override text replaces the title but is still drawn only while a message is set.
            status = Overlay.messageOverride;
        }
        // With the 5000 ticks from showError or showWarning, an error stays hidden until lastCode
        // is 4990 or less.
        if (initialized
                && (!hasError || lastCode <= 4990)
                && !Game.paused) {
            MessageBox.draw(MainCanvas.halfWidth - 64, 10, 128, 40, g);
            if (hasError) {
                // The indicator sits ten pixels left of the centred title.
                MainCanvas.drawIndicator(MainCanvas.halfWidth - Fonts.titleFont.width(status) / 2 - 10, 30, g, false);
                Fonts.titleFont.draw(g, status, MainCanvas.halfWidth + 5, 23, 2);
            } else if (bodyText != null) {
                Fonts.titleFont.draw(g, status, MainCanvas.halfWidth, 18, 2);
                Fonts.bodyFont.draw(g, bodyText, MainCanvas.halfWidth, 32, 2);
            } else {
                Fonts.titleFont.draw(g, status, MainCanvas.halfWidth, 23, 2);
            }
        }
    }

    /** False when the recent pointer positions moved more than 2 pixels on both axes. */
    private static boolean isDone() {
        // In control mode 3 the movement check is skipped and the result is always true.
        if (Settings.get().controlMode != 3) {
            // Compares trail entries 2 with 1, then 1 with 0; x deltas 10 to 14 and y deltas 20 to
            // 25 both exceed 2 and give false.
            for (int i = 2; i > 0; i--) {
                int deltaY;
                try {
                    if (MathUtil.abs(MainCanvas.pointerTrail[i].x - MainCanvas.pointerTrail[i - 1].x) <= 2) {
                        continue;
                    }
                    deltaY = MathUtil.abs(MainCanvas.pointerTrail[i].y - MainCanvas.pointerTrail[i - 1].y);
                } catch (Exception e) {
                    e.printStackTrace();
                    return true;
                }
                if (deltaY > 2) {
                    return false;
                }
            }
        }
        return true;
    }

    public static void cinitclone() {}

    public static void clears() {
        initialized = false;
        titleText = null;
        bodyText = null;
        lastCode = 0;
        hasError = false;
    }
}
