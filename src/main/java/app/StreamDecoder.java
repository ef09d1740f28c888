/*
 * Drives one table-driven on-screen record: the constructor takes its position and its settings
 * from the static `settingsTable`. `update` chooses an overlay animation (`pad`) from the shared
 * `BufferedTask.getInstance()` state and `tiles`, and `paint` draws the body, the overlay and a
 * name label. `resetRecords` clears every overlay so that later `update` calls choose again.
 */
package app;

public final class StreamDecoder extends BufferedTask {
	/**
	 * Indexed by the constructor's `tile` argument, so it must be filled before any instance is
	 * built; `clears` sets it back to null.
	 */
	public static RecordSettings[] settingsTable;
	public RecordSettings current;

	static {
		Static.regClass(62);
		cinitclone();
	}

	/**
	 * `slot` and `owner` serve as the x and y anchors in every `paint` call, and a `tile` outside
	 * the bounds of `settingsTable` throws.
	 */
	public StreamDecoder(int record, int i, int j, int code, int tile) {
		this.reset = i;
		this.owner = code;
		this.slot = j;
		this.current = settingsTable[tile];
	}

	/**
	 * A `pad` is chosen only while none is set, so one stays in place until `resetRecords` clears
	 * it; setting `frame` to 0 restarts the overlay at its first frame.
	 */
	public final void update() {
		if (this.pad == null) {
			// record type expected for each scroll span
			final byte[] typeBySpan = { -1, 9, 9, 10, 10, 11, 11 };
			// For example, with status 9 and span 3, `typeBySpan[3]` is 10, so only a record of
			// type 10 takes this branch; a span above 6 would overrun the array.
			if (BufferedTask.getInstance().status >= 9 && BufferedTask.getInstance().status <= 10 && BufferedTask.getInstance().scroll.span > 0 && typeBySpan[BufferedTask.getInstance().scroll.span] == this.current.type) {
				if (BufferedTask.getInstance().tag != null) {
					// Table 62 is used only when the tag sits on its last entry, for example index
					// 4 of 5 entries.
					if (BufferedTask.getInstance().tag != null && BufferedTask.getInstance().tag.index + 1 == BufferedTask.getInstance().tag.entries.length) {
						this.pad = tiles.table[62];
						this.frame = 0;
					}
				} else {
					this.pad = tiles.table[57];
					this.frame = 0;
				}
			} else {
				tiles.refresh();
				byte type = tiles.getCurrentType();
				// No tag with a matching type gives table 57, and a tag with a matching type gives
				// 62 on the last entry, else 57; a mismatched type leaves `pad` null, so the check
				// runs again on the next update.
				if (BufferedTask.getInstance().tag != null || type != this.current.type) {
					if (BufferedTask.getInstance().tag != null && type == this.current.type) {
						if (BufferedTask.getInstance().tag.index + 1 == BufferedTask.getInstance().tag.entries.length) {
							this.pad = tiles.table[62];
						} else {
							this.pad = tiles.table[57];
						}
						this.frame = 0;
					}
				} else {
					this.pad = tiles.table[57];
					this.frame = 0;
				}
			}
		}
		super.update();
	}

	public static void resetRecords() {
		for (int i = 0; i < tiles.records.size(); i++) {
			// The cast requires every element of `records` to be a `StreamDecoder`; setting
			// `frame` to -1 keeps `paint` from drawing an overlay.
			BufferedTask tile = (StreamDecoder) tiles.records.elementAt(i);
			tile.pad = null;
			tile.frame = -1;
		}
	}

