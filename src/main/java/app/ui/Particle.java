package app.ui;

/**
 * Object that first moves under gravity and then homes in on the first
 * target with growing speed, removing itself once it reaches that target.
 */
public final class Particle
{
    private int x;
    private int y;
    private int vx;
    private int vy;
    private int frame;
    private int targetX;
    private int targetY;
    private int speed;
    private int phase;
    private static int[] cycleLengths;

    static
    {
        Static.regClass(55);
        cinitclone();
    }

    public final void update()
    {
        // Phase 0, 4 and above, and negative phases all take the homing branch.
        if (phase > 0 && phase < 4)
        {
            // falling: gravity on vy, horizontal speed damped towards +-2
            x += vx;
            y += vy;
            vy += 2;
            if (vx < -2)
                vx++;
            if (vx > 2)
                vx--;
            // vy grows by 2 per frame, so this exact match only fires when vy starts even and at
            // most 6; an odd starting vy never switches to homing.
            if (vy == 6)
            {
                if (phase == 2)
                {
                    phase = 0;
                }
                else
                {
                    phase = 4;
                }

                // Homing starts at speed 11 and then grows by 1 per frame.
                speed = 11;
                vx = MathUtil.scaleX(MathUtil.angle(targetX - x, targetY - y), speed);
                vy = MathUtil.scaleY(MathUtil.angle(targetX - x, targetY - y), speed);
            }
        }
        else
        {
            // homing towards the first target
            Object base = null;
            // GameData.targets must not be empty here, or elementAt(0) throws; the target is re-read
            // every frame, so homing follows it as it moves.
            BufferedTask target = (BufferedTask) GameData.targets.elementAt(0);
            targetX = target.x;
            targetY = target.y - target.halfHeight;
            x += vx;
            y += vy;
            speed++;
            vx = MathUtil.scaleX(MathUtil.angle(targetX - x, targetY - y), speed);
            vy = MathUtil.scaleY(MathUtil.angle(targetX - x, targetY - y), speed);
            frame++;
            // With cycleLengths[0] = 4, frame runs 0..3 and wraps; after clears() this line throws
            // until cinitclone() runs again.
            if (frame == cycleLengths[0])
            {
                frame = 0;
            }

            // Strict bounds: a point exactly on the box edge does not count as a hit.
            if (x < targetX + target.halfWidth
                    && x > targetX - target.halfWidth
                    && y < targetY + target.halfHeight
                    && y > targetY - target.halfHeight)
            {
                GameData.particles.removeElement(this);
            }
        }
    }

    public static void cinitclone()
    {
        int[] clip = new int[] {10, 5, 11};
        int[] value = new int[] {10, 5, 11};
        cycleLengths = new int[] {4, 1, 4};
    }

    public static void clears()
    {
        cycleLengths = null;
    }
}
