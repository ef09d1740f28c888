/*
 * Moves a homing projectile one tick per animate call. In states 1 to 3 it follows a falling arc,
 * then it chases the first entry of World.sequence with rising speed and removes itself from
 * World.projectiles inside that target's box.
 */
package app.ui3;

public final class FrameDecoder {

    private int x;
    private int y;
    private int dx;
    private int dy;
    private int frame;
    private int targetX;
    private int targetY;
    private int speed;
    private int state;

    private static int[] steps;

    public final void animate() {
        // states 1..3: thrown upwards and falling back before homing in
        if (state > 0 && state < 4) {
            x += dx;
            y += dy;
            // Gravity adds 2 to dy each tick.
            dy += 2;

            if (dx < -2) {
                dx++;
            }

            if (dx > 2) {
                dx--;
            }

            // The arc ends when dy reaches 6. State 2 becomes 0 and the others become 4, and both
            // head for the last stored target at speed 11.
            if (dy == 6) {
                if (state == 2) {
                    state = 0;
                } else {
                    state = 4;
                }

                speed = 11;
                dx = MathUtil.xComponent(MathUtil.angle(targetX - x, targetY - y), speed);
                dy = MathUtil.yComponent(MathUtil.angle(targetX - x, targetY - y), speed);
            }
        } else {
            Actor target = null;
            target = (Actor) World.sequence.elementAt(0);
            targetX = target.x;
            targetY = target.y - target.halfHeight;
            x += dx;
            y += dy;
            // The heading is recomputed every tick, so speed 12, 13 and so on grows along the
            // current line to the target.
            speed++;
            dx = MathUtil.xComponent(MathUtil.angle(targetX - x, targetY - y), speed);
            dy = MathUtil.yComponent(MathUtil.angle(targetX - x, targetY - y), speed);
            frame++;

            // With steps[0] of 4, frame cycles through 0 to 3.
            if (frame == steps[0]) {
                frame = 0;
            }

            // reached the target's bounding box
            if (x < targetX + target.halfWidth && x > targetX - target.halfWidth && y < targetY + target.halfHeight && y > targetY - target.halfHeight) {
                World.projectiles.removeElement(this);
            }
        }
    }

    public static void cinitclone() {
        int[] defaults = {10, 5, 11};
        int[] copy = {10, 5, 11};
        steps = new int[]{
                4, 1, 4
        };
    }

    public static void clears() {
        // The homing branch of animate reads steps[0], so cinitclone must run again before animate
        // is used.
        steps = null;
    }

    static {
        Static.regClass(55);
        cinitclone();
    }
}