	public final void paint(RegionPainter g) {
		// A `reset` value of 15 hides the record, and a nonzero `state` hands drawing to the
		// superclass.
		if (isVisible() && this.reset != 15) {
			if (this.state != 0) {
				super.paint(g);
			} else if (this.current != null) {
				// Types 13, 31 and 27 draw one fixed sprite plus a marker above it when selected,
				// and type 13 also prints `Stats.count`.
				if (this.current.type == 13) {
					if (BufferedTask.getInstance().selected != null && BufferedTask.getInstance().selected.equals(this)) {
						Sprites.drawSprite(g, 988, this.slot, this.owner - this.height - 1, 0, 33);
					}
					Sprites.drawSprite(g, 1060, this.slot, this.owner, 0, 33);
					Fonts.numberFont.drawString(g, String.valueOf(Stats.count), this.slot, this.owner - 10 - 2 - Fonts.font.getHeight(), 2);
				} else if (this.current.type == 31) {
					if (BufferedTask.getInstance().selected != null && BufferedTask.getInstance().selected.equals(this)) {
						Sprites.drawSprite(g, 988, this.slot, this.owner - this.height - 1, 0, 33);
					}
					Sprites.drawSprite(g, 1291, this.slot, this.owner, 0, 33);
				} else if (this.current.type == 27) {
					if (BufferedTask.getInstance().selected != null && BufferedTask.getInstance().selected.equals(this)) {
						Sprites.drawSprite(g, 988, this.slot, this.owner - this.height - 1, 0, 33);
					}
					Sprites.drawSprite(g, 1224, this.slot, this.owner, 0, 33);
				} else {
					// Each of the three layers picks its part through `poseLayouts[pose][k][0]`,
					// then offsets it by `[k][1]` horizontally and `[k][2]` vertically.
					TileSet tile = tiles.tileSets[this.current.region];
					TileSet tile2 = tiles.tileSets[this.current.forwardRegion];
					TileSet tile3 = tiles.tileSets[this.current.backRegion];
					if (this.facing == 1) {
						Sprites.drawSprite(g, tile.parts[BufferedTask.poseLayouts[this.pose][0][0]].image, this.slot + BufferedTask.poseLayouts[this.pose][0][1] + tile.parts[BufferedTask.poseLayouts[this.pose][0][0]].offsetX, this.owner - BufferedTask.poseLayouts[this.pose][0][2] + tile.parts[BufferedTask.poseLayouts[this.pose][0][0]].offsetY, 0, 0);
						Sprites.drawSprite(g, tile2.parts[BufferedTask.poseLayouts[this.pose][1][0]].image, this.slot + BufferedTask.poseLayouts[this.pose][1][1] + tile2.parts[BufferedTask.poseLayouts[this.pose][1][0]].offsetX, this.owner - BufferedTask.poseLayouts[this.pose][1][2] + tile2.parts[BufferedTask.poseLayouts[this.pose][1][0]].offsetY, 0, 0);
						Sprites.drawSprite(g, tile3.parts[BufferedTask.poseLayouts[this.pose][2][0]].image, this.slot + BufferedTask.poseLayouts[this.pose][2][1] + tile3.parts[BufferedTask.poseLayouts[this.pose][2][0]].offsetX, this.owner - BufferedTask.poseLayouts[this.pose][2][2] + tile3.parts[BufferedTask.poseLayouts[this.pose][2][0]].offsetY, 0, 0);
					} else {
						// mirrored: horizontal offsets are subtracted
						Sprites.drawSprite(g, tile.parts[BufferedTask.poseLayouts[this.pose][0][0]].image, this.slot - BufferedTask.poseLayouts[this.pose][0][1] - tile.parts[BufferedTask.poseLayouts[this.pose][0][0]].offsetX, this.owner - BufferedTask.poseLayouts[this.pose][0][2] + tile.parts[BufferedTask.poseLayouts[this.pose][0][0]].offsetY, 2, 24);
						Sprites.drawSprite(g, tile2.parts[BufferedTask.poseLayouts[this.pose][1][0]].image, this.slot - BufferedTask.poseLayouts[this.pose][1][1] - tile2.parts[BufferedTask.poseLayouts[this.pose][1][0]].offsetX, this.owner - BufferedTask.poseLayouts[this.pose][1][2] + tile2.parts[BufferedTask.poseLayouts[this.pose][1][0]].offsetY, 2, 24);
						Sprites.drawSprite(g, tile3.parts[BufferedTask.poseLayouts[this.pose][2][0]].image, this.slot - BufferedTask.poseLayouts[this.pose][2][1] - tile3.parts[BufferedTask.poseLayouts[this.pose][2][0]].offsetX, this.owner - BufferedTask.poseLayouts[this.pose][2][2] + tile3.parts[BufferedTask.poseLayouts[this.pose][2][0]].offsetY, 2, 24);
					}
					// For example, with 4 frames the overlay shows frame 3, then wraps to 0 on the
					// next even tick.
					if (this.frame >= 0 && this.pad != null && this.state == 0) {
						Sprites.drawSprite(g, this.pad.frames[this.frame].imageId, this.slot + this.pad.frames[this.frame].dx, this.owner + this.pad.frames[this.frame].dy, 0, 3);
						// advance the animation every second tick
						if (Clock.tick % 2 == 0) {
							this.frame++;
							if (this.frame >= this.pad.frames.length) {
								this.frame = 0;
							}
						}
					}
					// A selected record gets its name raised 7 pixels instead of 3, with the
					// marker drawn between the name and the body.
					if (BufferedTask.getInstance().selected != null && BufferedTask.getInstance().selected.equals(this)) {
						Fonts.nameFont.drawString(g, this.current.name, this.slot, this.owner - this.height - Fonts.font.getHeight() - 7, 2, Fonts.nameColor);
						Sprites.drawSprite(g, 988, this.slot, this.owner - this.height - 2, 0, 33);
					} else {
						Fonts.nameFont.drawString(g, this.current.name, this.slot, this.owner - this.height - 3 - Fonts.font.getHeight(), 2, Fonts.nameColor);
					}
				}
			}
		}
	}

	public static void cinitclone() {}

	public static void clears() {
		settingsTable = null;
	}
}
