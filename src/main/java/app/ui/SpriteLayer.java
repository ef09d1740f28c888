package app.ui;

import javax.microedition.lcdui.Image;

public final class SpriteLayer extends BaseLayer {

	private static SpriteSheet board;
	private static SpriteSheet lines;
	private static Image busy;
	private static Image image2;

	private byte state = 0;
	private int count = 0;
	private ElementList elements = new ElementList();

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
			cnt = 10;
			if (board == null)
				board = new SpriteSheet(image2, 16, 10);
			break;

		case 3:
			if (lines == null)
				lines = new SpriteSheet(busy, 5, 5);
			break;

		default:
			break;
		}

		for (int i = 0; i < cnt; i++) { 
			Particle e = null;
			int fh = (Camera.x - 20 + Randomizer.nextInt((Screen.width + 40) / 5) * 5) * 10, 
			fw = (Camera.y - 20 + Randomizer.nextInt(Screen.height / 5) * 5) * 10;
			e = new Particle(fh, fw);
			
			switch (typ) {
			case 3:
				e.frame = Randomizer.nextInt(3);
				break;

			default:
				e.frame = Randomizer.nextInt(4);
				break;
			}
			e.max = 16 + (Randomizer.nextInt(3) << 2);

			e.dx = 
				Randomizer.between(-1, 1);

			e.tick = Randomizer.nextInt(e.max);
			elements.addElement(e);
		}
	}

	public static void cinitclone() {
		new ScrollState();
		busy = Screen.loadImage(SD.d(""));
		image2 = Screen.loadImage(SD.d(""));
	}

	public final void onReset() { 
		int rw0 = 0;
		switch (state) {

		case 1:
			for (int i = 0; i < count; i++) {
				Particle e = (Particle) elements.elementAt(i);

				// position of fireflies
				e.y += 10;

				e.x += e.dx * 10;

				// Iterate frames
				e.tick++;
				if (e.tick >= e.max)
					e.tick = 0;

				// is out of screen?
				if (e.y / 10 > Camera.y + Screen.height - (3 - e.frame) * 40
					|| e.x / 10 < Camera.x - Screen.sideMargin
					|| e.x / 10 > Camera.x + Screen.width + Screen.sideMargin) {

					if (e.y / 10 > 24) {
						int nx = e.x / 10 + Camera.x;
						int ny = e.y / 10 + Camera.y;
						Particle ne = 
							new Particle(nx, ny);
						ne.max = 200;
						Randomizer.nextInt(4);
						new ImpactEffect(this, ne, nx, ny);
					}
					advance(e);
				}
			}
			break;

		case 3:
			for (int i = 0; i < count; i++) {
				Particle e = 
					(Particle) elements.elementAt(i);
				e.y += (e.frame + 1) * 5;
				e.x += (e.frame + 1) << 1;

				if (e.y / 10 > Camera.y + Screen.height - (3 - e.frame) * 30)
					advance(e);

				// parallax offset, then wrap around horizontally
				rw0 = Camera.x * (2 - e.frame) * 20 / 120;

				if (e.x / 10 + rw0 < Camera.x - 10)
					e.x += (Screen.width + 20) * 10;
				if (e.x / 10 + rw0 > Camera.x + Screen.width + 10)
					e.x -= (Screen.width + 20) * 10;
			}
			break;

		default:
			break;
		}
	}

	public final void paint(Painter g) {
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		g.setClip(0, -200, Screen.width, 200 + Screen.height);

		switch (state) {
		case 1:
			for (int i = 0; i < count; i++) {
				Particle e = (Particle) elements.elementAt(i);
				board.draw(e.tick / (e.max / 4), e.x / 10 - Camera.x, e.y / 10 - Camera.y, 0, 3, g);
			}
			break;

		case 3:
			for (int i = 0; i < count; i++) {
				Particle e = (Particle) elements.elementAt(i);
				if (e.frame > 0) {
					Camera.update();
					if (ScrollState.instance == null)
						ScrollState.instance = new ScrollState();
					int rw0 = ScrollState.instance.scrollX * (2 - e.frame) * 20 / 120 - Camera.x;
					lines.draw(e.frame, rw0 + e.x / 10, e.y / 10 - Camera.y, 2, 0, g);
				}
			}
			break;

		default:
			break;
		}
	}

	// respawn at a random position relative to the camera
	private void advance(Particle e) {
		e.x = (Camera.x - 20 + Randomizer.nextInt((Screen.width + 40) / 5) * 5) * 10;
		e.y = (Camera.y - Screen.topMargin + Randomizer.nextInt(Screen.height / 5) * 5) * 10;

		switch (state) {
		case 3:
			e.frame = Randomizer.nextInt(3);
			break;

		default:
			e.frame = Randomizer.nextInt(4);
			break;
		}
	}

	public static void clears() {
		board = null;
		lines = null;
		busy = null;
		image2 = null;
	}

}
