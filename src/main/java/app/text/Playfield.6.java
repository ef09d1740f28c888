/*
 * Holds one entry's particle system, its entries and its cooldown state, and draws it. Three
 * accessors return a global value from DisplayOverrides when its flag is set, or else the
 * instance's own field. The cooldown is measured in milliseconds from lastRefreshTime against
 * cooldownDuration.
 */
package app.text;

public final class Playfield {

	public ParticleSystem system;

	public Entry[]       entries;

	public boolean       paused = false;
	public short		flags;
	public int		count;
	public int		rank;
	public int		cooldownDuration;
	public int		offsetY;
	public long lastRefreshTime;
	public int bufferIndex;
	public int frameCount;
	public int ready;



	/**
	 * Returns bufferIndex unless the global buffer override is enabled.
	 */
	public final int breath() {
		return DisplayOverrides.bufferOverridden ? DisplayOverrides.bufferOverride : bufferIndex;
	}

	public final int readyValue() {
		return DisplayOverrides.readyOverridden ? DisplayOverrides.readyOverride : ready;
	}
	
	/**
	 * True while fewer than cooldownDuration milliseconds have passed since lastRefreshTime.
	 */
	public final boolean isActive() {
		long elapsed = System.currentTimeMillis() - lastRefreshTime;
		return elapsed < cooldownDuration;
	}

	
public final int frameIndex() {
	return DisplayOverrides.frameOverridden ? DisplayOverrides.frameOverride : frameCount;
}

	public final void draw(int centerX, int centerY, RegionPainter painter) {
		int radius = 0;


		SpriteRenderer.draw(painter, system.code, centerX, centerY, radius, RenderConfig.drawMode);


		// While the cooldown runs, an 18x18 overlay shrinks from the top as time passes
		long elapsed;
		if ((elapsed = System.currentTimeMillis() - lastRefreshTime) < cooldownDuration) {
			painter.fill(0x333333);
			// When paused, the fill is lighter during three of every six clock cycles, so the
			// overlay blinks.
			if (paused && Clock.cycle % 6 > 2)
				painter.fill(0x444444);
			// The long multiply keeps the product from overflowing int. With a cooldown of 1000
			// and 500 elapsed, phase is 9, so a 9-pixel-tall band starting 9 below the top edge is
			// copied.
			int phase = (int) (elapsed * 18L / cooldownDuration);
			painter.copy(centerX - 9, centerY - 9 + phase, 18, 18 - phase);
		} else
			paused = false;

	
	}

}
