/*
 * Moves one object per call to step(): in free flight it drifts under gravity with horizontal
 * speed pulled toward the range -2..2, and when its vertical speed reaches 6 it turns to home.
 * Homing chases the first player with rising speed, and the object leaves Stage.wanderers on
 * contact.
 */
package app.util;

public final class Wanderer {

    private int x;
    private int y;

    private int dx;
    private int dy;

    // Cycles from 0 up to frameLimits[0]
    private int frame;

    private int targetX;
    private int targetY;

    private int speed;

    // 1..3 = free flight under gravity, anything else = homing on the player
    private int mode;

    private static int[] frameLimits;

    static {
        Static.regClass(55);
        cinitclone();
    }

    public final void step() {

        if (mode > 0 && mode < 4) {

            x += dx;
            y += dy;
            // The check below runs after this increment, so re-aiming needs dy to be even and at
            // most 4 on entering free flight.
            dy += 2;

            if (dx < -2) {
                dx++;
            }

            if (dx > 2) {
                dx--;
            }

            if (dy == 6) {

                // Re-aim at the last known target position
                if (mode == 2) {
                    // Mode 2 becomes 0 and modes 1 and 3 become 4, both outside 1..3, so the next
                    // step homes.
                    mode = 0;
                } else {
                    mode = 4;
                }
                speed = 11;
                dx = Aim.velocityX(Aim.angle(targetX - x, targetY - y), speed);
                dy = Aim.velocityY(Aim.angle(targetX - x, targetY - y), speed);
            }
        } else {

            Object o = null;
            Player player = (Player) Stage.players.elementAt(0);

            targetX = player.x;
            // The target is halfHeight above the player's y.
            targetY = player.y - player.halfHeight;
            x += dx;
            y += dy;
            // Speed grows by one each step, e.g. 11 after re-aiming, then 12 on the first homing
            // step.
            speed++;
            dx = Aim.velocityX(Aim.angle(targetX - x, targetY - y), speed);
            dy = Aim.velocityY(Aim.angle(targetX - x, targetY - y), speed);
            frame++;

            // With frameLimits[0] = 4, frame runs 0, 1, 2, 3.
            if (frame == frameLimits[0]) {
                frame = 0;
            }

            // Removed once it reaches the player's box
            if (x < targetX + player.halfWidth && x > targetX - player.halfWidth && y < targetY + player.halfHeight && y > targetY - player.halfHeight) {
                Stage.wanderers.removeElement(this);
            }
        }
    }

    public static void cinitclone() {
        int[] defaults = {10, 5, 11};
        int[] defaultsCopy = {10, 5, 11};
        frameLimits = new int[]{4, 1, 4};
    }

    public static void clears() {
        // After this, cinitclone() must run again before any homing step, since step() reads
        // frameLimits[0].
        frameLimits = null;
    }

}
