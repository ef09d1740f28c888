/*
 * Draws the entry's bitmap and, while fewer than busy milliseconds have passed since scanRange, a
 * shaded 18-pixel square over it that flashes when paused. The getters return ScrollLayout
 * override values when their flags are set, otherwise this object's own fields.
 */
package e;

public final class AnimatedIndicator {

	public long scanRange;

	public int label, label3, bufferIndex, busy, sessionKeepAlive, iconImage, codeSequence;

	public IndicatorSegment[] states;

	public short step;

	public Entry entry;

	public boolean paused = false;

	public final int getFrame() {
		return ScrollLayout.frameOverridden ? ScrollLayout.frameOverride : label;
	}

	public final void draw(int x, int y, RegionPainter painter) {
		SpriteRenderer.drawSprite(painter, entry.bitmap, x, y, 0, RenderSettings.drawMode);

		long elapsed;
		if ((elapsed = System.currentTimeMillis() - scanRange) < busy) {
			painter.setColor(3355443);
			// When paused, the lighter color shows on three of every six ticks.
			if ((paused) && ((GameClock.tick % 6 > 2))) {
				painter.setColor(4473924);
			}

			// overlay shrinks from the top while the timer runs
			int offset;
			// With busy 1000 and elapsed 500, offset is 9, so a 9-pixel-high square starts at y.
			painter.drawIcon(x - 9, y - 9 + (offset = (int) (18 * elapsed / busy)), 18, 18 - offset);
		} else {
			paused = false;
		}
	}

	public final int getIndexValue() {
		return ScrollLayout.indexOverridden ? ScrollLayout.indexOverride : codeSequence;
	}

	public final int getOffsetValue() {
		return ScrollLayout.offsetOverridden ? ScrollLayout.offsetOverride : bufferIndex;
	}

	public final boolean isExpired() {
		return System.currentTimeMillis() - scanRange < busy;
	}

}
