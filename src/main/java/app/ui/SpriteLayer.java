/*
 * Keeps a set of randomly placed moving particles over the camera view, in one of two modes chosen
 * by the type byte. Mode 1 drifts particles down with sideways drift and animates board frames;
 * mode 3 moves them at line-dependent speeds with parallax wrap and draws strip frames. Positions
 * are held in tenths of a pixel, start as x and end as y. The constructor seeds elements, update
 * moves and respawns them through advance, and paint draws them relative to the camera.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class SpriteLayer extends BaseLayer {

	/**
	 * Frame strips are built by the first constructor needing each mode and are shared by all
	 * instances until clears.
	 */
	private static FrameStrip board;
	private static FrameStrip lines;
	private static Image busy;
	private static Image image2;

	private byte state = 0;
	private int count = 0;
	private IntVector elements = new IntVector();

	// static constructor
	static {
		Static.regClass(0);
		cinitclone();
	}
	
	
	/** Creates a new instance of SpriteLayer */
	public SpriteLayer(
	 byte typ, boolean b, int cnt) {
		state = typ;
		count = cnt;

		switch (typ) {
		case 1:
			// Mode 1 always uses ten particles, whatever count was passed.
			count = cnt = 10;
			if (board == null)
				board = new FrameStrip(image2, 16, 10);
			break;

		case 3:
			if (lines == null)
				lines = new FrameStrip(busy, 5, 5);
			break;

		default:
			break;
		}

		for (int i = 0; i < cnt; i++) { 
			Span e = null;
			// With nextInt giving k, x is (Camera.x - 20 + 5k) * 10; for example Camera.x 100 and
			// k 10 give 1300.
			int fh = (Camera.x - 20 + Utils.nextInt((GameCanvas.width + 40) / 5) * 5) * 10, 
			fw = (Camera.y - 20 + Utils.nextInt(GameCanvas.height / 5) * 5) * 10;
			e = new Span(fh, fw);
			
			switch (typ) {
			case 3:
				e.line = Utils.nextInt(3);
				break;

			default:
				e.line = Utils.nextInt(4);
				break;
			}
			// column is the animation period in ticks, 16 plus a multiple of 4; width starts at a
			// random phase within it.
			e.column = 16 + (Utils.nextInt(3) << 2);

			e.depth = 
				Utils.randomRange(-1, 1);

			e.width = Utils.nextInt(e.column);
			elements.addElement(e);
		}
	}

	public static void cinitclone() {
		busy = ImageLoader.load(StringDecoder.decode(""));
		image2 = ImageLoader.load(StringDecoder.decode(""));
	}

	public final void update() { 
		int rw0 = 0;
		switch (state) {

		case 1:
			for (int i = 0; i < count; i++) {
				Span e = (Span) elements.elementAt(i);

				// position of fireflies
				e.end += 10;

				e.start += e.depth * 10;

				// Iterate frames
				e.width++;
				if (e.width >= e.column)
					e.width = 0;

				// is out of screen?
				if (e.end / 10 > Camera.y + GameCanvas.height - (3 - e.line) * 40
					|| e.start / 10 < Camera.x - GameCanvas.sideMargin
					|| e.start / 10 > Camera.x + GameCanvas.width + GameCanvas.sideMargin) {

					if (e.end / 10 > 24) {
						int nx = e.start / 10 + Camera.x;
						int ny = e.end / 10 + Camera.y;
						Span ne = 
							new Span(nx, ny);
						ne.column = 200;
						Utils.nextInt(4);
						new Placement(this, ne, nx, ny);
					}
					advance(e);
				}
			}
			break;

		case 3:
			for (int i = 0; i < count; i++) {
				Span e = 
					(Span) elements.elementAt(i);
				e.end += (e.line + 1) * 5;
				e.start += (e.line + 1) << 1;

				if (e.end / 10 > Camera.y + GameCanvas.height - (3 - e.line) * 30)
					advance(e);

				// parallax offset, then wrap around horizontally
				rw0 = Camera.x * (2 - e.line) * 20 / 120;

				if (e.start / 10 + rw0 < Camera.x - 10)
					e.start += (GameCanvas.width + 20) * 10;
				if (e.start / 10 + rw0 > Camera.x + GameCanvas.width + 10)
					e.start -= (GameCanvas.width + 20) * 10;
			}
			break;

		default:
			break;
		}
	}

	public final void paint(Graphics g) {
		// Drawing starts from the screen origin, with the clip reaching 200 pixels above the top.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, -200, GameCanvas.width, 200 + GameCanvas.height);

		switch (state) {
		case 1:
			for (int i = 0; i < count; i++) {
				Span e = (Span) elements.elementAt(i);
				// Each particle shows four frames per period; column 20 and width 13 give frame 2.
				board.drawFrame(e.width / (e.column / 4), e.start / 10 - Camera.x, e.end / 10 - Camera.y, Sprite.TRANS_NONE, Graphics.HCENTER | Graphics.VCENTER, g);
			}
			break;

		case 3:
			for (int i = 0; i < count; i++) {
				Span e = (Span) elements.elementAt(i);
				if (e.line > 0) {
					Camera.update();
					int rw0 = Camera.x * (2 - e.line) * 20 / 120 - Camera.x;
					lines.drawFrame(e.line, rw0 + e.start / 10, e.end / 10 - Camera.y, Sprite.TRANS_MIRROR, Graphics.TOP | Graphics.LEFT, g);
				}
			}
			break;

		default:
			break;
		}
	}

	// respawn at a random position relative to the camera
	private void advance(Span e) {
		e.start = (Camera.x - 20 + Utils.nextInt((GameCanvas.width + 40) / 5) * 5) * 10;
		// Respawning keeps column, width and depth, changing only position and line.
		e.end = (Camera.y - GameCanvas.topMargin + Utils.nextInt(GameCanvas.height / 5) * 5) * 10;

		switch (state) {
		case 3:
			e.line = Utils.nextInt(3);
			break;

		default:
			e.line = Utils.nextInt(4);
			break;
		}
	}

	/**
	 * Strips are rebuilt by later constructors; images only by cinitclone.
	 */
	public static void clears() {
		board = null;
		lines = null;
		busy = null;
		image2 = null;
	}

}
