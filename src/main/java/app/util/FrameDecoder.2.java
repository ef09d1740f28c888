package app.util;

import app.util.Slot2;
import app.util.ArrayProbe;

// ============ FRAME DECODER ============
// Moves toward the target held by its Slot2 a little on every tick and draws
// the frame that faces the target. Resets once the target is reached or the
// timer runs out.
public final class FrameDecoder {
    /**
     * Supplies the target and is cleared and stopped on reset.
     */
    private Slot2 slot2;
    private ArrayProbe arrayProbe = null;

    // Position being moved toward
    private int targetX;
    private int targetY;
    // Distance to the target of the last step, scaled by 4
    private int deltaX;
    private int deltaY;
    // Accumulated movement; the low 4 bits carry over to the next step
    private int accumX;
    private int accumY;

    // Remaining ticks while the target has not been reached
    public int timer = 0;

    // Frame set index for each direction
    private static byte[] blockTypes;

    // Angle ranges of the directions; the last range wraps around to direction 0
    private static int[] frameDelays;
    // Frame index for each direction
    private static int[] bitWidths;
    // Current position
    public int x;
    public int y;

    static {
        Static.regClass(1);
        cinitclone();
    }

    public FrameDecoder(Slot2 slot2, ArrayProbe arrayProbe) {
        this.slot2 = slot2;
        this.arrayProbe = arrayProbe;
    }

    public static void cinitclone() {
        blockTypes = new byte[]{
                0, 1, 2, 1, 0, 1, 2, 1,
                0, 1, 2, 1, 0, 1, 2, 1,
                0, 1, 2, 1, 0, 1, 2, 1,
                0
        };

        frameDelays = new int[]{
                0, 15, 37, 52, 75, 105, 127, 142, 165, 195, 217, 232, 255, 285, 307, 322, 345, 370
        };
        bitWidths = new int[]{0, 0, 0, 7, 6, 6, 6, 2, 2, 3, 3, 4, 5, 5, 5, 1};
    }

    // Draws the frame for the direction from the current position toward the target
    public final void processNode(Surface node) {
        int byteOffset = MathUtil.angle(targetX - x, -(targetY - y));
        int i = 0;
        int frameType = 0;
        while (i < FrameDecoder.frameDelays.length - 1) {
            if (byteOffset >= FrameDecoder.frameDelays[i]
                    && byteOffset <= FrameDecoder.frameDelays[i + 1]) {
                // The final range (345..370) wraps to direction 0. Boundaries are inclusive, so a
                // shared edge angle takes the lower index. Angles outside every range keep frame
                // 0.
                frameType = i >= 16 ? 0 : i;
                break;
            }
            i++;
        }
        SpriteRenderer.drawFrame(node,
                arrayProbe.frames[FrameDecoder.blockTypes[frameType]],
                x,
                y,
                FrameDecoder.bitWidths[frameType],
                3);
    }

    // Drops the target and resets position and movement state
    private void readRecord() {
        slot2.items = null;
        accumY = 0;
        accumX = 0;
        deltaY = 0;
        deltaX = 0;
        targetY = 0;
        targetX = 0;
        y = 0;
        x = 0;
        slot2.GranuleDecoder();
        // Only a connected Slot2 is stopped.
        if (slot2.isConnected) {
            slot2.stop();
        }
    }

    public final void pause() {
        boolean hasTarget = slot2.target != null;
        boolean hasSecondaryTarget = slot2.secondaryTarget != null;
        // With neither target set there is nothing to follow, so state is reset at once.
        if (!hasTarget && !hasSecondaryTarget) {
            readRecord();
            return;
        }

        if (hasTarget) {
            targetX = slot2.target.centerX;
            // Aims at a point a quarter of the height above the centre.
            targetY = slot2.target.centerY - slot2.target.height / 4;
        } else if (hasSecondaryTarget) {
            targetX = slot2.secondaryTarget.posX;
            targetY = slot2.secondaryTarget.posY - slot2.secondaryTarget.boxHeight / 4;
        }
        int fillDiff = targetX - x;
        int drainDiff = targetY - y;
        int shiftSteps;
        // A short remaining distance (x plus y below 60) moves half the gap per tick, otherwise a
        // quarter.
        if (fillDiff + drainDiff < 60) {
            shiftSteps = 3;
        } else if (fillDiff + drainDiff < 30) {
            shiftSteps = 2;
        } else {
            shiftSteps = 4;
        }
        // Close enough snaps to the target, otherwise a fraction of the distance is covered
        if (x != targetX) {
            // Gaps under 5 px snap straight to the target so movement does not stall on a
            // remainder.
            if (fillDiff > 0 && fillDiff < 5) {
                x = targetX;
            } else if (fillDiff < 0 && fillDiff > -5) {
                x = targetX;
            } else {
                // Fixed point with 4 fraction bits: the distance times 4, shifted right by 3 or 4,
                // covers half or a quarter of it per tick. For example, 7 px with shift 4 gives 28
                // >> 4 = 1 px, and 12 carries over.
                deltaX = (targetX - x) << 2;
                accumX += deltaX;
                x += accumX >> shiftSteps;
                // Keeps only the fraction bits (0..15, also for negative moves) so sub-pixel
                // remainders add up over later ticks.
                accumX &= 0xf;
            }
        }
        if (y != targetY) {
            if (drainDiff > 0 && drainDiff < 5) {
                y = targetY;
            } else if (drainDiff < 0 && drainDiff > -5) {
                y = targetY;
            } else {
                deltaY = (targetY - y) << 2;
                accumY += deltaY;
                y += accumY >> shiftSteps;
                accumY &= 0xf;
            }
        }
        int bounds1 = 0;
        int bounds2 = 0;
        int bounds3 = 0;
        int bounds4 = 0;

        // The stop box extends a quarter of the target's width and height around the aim point.
        if (hasTarget) {
            bounds1 = targetX - slot2.target.width / 4;
            bounds3 = targetX + slot2.target.width / 4;
            bounds2 = targetY - slot2.target.height / 4;
            bounds4 = targetY + slot2.target.height / 4;
        } else if (hasSecondaryTarget) {
            bounds1 = targetX - slot2.secondaryTarget.boxWidth / 4;
            bounds3 = targetX + slot2.secondaryTarget.boxWidth / 4;
            bounds2 = targetY - slot2.secondaryTarget.boxHeight / 4;
            bounds4 = targetY + slot2.secondaryTarget.boxHeight / 4;
        }
        if (timer > 0) {
            --timer;
        }
        // Keeps following while time is left and the target's box is not reached
        if (timer != 0 && (x < bounds1 || x > bounds3 || y < bounds2 || y > bounds4)) {
            return;
        }
        readRecord();
    }

    /**
     * After this, the tables must be rebuilt with cinitclone before processNode runs again.
     */
    public static void clears() {
        blockTypes = null;
        frameDelays = null;
        bitWidths = null;
    }
}
