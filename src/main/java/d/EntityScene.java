/*
 * Builds a settings-style screen: a framed panel holding seven focusable entries stacked 50 pixels
 * apart, with eight caption texts drawn beside them and a playfield used for scrolling selection.
 * Key presses and pointer taps move a shared selected index, which decides which entry is focused
 * and so receives input in processInput, while tick syncs that index back from the playfield's
 * source node. The soft key's event 1 passes all seven entry values to GameConfig, clears the
 * overlay and shows the main menu. The static instance field points at the latest constructed
 * scene until clears resets it.
 */
package d;

public final class EntityScene extends BaseScreen implements EventHandler {
	private Entity[] entities;
	private String[] labels = { "", "", "",
			"", "", "", "", "" };
	public static EntityScene instance;
	private int panelX;
	private int panelY;
	private int panelWidth;
	private int panelHeight;
	private int itemWidth;
	private int itemX;
	private int selected;
	private String[] texts;
	public Playfield playfield;

	public EntityScene() {
		// There are seven entries but eight texts, so only the first seven texts are attached to
		// entries; the eighth is only painted, in the accent font.
		this.entities = new Entity[7];
		this.texts = new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
		this.playfield = new Playfield();
		instance = this;
		this.panelX = GameCanvas.centerX - 100;
		this.panelY = 10;
		this.panelWidth = 200;
		this.panelHeight = GameCanvas.height - 40;
		this.itemWidth = this.panelWidth - 40;
		this.itemX = GameCanvas.centerX - this.itemWidth / 2;
		for (int i = 0; i < this.entities.length; ++i) {
			this.entities[i] = new Entity();
			this.entities[i].text = this.texts[i];
			this.entities[i].x = this.itemX;
			// Row i sits at (i+1)*50, so entry 2 is at y=150, matching the caption that paint
			// draws 13 pixels above it.
			this.entities[i].y = (i + 1) * 50;
			this.entities[i].width = this.itemWidth;
			this.entities[i].height = BaseScreen.fontHeight + 2;
			this.entities[i].focused = false;
			this.entities[i].setLayer(3);
			this.entities[i].setText(this.labels[i]);
			// Only the first entry starts focused, so input initially goes to entry 0.
			if (i == 0) {
				this.entities[i].focused = true;
			}
		}
		// The soft key sends event code 1 back to this scene's onEvent.
		this.softKey = new SoftKey(Strings.caption, this, 1, null);
	}

	public final void onEnter() {
		super.onEnter();
		this.playfield.reset();
	}

	public final void onExit() {
		// keys 2 and 8 move the selection up and down
		if (GameCanvas.keys[2]) {
			--this.selected;
			if (this.selected < 0) {
				// Wrapping down from 0 gives texts.length, which is 8, one past the last entity
				// index; the check further down keeps that value from indexing entities.
				this.selected = this.texts.length;
			}
			this.playfield.play(this.selected * this.playfield.spacing);
		} else if (GameCanvas.keys[8]) {
			++this.selected;
			if (this.selected > this.texts.length) {
				this.selected = 0;
			}
			this.playfield.play(this.selected * this.playfield.spacing);
		}
		// After either key, focus is cleared on every entry and set only on the selected one, so
		// at most one entry handles input.
		if (GameCanvas.keys[2] || GameCanvas.keys[8]) {
			GameCanvas.clearKeys();
			for (int i = 0; i < this.entities.length; ++i) {
				this.entities[i].focused = false;
			}
			if (this.selected < this.entities.length) {
				this.entities[this.selected].focused = true;
			}
			this.playfield.play(this.selected * this.playfield.spacing);
		}
		// A tap only updates selected; this block leaves the focus flags unchanged.
		if (GameCanvas.isPointerIn(this.panelX, this.panelY, this.panelWidth,
				this.panelHeight) && GameCanvas.pointerPressed) {
			for (int i = 0; i < this.entities.length; ++i) {
				if (GameCanvas.isPointerIn(this.entities[i].x, this.entities[i].y,
						this.entities[i].width, this.entities[i].height)) {
					this.selected = i;
				}
			}
		}
		super.onExit();
		GameCanvas.clearKeys();
	}

	public final void onEvent(int eventCode, Object arg) {
		switch (eventCode) {
		case 1:
			// Entry values are passed in entry order, 0 through 6.
			GameConfig.getInstance()
					.apply(this.entities[0].getValue(),
							this.entities[1].getValue(),
							this.entities[2].getValue(),
							this.entities[3].getValue(),
							this.entities[4].getValue(),
							this.entities[5].getValue(),
							this.entities[6].getValue());
			GameCanvas.overlayActive = false;
			MainMenu.getInstance().show();
			break;
		}
	}

	public final void paint(RegionPainter painter) {
		painter.clear(0);
		painter.fill(0, 0, GameCanvas.width, GameCanvas.height);
		GameCanvas.drawBackground(painter);
		Panel.draw(this.panelX, this.panelY, this.panelWidth,
				this.panelHeight, painter);
		Fonts.title.drawString(painter, Strings.caption,
				GameCanvas.centerX, this.panelY + 10, 2);
		// The box gets texts.length rows of 50 pixels, placed inside the panel below its 25-pixel
		// title strip.
		this.playfield.drawBox(this.texts.length, 50,
				this.panelX, this.panelY + 25, this.panelWidth,
				this.panelHeight - 25, true, 0);
		this.playfield.drawFrame(painter, this.panelX,
				this.panelY + 25, this.panelWidth, this.panelHeight - 25);
		for (int i = 0; i < this.texts.length; ++i) {
			// Every caption except the last uses the regular font.
			if (i != this.texts.length - 1) {
				Fonts.regular.drawString(painter,
						this.texts[i], GameCanvas.centerX, (i + 1) * 50 - 13, 2);
			} else {
				Fonts.accent.drawString(painter,
						this.texts[i], GameCanvas.centerX, (i + 1) * 50 - 13, 2);
			}
		}
		for (int i = 0; i < this.entities.length; ++i) {
			this.entities[i].paint(painter);
		}
		super.paint(painter);
	}

	public final void tick() {
		super.tick();
		// Advances the shared menu scroll offset and wraps it back to 100 once it passes three
		// screen widths plus 100, which is 820 on a 240-wide canvas.
		if (++MainMenu.scrollOffset > GameCanvas.width * 3 + 100) {
			MainMenu.scrollOffset = 100;
		}
		for (int i = 0; i < this.entities.length; ++i) {
			this.entities[i].update();
		}
		PlayNode sourceNode = new PlayNode();
		sourceNode = this.playfield.getSource();
		// A press or release on the playfield overrides the selection with the node's index,
		// narrowed to a byte.
		if (sourceNode.pressed || sourceNode.released) {
			this.selected = (byte) sourceNode.index;
		}
		this.playfield.stop();
		// A selection of -1 removes focus from every entry.
		if (this.selected == -1) {
			for (int i = 0; i < this.entities.length; ++i) {
				this.entities[i].focused = false;
			}
		}
	}

	public final void processInput(int eventType) {
		super.processInput(eventType);
		// Only focused entries receive the event.
		for (int i = 0; i < this.entities.length; ++i) {
			if (this.entities[i].focused) {
				this.entities[i].handle(eventType);
			}
		}
	}

	static {
		Static.regClass(64);
		cinitclone();
	}

	public static void cinitclone() {

	}

	public static void clears() {
		// Drops the static reference; instance stays null until another EntityScene is
		// constructed.
		EntityScene.instance = null;
	}
}
