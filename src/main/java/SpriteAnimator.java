/**
 * Moves a sprite that first falls under gravity, then homes on the first entry of Playfield.frames
 * and removes itself from Playfield.sprites once inside that entry's box. Each call to update
 * advances one step, and state picks the phase. The fall hands over to homing when velocityY
 * reaches exactly 6. The static cycleLimits table is filled at class load, and clears nulls it, so
 * homing needs it refilled first.
 */
final public class SpriteAnimator {

    private int x;              // Position
    private int y;
    private int velocityX;
    private int velocityY;
    private int timer;          // Wraps at cycleLimits[0]
    private int targetX;
    private int targetY;
    private int speed;
    private int state;          // 1-3: falling, otherwise homing on the target
    private static int cycleLimits[];

    static {
        Static.regClass(55);
        cinitclone();
    }

    public final void update() {
        if (state > 0 && state < 4) {           // Falling
            x += velocityX;
            y += velocityY;
            velocityY += 2;                       // Pull down

            if (velocityX < -2) {
                // Each step moves velocityX one unit toward the range -2 to 2 rather than snapping
                // it there.
                velocityX++;   // Cap velocity at 2
            }
            if (velocityX > 2) {
                velocityX--;
            }

            // Only an exact hit ends the fall, so the starting velocityY must reach 6 in steps of
            // 2. State 2 becomes 0 and states 1 or 3 become 4, both of which are homing.
            if (velocityY == 6) {
                if (state == 2) {
                    state = 0;
                } else {
                    state = 4;
                }
                speed = 11;
                velocityX = Geometry.scaleX(Geometry.clampA(targetX - x, targetY - y), speed);
                velocityY = Geometry.scaleY(Geometry.clampA(targetX - x, targetY - y), speed);
            }
        } else                               // Homing on the target
        {
            Object o = null;
            BufferedTask target = (BufferedTask) Playfield.frames.elementAt(0);
            targetX = target.x;
            // Aims at the target's vertical middle, y minus halfHeight.
            targetY = target.y - target.halfHeight;
            x += velocityX;
            y += velocityY;
            // Speed grows by one each step, so homing accelerates.
            speed++;
            velocityX = Geometry.scaleX(Geometry.clampA(targetX - x, targetY - y), speed);
            velocityY = Geometry.scaleY(Geometry.clampA(targetX - x, targetY - y), speed);
            timer++;
            // With cycleLimits[0] at 4, timer cycles 0 to 3.
            if (timer == cycleLimits[0]) {
                timer = 0;
            }
            // Reached the target's bounds
            if (x < targetX + target.halfWidth && x > targetX - target.halfWidth
                    && y < targetY + target.halfHeight && y > targetY - target.halfHeight) {
                Playfield.sprites.removeElement(this);
            }
        }
    }

    public static void cinitclone() { // Initializes the static tables
        int cyc[] = {10, 5, 11};
        int cyc1[] = {10, 5, 11};
        cycleLimits = new int[]{4, 1, 4};
    }

    public static void clears() {
        cycleLimits = null;
    }
}
