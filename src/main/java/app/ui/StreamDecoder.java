package app.ui;

/**
 * Chooses between two entries of GameData.animations for its current record and draws either a
 * fixed sprite or a three-part composed figure.
 */
public final class StreamDecoder extends BufferedTask {

	public RecordSettings current;
	public static RecordSettings[] pool;

	static {
		Static.regClass(62);
		cinitclone();
	}

	/**
	 * pool must already be filled before construction, since current is read from pool[z]; after
	 * clears() it is null and this line throws.
	 */
	public StreamDecoder(int w, int h, int x, int y, int z) {
		
		this.reset = x;
		this.active = y;
		// draw() skips everything when this value is 15.
		this.bufferSize = h;
		
		this.current = pool[z];

	}

	public final void tick() {
		// choose an animation only while none is running
		if(this.running == null) {
			// Indexed by cell.tag, so the tag must be between 1 and 6; the guard below rules out
			// 0, and larger tags would throw.
			byte[] expected =
			{
				-1, 9, 9, 10, 10, 11, 11
			};

			// Only a piece of 9 or 10 whose tag maps to this record's kind takes the first branch;
			// everything else falls back to GameData's tag.
			if (BufferedTask.playfield().piece >= 9 && BufferedTask.playfield().piece <= 10 && BufferedTask.playfield().cell.tag > 0
				&& expected[BufferedTask.playfield().cell.tag] == this.current.kind) {
				if (BufferedTask.playfield().sequence != null) {
					// Animation 62 is picked only when the sequence sits on its last step; a
					// sequence still in progress leaves the slot idle.
					if (BufferedTask.playfield().sequence != null
						&& BufferedTask.playfield().sequence.position + 1 == BufferedTask.playfield().sequence.steps.length) {
						this.running = GameData.animations[62];
						this.kickIndex = 0;
					}
				} else {
					// With no sequence at all, animation 57 plays.
					this.running = GameData.animations[57];
					this.kickIndex = 0;
				}
			}
			else {
				// The playfield is initialised before getTag() is read, so the tag reflects the
				// current state.
				GameData.initPlayfield();
				
				byte tag = GameData.getTag();
				
				if (BufferedTask.playfield().sequence != null || tag != this.current.kind) {
					if (BufferedTask.playfield().sequence != null && tag == this.current.kind) {
						if (BufferedTask.playfield().sequence.position + 1 == BufferedTask.playfield().sequence.steps.length) {
							this.running = GameData.animations[62];
						} else {
							this.running = GameData.animations[57];
						}
						// Every new animation starts from its first frame.
						this.kickIndex = 0;
					}
				} else {
					this.running = GameData.animations[57];
					this.kickIndex = 0;
				}
			}
		}

		// The base tick runs after the choice, so a newly set animation is seen in this same tick.
		super.tick();
	}

	public static void clearSlots() {
		BufferedTask s;
		
		for (int i = 0; i < GameData.decoders.size(); i++) {
			s = (StreamDecoder) GameData.decoders.elementAt(i);
			s.running = null;
			// -1 keeps draw() from showing any frame until tick() sets a new animation and resets
			// the index to 0.
			s.kickIndex = -1;
		}
	}

