/*
 * Drives a GameScene from a full-screen canvas: run repeats scene.onShow at a fixed frame delay,
 * and the paint, key and pointer callbacks forward to the scene. The constructor picks a pixel
 * scale only when initialized is false, but the static initializer sets it true, so the scale is
 * computed only after clears(). Pointer coordinates and the play size follow that scale.
 */
package app.util;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;

import lib.Canvas;

public final class GameCanvas extends Canvas implements Runnable {

	public GameScene scene;

	private int scale = 1, gridWidth, gridHeight;
	private static boolean initialized;
	static {
		Static.regClass(0x3a);
		cinitclone();
	}

	public GameCanvas() {
		this.setFullScreenMode(true);
		RenderConfig.scale = 1;

		if (!initialized) {
			// Chooses the scale from total pixel area; e.g. 800x480 = 384000 falls in the middle
			// band, giving scale 3 and a grid of 800/3+2 = 268 by 480/3+2 = 162.
			if (this.getWidth() * this.getHeight() > 2073600) {
				this.scale = 4;
				RenderConfig.scale = 4;
				this.gridWidth = (this.getWidth() / this.scale) + 2;
				this.gridHeight = (this.getHeight() / this.scale) + 2;
			} else if (this.getWidth() * this.getHeight() > 153600) {
				this.scale = 3;
				RenderConfig.scale = 3;
				this.gridWidth = (this.getWidth() / this.scale) + 2;
				this.gridHeight = (this.getHeight() / this.scale) + 2;
			} else {
				this.scale = 1;
				RenderConfig.scale = 1;
			}
		}
	}

	/**
	 * Loops until running is cleared; an exception in a frame is logged at level 5, then the loop
	 * waits one second and continues.
	 */
	public final void run() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
		}
		running = true;
		while (running) {
			try {
				long a = System.currentTimeMillis();
				scene.onShow();
				long b = System.currentTimeMillis() - a;
				// In debug mode, log frames that took longer than 50 ms
				if (Settings.logLevel == 5 && b > 50) {
					DebugLog.log(SD.d("") + b + SD.d("")
							+ Progress.step + SD.d("") + Settings.phase);
				}
				try {
					// Sleeps for the rest of the frame delay, or 1 ms when the frame overran it.
					Thread.sleep(b < Timing.frameDelay ? Timing.frameDelay - b : 1);
				} catch (InterruptedException e) {
				}
			} catch (Exception e) {
				if (Settings.logLevel == 5) {
					DebugLog.logError(
							SD.d("") + Settings.phase + SD.d("")
									+ Progress.step,
							e);
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e2) {
					e2.printStackTrace();
				}
				e.printStackTrace();
			}
		}
	}

	protected final void PAINT(Graphics g) {
		scene.render(g);
	}

	protected final void leyPressed(int keyCode) {
		scene.onKeyPressed(keyCode);
	}

	protected final void leyReleased(int keyCode) {
		scene.onKeyReleased(keyCode);
	}

	protected final void pointerDragged(int x, int y) {
		// Maps screen pixels to play coordinates by integer division; at scale 3, x 301 becomes
		// 100.
		int x2 = x / this.scale;
		int y2 = y / this.scale;
		scene.onPointerDragged(x2, y2);
	}

	protected final void pointerPressed(int x, int y) {
		int x2 = x / this.scale;
		int y2 = y / this.scale;
		scene.onPointerPressed(x2, y2);
	}

	protected final void pointerReleased(int x, int y) {
		int x2 = x / this.scale;
		int y2 = y / this.scale;
		scene.onPointerReleased(x2, y2);
	}

	public static GameCanvas instance;

	/**
	 * Resets the shared instance and both flags, so the next Playfield() builds a canvas that
	 * recomputes the scale, and a running loop stops after its current frame.
	 */
	public static void clears() {
		instance = null;
		initialized = false;
		running = false;
	}

	// Lazily creates the shared canvas
	public static GameCanvas Playfield() {
		if (instance == null) {
			instance = new GameCanvas();
		}
		return instance;
	}

	public static boolean running;

	public final int getPlayHeight() {
		return this.scale == 1 ? this.getHeight() : this.gridHeight;
	}

	public final int getPlayWidth() {
		return this.scale == 1 ? this.getWidth() : this.gridWidth;
	}

	public static void cinitclone() {
		initialized = true;
	}

	public final void setScene(GameScene scene) {
		this.scene = scene;
	}
}
