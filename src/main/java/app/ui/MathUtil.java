package app.ui;

/**
 * Integer geometry for the joystick and what flies in the world (CLDC has no atan2).
 */
public final class MathUtil {
    /** The direction of (dx, dy) in whole degrees, 0 to 359, turning from +x towards +y (down). */
    public static int angle(int dx, int dy) {
        // the smallest angle of the first quadrant whose tangent reaches |dy| / |dx|
        int low = 0, high = 90;
        // Binary search over 0..90 for the smallest whole angle whose tangent times |dx| reaches
        // |dy|. When dx is 0 and dy is not, the product stays 0, so the search ends at 90.
        while (low < high) {
            int middle = (low + high) / 2;
            if (Math.abs(dx) * Math.tan(Math.toRadians(middle)) >= Math.abs(dy)) {
                high = middle;
            } else {
                low = middle + 1;
            }
        }
        if (dx >= 0) {
            // The modulo turns a first-quadrant result of 0 into 0 rather than 360, keeping the
            // range at 0 to 359.
            return dy >= 0 ? low : (360 - low) % 360;
        }
        // The left half mirrors the first-quadrant angle about 180: up-left gives 180 - low and
        // down-left gives 180 + low.
        return dy >= 0 ? 180 - low : 180 + low;
    }

    public static int distance(int x1, int y1, int x2, int y2) {
        // The squares overflow int once a difference passes about 46340. Math.sqrt of a negative
        // sum is NaN, and the cast turns it into 0.
        return sqrt((x2 - x1) * (x2 - x1) + (y2 - y1) * (y2 - y1));
    }

    /** The x part of a step of the given length in the direction of angle (as angle gives it). */
    public static int scaleX(int angle, int length) {
        // The cast truncates towards zero, so a length of 10 at 45 degrees gives 7.
        return (int) (length * Math.cos(Math.toRadians(angle)));
    }

    /** The y part of that step (down is positive). */
    public static int scaleY(int angle, int length) {
        return (int) (length * Math.sin(Math.toRadians(angle)));
    }

    public static int sqrt(int value) {
        return (int) Math.sqrt(value);
    }

    public static int abs(int value) {
        return Math.abs(value);
    }

    /** Whether (px, py) lies in the w by h rectangle at (x, y). */
    public static boolean inRect(int x, int y, int w, int h, int px, int py) {
        // The rectangle is half-open: x + w and y + h fall outside.
        return px >= x && px < x + w && py >= y && py < y + h;
    }
}