	/**
	 * The generic base drawing is used whenever state is non-zero; state 0 draws this record's own
	 * look.
	 */
	public final void draw(Canvas c) {
		if (this.isReady() && this.bufferSize != 15)
			if (this.state != 0)
				super.draw(c);
			else {
				if (this.current != null) {
					if (this.current.kind == 13) {
						if (BufferedTask.playfield().owner != null && BufferedTask.playfield().owner.equals(this))
							Sprites.draw(c, 988, this.reset, this.active - this.labelOffset - 1, 0, 33);
						Sprites.draw(c, 1060, this.reset, this.active, 0, 33);
						
						Fonts.numberFont.drawString(c,
							String.valueOf(Stats.total),
							this.reset,
							this.active - 10 - 2 - Fonts.smallFont.getHeight(),
							2);
						
					} else if (this.current.kind == 31) {
						if (BufferedTask.playfield().owner != null && BufferedTask.playfield().owner.equals(this))
							Sprites.draw(c, 988, this.reset, this.active - this.labelOffset - 1, 0, 33);
						Sprites.draw(c, 1291, this.reset, this.active, 0, 33);
					} else if (this.current.kind == 27) {
						if (BufferedTask.playfield().owner != null && BufferedTask.playfield().owner.equals(this))
							Sprites.draw(c, 988, this.reset, this.active - this.labelOffset - 1, 0, 33);
						Sprites.draw(c, 1224, this.reset, this.active, 0, 33);
					} else {
						Slot s = GameData.slots[this.current.firstSlot];
						Slot t = GameData.slots[this.current.secondSlot];
						Slot u = GameData.slots[this.current.thirdSlot];

						// layout mode 1 draws unmirrored, otherwise mirrored horizontally
						if(this.layoutMode == 1) {
							Sprites.draw(c,
								s.cells[BufferedTask.layouts[this.shapeIndex][0][0]].image,
								this.reset + BufferedTask.layouts[this.shapeIndex][0][1] +
								s.cells[BufferedTask.layouts[this.shapeIndex][0][0]].dx,
								this.active - BufferedTask.layouts[this.shapeIndex][0][2] +
								s.cells[BufferedTask.layouts[this.shapeIndex][0][0]].dy,
								0, 0);
							Sprites.draw(c,
								t.cells[BufferedTask.layouts[this.shapeIndex][1][0]].image,
								this.reset + BufferedTask.layouts[this.shapeIndex][1][1] +
								t.cells[BufferedTask.layouts[this.shapeIndex][1][0]].dx,
								this.active - BufferedTask.layouts[this.shapeIndex][1][2] +
								t.cells[BufferedTask.layouts[this.shapeIndex][1][0]].dy,
								0, 0);
							Sprites.draw(c,
								u.cells[BufferedTask.layouts[this.shapeIndex][2][0]].image,
								this.reset + BufferedTask.layouts[this.shapeIndex][2][1] +
								u.cells[BufferedTask.layouts[this.shapeIndex][2][0]].dx,
								this.active - BufferedTask.layouts[this.shapeIndex][2][2] +
								u.cells[BufferedTask.layouts[this.shapeIndex][2][0]].dy,
								0, 0);
						} else {
							// The mirrored form subtracts the x offset and the cell's dx instead
							// of adding them; y offsets are unchanged.
							Sprites.draw(c,
								s.cells[BufferedTask.layouts[this.shapeIndex][0][0]].image,
								this.reset - BufferedTask.layouts[this.shapeIndex][0][1] -
								s.cells[BufferedTask.layouts[this.shapeIndex][0][0]].dx,
								this.active - BufferedTask.layouts[this.shapeIndex][0][2] +
								s.cells[BufferedTask.layouts[this.shapeIndex][0][0]].dy,
								2, 0x18);
							Sprites.draw(c,
								t.cells[BufferedTask.layouts[this.shapeIndex][1][0]].image,
								this.reset - BufferedTask.layouts[this.shapeIndex][1][1] -
								t.cells[BufferedTask.layouts[this.shapeIndex][1][0]].dx,
								this.active - BufferedTask.layouts[this.shapeIndex][1][2] +
								t.cells[BufferedTask.layouts[this.shapeIndex][1][0]].dy,
								2, 0x18);
							Sprites.draw(c,
								u.cells[BufferedTask.layouts[this.shapeIndex][2][0]].image,
								this.reset - BufferedTask.layouts[this.shapeIndex][2][1] -
								u.cells[BufferedTask.layouts[this.shapeIndex][2][0]].dx,
								this.active - BufferedTask.layouts[this.shapeIndex][2][2] +
								u.cells[BufferedTask.layouts[this.shapeIndex][2][0]].dy,
								2, 0x18);
						}

						if (this.kickIndex >= 0 && this.running != null && this.state == 0) {
							Sprites.draw(c,
								this.running.frames[this.kickIndex].sprite,
								this.reset + this.running.frames[this.kickIndex].offsetX,
								this.active + this.running.frames[this.kickIndex].offsetY,
								0, 3);

							// advance the animation every second frame
							if(Clock.frame % 2 == 0) {
								this.kickIndex++;
								if (this.kickIndex >= this.running.frames.length)
									this.kickIndex = 0;
							}
						}

						// The owner gets a name raised by a few pixels plus an extra marker
						// sprite.
						if (BufferedTask.playfield().owner != null && BufferedTask.playfield().owner.equals(this)) {
							Fonts.nameFont.drawStringColored(c, this.current.name, this.reset,
								this.active - this.labelOffset - Fonts.smallFont.getHeight() - 7, 2, Fonts.nameColor);
							Sprites.draw(c, 988, this.reset, this.active - this.labelOffset - 2, 0, 33);
						}
						else
							Fonts.nameFont.drawStringColored(c, this.current.name, this.reset,
								this.active - this.labelOffset - 3 - Fonts.smallFont.getHeight(), 2, Fonts.nameColor);
					}
				}
			}
	}

	public static void cinitclone() {}

	/**
	 * Releases the shared pool; constructors must not run again until it is refilled.
	 */
	public static void clears() { pool = null; }
}
