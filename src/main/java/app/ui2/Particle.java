/*
 * Moves one particle each tick in two phases. While state is 1 to 3, it flies a ballistic arc
 * under gravity with horizontal drag. Otherwise it homes on the first entry of World.targets,
 * speeding up each tick, and removes itself from World.particles once inside that target's box.
 */
package app.ui2;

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
    private int state;
    private static int frameCycle[];

    static
    {
        Static.regClass(55);
        cinitclone();
    }
    
    public static void clears()
    {
        frameCycle = null;
    }
    
    public final void update()
    {
        if(state > 0 && state < 4)
        {
            x += vx;
            y += vy;
            vy += 2;
            // Drag moves vx one step per tick toward the band -2..2.
            if(vx < -2)
            {
                vx++;
            }
            if(vx > 2)
            {
                vx--;
            }
            // vy rises by exactly 2 per tick, so a start of 0 reaches 6 after three ticks (0, 2,
            // 4, 6). Both new states, 0 and 4, take the homing branch.
            if(vy == 6)
            {
                if(state == 2)
                {
                    state = 0;
                } else
                {
                    state = 4;
                }
                speed = 11;
                vx = MathUtils.stepX(MathUtils.angleTo(targetX - x, targetY - y), speed);
                vy = MathUtils.stepY(MathUtils.angleTo(targetX - x, targetY - y), speed);
            }
        } else
        {
            Object obj = null;
            // home in on the first target, speeding up each step
            Target target = (Target)World.targets.elementAt(0);
            targetX = target.x;
            // The aim point sits one target height above target.y.
            targetY = target.y - target.height;
            x += vx;
            y += vy;
            speed++;
            vx = MathUtils.stepX(MathUtils.angleTo(targetX - x, targetY - y), speed);
            vy = MathUtils.stepY(MathUtils.angleTo(targetX - x, targetY - y), speed);
            // frame wraps back to 0 on reaching frameCycle[0], which is 4 after static setup.
            frame++;
            if(frame == frameCycle[0])
            {
                frame = 0;
            }
            // Width and height act as half-extents around the aim point.
            if(x < targetX + target.width && x > targetX - target.width && y < targetY + target.height && y > targetY - target.height)
            {
                World.particles.removeElement(this);
            }
        }
    }

	public static void cinitclone() {
		int[] defaults = { 10, 5, 11 };
		int[] defaultsCopy = { 10, 5, 11 };
		frameCycle = new int[] { 4, 1, 4 };
	}

}
