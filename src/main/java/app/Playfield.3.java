/*
 * Full-screen canvas singleton that passes painting, key and pointer input to a FrameDecoder and
 * runs that decoder's frame loop on a thread. On large screens it picks a scale factor, shares it
 * through GameResources.displayScale and divides pointer coordinates by it. setDecoder must be
 * called before painting, input or run, because every handler uses decoder; clears() resets the
 * singleton and ends the loop.
 */
package app;

import javax.microedition.lcdui.Graphics;

import lib.Canvas;

public final class Playfield
		extends Canvas
		implements Runnable {
	public static Playfield instance;
	public FrameDecoder decoder;
	private int scale = 1;
	private int cellWidth;
	private int cellHeight;
	private static boolean initialized;
	public static boolean running;

	static {
		Static.regClass(58);
		cinitclone();
	}

	public Playfield() {
		this.setFullScreenMode(true);
		GameResources.displayScale = 1;
		// The scale is picked only while initialized is false; the static block sets it true, so
		// this branch runs only after clears() has reset it.
		if (!initialized) {
			// larger screens render a smaller canvas that is scaled up
			if (getWidth() * getHeight() > 2073600) {
				this.scale = 4;
				GameResources.displayScale = 4;
				this.cellWidth = getWidth() / this.scale + 2;
				this.cellHeight = getHeight() / this.scale + 2;
			} else if (getWidth() * getHeight() > 153600) {
				this.scale = 3;
				GameResources.displayScale = 3;
				this.cellWidth = getWidth() / this.scale + 2;
				this.cellHeight = getHeight() / this.scale + 2;
			} else {
				this.scale = 1;
				GameResources.displayScale = 1;
			}
		}
	}

	public static void cinitclone() {
		initialized = true;
	}

	@Override
	protected final void PAINT(final Graphics graphics) {
		decoder.paint(graphics);
	}

	@Override
	protected final void leyPressed(final int n) {
		decoder.keyPressed(n);
	}

	// pointer coordinates are mapped onto the scaled canvas
	@Override
	protected final void pointerDragged(final int n, final int n4) {
		// At scale 3, a touch at x 300 reaches the decoder as 100.
		int x = n / this.scale;
		int y = n4 / this.scale;
		decoder.pointerDragged(x, y);
	}

	public static Playfield getInstance() {
		if (instance == null) {
			instance = new Playfield();
		}
		return instance;
	}

	public final int getCanvasHeight() {
		// At scale 1 the cell sizes are never set, so the real height is returned.
		return this.scale == 1 ? this.getHeight() : this.cellHeight;
	}

	public final int getCanvasWidth() {
		return this.scale == 1 ? this.getWidth() : this.cellWidth;
	}

	public final void setDecoder(final FrameDecoder decoder) {
		this.decoder = decoder;
	}

	@Override
	protected final void leyReleased(final int n) {
		decoder.keyReleased(n);
	}

	@Override
	protected final void pointerPressed(final int n, final int n4) {
		int x = n / this.scale;
		int y = n4 / this.scale;
		decoder.pointerPressed(x, y);
	}

	@Override
	public final void run() {
		boolean doLog;
		long start;
		try {
			Thread.sleep(10);
		} catch (final InterruptedException ex3) {
		}

		Playfield.running = true;
		// The loop keeps going until running is cleared, for example by clears().
		while (Playfield.running) {
			try {
				start = System.currentTimeMillis();
				decoder.decode();
				start = System.currentTimeMillis() - start;
				// report frames that took longer than 50 ms
				doLog = FrameStats.count == 5 && start > 50L;
				if (doLog) {
					Log.println(StringDecoder.decode("") + start + StringDecoder.decode("") + Scene.label
							+ StringDecoder.decode("")
							+ FrameStats.busy);
				}
				try {
					// Pads each frame up to FrameTiming.minimum; a frame that already took longer
					// still sleeps 1 ms.
					Thread.sleep(start < FrameTiming.minimum ? FrameTiming.minimum - start : 1L);
				} catch (final InterruptedException ex2) {
				}
			} catch (final Exception e) {
				// A failing frame is logged only when FrameStats.count is 5; the loop then pauses
				// one second and goes on rather than ending the thread.
				if (FrameStats.count == 5) {
					Log.println(StringDecoder.decode("") + FrameStats.busy + StringDecoder.decode("") + Scene.label, e);
				}
				try {
					Thread.sleep(1000L);
				} catch (final InterruptedException exception2) {
					exception2.printStackTrace();
				}
				e.printStackTrace();
			}
		}
	}

	@Override
	protected final void pointerReleased(final int n, final int n4) {
		int x = n / this.scale;
		int y = n4 / this.scale;
		decoder.pointerReleased(x, y);
	}

	public static void clears() {
		// The next getInstance builds a new canvas, and with initialized false that constructor
		// works out the scale again.
		instance = null;
		initialized = false;
		running = false;
	}
}
