/*
 * Moves one particle per update call. In modes 1 to 3 it arcs under gravity until vertical speed
 * reaches 6, then aims at its stored target. In other modes it homes on the first task in
 * ParticleSystem.tasks with rising speed, and leaves ParticleSystem.draw once inside that task's
 * box.
 */
package game;

public final class Particle {
// =================================================================================================	
	private int x;
	private int y;
	private int vx;
	private int vy;
	private int index;
	private int targetX;
	private int targetY;
	private int speed;
	private int mode;
	
	private static int[] table;
	
	static {
		Static.regClass(55);
		cinitclone();
	}
// =================================================================================================	
	public final void update() {
		if ( mode > 0 && mode < 4 ) {
			x += vx;
			y += vy;
			// The switch below needs vy to land exactly on 6; starting at -4 it takes five calls
			// (-2, 0, 2, 4, 6).
			vy += 2;
			if ( vx < -2 ) vx++;
			if ( vx > +2 ) vx--;
			if ( vy == 6 ) {
				// Both new modes fall outside 1 to 3, so the next call takes the homing path.
				if ( mode == 2 ) mode = 0;
				else             mode = 4;
				speed = 11;
				vx = Geometry.projectX(Geometry.angle(targetX - x, targetY - y), speed);
				vy = Geometry.projectY(Geometry.angle(targetX - x, targetY - y), speed);
			}
			return;
		}
		
		Object o = null;
		BufferedTask target = (BufferedTask)ParticleSystem.tasks.elementAt(0);
		
		// home in on the first task, accelerating each step
		targetX = target.x;
		// Aims halfHeight above the task's y, and the hit box below is centred on this point.
		targetY = target.y - target.halfHeight;
		x += vx;
		y += vy;
		speed++;
		vx = Geometry.projectX(Geometry.angle(targetX - x, targetY - y), speed);
		vy = Geometry.projectY(Geometry.angle(targetX - x, targetY - y), speed);
		index++;
		
		// With table[0] at 4, index cycles 0, 1, 2, 3.
		if ( index == table[0] ) index = 0;
		if ( x < targetX + target.halfWidth && x > targetX - target.halfWidth
				&& y < targetY + target.halfHeight && y > targetY - target.halfHeight ) 
			ParticleSystem.draw.removeElement(this);
		
	}
// =================================================================================================		
	public static void cinitclone() {
		
		int[] 
		first  = { 10, 5, 11 },
		second = { 10, 5, 11 };
		
		table = new int[]{ 4, 1, 4 };
	}
// =================================================================================================	
	public static void clears() {
		table = null;
	}
// =================================================================================================	
} // class Particle
// =================================================================================================
