/*
 * Keeps a shared RateLimiter, created during class initialisation after Static.regClass(81);
 * clears drops it.
 */
package c;

public class RateLimiter {
	
	public static RateLimiter Particle;
	
	public int start = 0, count = 13, closed = 6, mapRows = 4, Message2 = 11, AbstractStreamDecoder = 2,
			alarmIndex = 7, refFieldA = 8, SeedTable = 15;
	
	static {
		Static.regClass(81);
		cinitclone();
	}
	
	public static RateLimiter getParticle() {
		return Particle;
	}
	
	public RateLimiter() {
	}
	
	public static void cinitclone() {
		Particle = new RateLimiter();
	}
	
	/**
	 * After this, getParticle returns null until cinitclone runs again.
	 */
	public static void clears() {
		Particle = null;
	}

}
