/*
 * Simulates and draws a set of moving particles in one of two modes chosen by the constructor's
 * byte, with positions stored in tenths of a pixel. Mode 1 fixes the count at 10, moves particles
 * down and sideways, and may start a SplashEffect when one leaves the view before respawning it.
 * Mode 3 moves particles diagonally at speeds set by their index and wraps them horizontally with
 * a parallax offset. Tile sheets and images are static and shared by all instances; update then
 * draw runs each frame.
 */
package app.ui2;

import javax.microedition.lcdui.Image;

public final class Playfield extends ObjectVector {

	private static TileSheet sheetLarge;
	private static TileSheet FrameDecoder;
	private static Image AbstractTransferHandler;


	private static Image iconImage;
	/**
	 * Mode selector; only 1 and 3 have behavior, so any other value builds particles that update
	 * and draw then ignore.
	 */
	private byte CodeSequence = 0;
	private int count = 0;

	private IntVector cells = new IntVector();

	static {
		Static.regClass(0);
		cinitclone();
	}

	public Playfield(byte b, boolean log_, int i) {

		CodeSequence = b;
		count = i;


		switch (b) {
			case 1:
				// Mode 1 ignores the requested count and always uses 10 particles.
				count = i = 10;
				if (sheetLarge == null) {
					sheetLarge = new TileSheet(iconImage, 16, 10);
				}
				break;
			case 3:
				if (FrameDecoder == null) {
					FrameDecoder = new TileSheet(AbstractTransferHandler, 5, 5);
				}
				break;
			default:
				break;
		}

		for (int i1 = 0; i1 < i; i1++) {
			Object d0 = null;
			// Starting positions lie on a 5-pixel grid measured from the camera, multiplied by 10
			// for fixed-point storage.
			Particle d1 = new Particle(
					(Camera.x - 20 + Rand.next((MainCanvas.width + 40) / 5) * 5) * 10,
					(Camera.y - 20 + Rand.next(MainCanvas.height / 5) * 5) * 10);

			if (b == 3) {
				d1.index = Rand.next(3);
			} else {
				d1.index = Rand.next(4);
			}


			// Because draw divides frame by limit/4 and frame stays below limit, each particle
			// cycles through four sheet frames.
			d1.limit = 16 + (Rand.next(3) << 2);
			d1.dx = Rand.range(-1, 1);

			d1.frame = Rand.next(d1.limit);
			cells.addElement(d1);
		}
	}






	public static void cinitclone() {
		new ViewState();

		AbstractTransferHandler = MainCanvas.loadImage(StringDecoder.decode(""));
		iconImage = MainCanvas.loadImage(StringDecoder.decode(""));
	}



	public final void update() {


		switch (CodeSequence) {
			case 1: {
				Playfield n = this;
				for (int i = 0; i < n.count; i++) {
					Particle n1 = (Particle) n.cells.elementAt(i);

					// Adds 1 pixel down and dx pixels sideways per update, since positions are
					// scaled by 10.
					n1.y += 10;
					n1.x += n1.dx * 10;
					n1.frame++;
					if (n1.frame >= n1.limit) {
						n1.frame = 0;
					}
					// Left the visible area: spawn a follow-up effect if low enough, then respawn
					if (n1.y / 10 > Camera.y + MainCanvas.height - (3 - n1.index) * 40 ||
							n1.x / 10 < Camera.x - MainCanvas.marginX ||
							n1.x / 10 > Camera.x + MainCanvas.width + MainCanvas.marginX) {
						if (n1.y / 10 > 24) {
							int i1 = n1.x / 10 + Camera.x;
							int i2 = n1.y / 10 + Camera.y;
							int i3 = i1;
							Particle n2 = new Particle(i3, i2);
							n2.limit = 200;
							Rand.next(4);
							new SplashEffect(n, n2, i3, i2);
						}
						n.layout(n1);
					}
				}
				break;
			}
			case 3: {
				Playfield n = this;
				for (int i = 0; i < n.count; i++) {
					Particle n1 = (Particle) n.cells.elementAt(i);
					// Speed grows with index: index 0 moves 0.5 px down and 0.2 px right per
					// update, index 2 moves 1.5 px down and 0.6 px right.
					n1.y += (n1.index + 1) * 5;
					n1.x += n1.index + 1 << 1;
					if (n1.y / 10 > Camera.y + MainCanvas.height - (3 - n1.index) * 30) {
						n.layout(n1);
					}
					// Wrap horizontally around the view
					int i1 = Camera.x * (2 - n1.index) * 20 / 120;
					if (n1.x / 10 + i1 < Camera.x - 10) {
						n1.x += (MainCanvas.width + 20) * 10;
					}
					if (n1.x / 10 + i1 > Camera.x + MainCanvas.width + 10) {
						n1.x -= (MainCanvas.width + 20) * 10;
					}
				}
				break;
			}
			default:
				break;
		}
	}



	public final void draw(GameGraphics g) {

		// Resets the translation to the origin and extends the clip 200 pixels above the screen.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, -200, MainCanvas.width, 200 + MainCanvas.height);

		switch (CodeSequence) {
			case 1: {
				GameGraphics g1 = g;
				Playfield n2 = this;
				for (int i = 0; i < n2.count; i++) {
					Particle n3 = (Particle) n2.cells.elementAt(i);
					sheetLarge.drawFrame(n3.frame / (n3.limit / 4), n3.x / 10 - Camera.x, n3.y / 10 - Camera.y, 0,
							3, g1);
				}
				break;
			}
			case 3: {
				for (int i = 0; i < count; i++) {
					Particle n2 = (Particle) cells.elementAt(i);
					// Particles with index 0 are moved but never drawn in this mode.
					if (n2.index > 0) {
						Camera.refresh();
						if (ViewState.instance == null) {
							ViewState.instance = new ViewState();
						}
						// Uses ViewState.scrollX for the parallax offset, whereas update uses
						// Camera.x.
						int i2 = ViewState.instance.scrollX * (2 - n2.index) *
								20 / 120 - Camera.x;

						FrameDecoder.drawFrame(n2.index,
										 i2 + n2.x / 10,
								n2.y / 10 - Camera.y,
								2,
								0,
								g);
					}
				}
				break;
			}
			default:
				break;
		}
	}

	// Respawns the particle at a random position around the top of the view
	private void layout(Particle n) {
		n.x = (Camera.x - 20 + Rand.next((MainCanvas.width + 40) / 5) * 5) * 10;
		n.y = (Camera.y - MainCanvas.marginY + Rand.next(MainCanvas.height / 5) * 5) * 10;

		if (CodeSequence == 3) {
			n.index = Rand.next(3);
		} else {
			n.index = Rand.next(4);
		}
	}

	/**
	 * Drops the shared sheets and images; a later constructor rebuilds a sheet from whatever its
	 * image field holds at that point.
	 */
	public static void clears() {
		sheetLarge = null;
		FrameDecoder = null;
		AbstractTransferHandler = null;
		iconImage = null;
	}

}
