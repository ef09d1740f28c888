/*
 * Draws a unit on the playfield and, before each decode pass, picks a marker animation for it from
 * the game phase, the level number and any active sequence. decode sets target and targetFrame
 * only while no target is set, then hands off to BaseRenderer.decode. render draws a single image
 * for three special kinds, or otherwise three sprite parts placed by pose and facing, then
 * overlays the chosen animation. clearTargets resets every decoder in Assets.decoders so the next
 * decode chooses again. Each instance's unit type comes from the shared static pool when it is
 * constructed.
 */
package c;

public final class StreamDecoder extends BaseRenderer {

	static {
		Static.regClass(62);
		cinitclone();
	}

	/**
	 * slot is not used; pool must be non-null and typeIndex a valid index into it, otherwise
	 * construction throws.
	 */
	public StreamDecoder(int slot, int state, int x, int y, int typeIndex) {
		this.offsetX = x;
		this.offsetY = y;
		this.state = state;
		this.current = pool[typeIndex];
	}

	public final void decode() {
		// A target is chosen only while none is set, so once chosen it stays until clearTargets
		// runs.
		if (target == null) {
			// unit kind expected for each level number
			byte[] kinds = {-1, 9, 9, 10, 10, 11, 11};
			// In phases 9 and 10 with a positive level number, the unit's kind is matched against
			// kinds[level.number]; for example, level 3 expects kind 10.
			if (BaseRenderer.getGame().phase >= 9
					&& BaseRenderer.getGame().phase <= 10
					&& BaseRenderer.getGame().level.number > 0
					&& kinds[BaseRenderer.getGame().level.number] == current.kind) {
				// If a sequence is running but is not on its final step, target stays null and the
				// next decode call checks again.
				if (BaseRenderer.getGame().sequence != null) {
					if (BaseRenderer.getGame().sequence != null
							&& BaseRenderer.getGame().sequence.step + 1 == BaseRenderer.getGame().sequence.steps.length) {
						target = Assets.animations[62];
						targetFrame = 0;
					}
				} else {
					target = Assets.animations[57];
					targetFrame = 0;
				}
			} else {
				// Outside that case the expected kind comes from Assets after refreshState, so a
				// unit of another kind gets no target.
				Assets.refreshState();
				byte kind = Assets.currentKind();
				if (BaseRenderer.getGame().sequence != null || kind != current.kind) {
					if (BaseRenderer.getGame().sequence != null && kind == current.kind) {
						// last step of the sequence uses its own animation
						if (BaseRenderer.getGame().sequence.step + 1 == BaseRenderer.getGame().sequence.steps.length) {
							target = Assets.animations[62];
						} else {
							target = Assets.animations[57];
						}
						targetFrame = 0;
					}
				} else {
					target = Assets.animations[57];
					targetFrame = 0;
				}
			}
		}
		// The parent decode runs whether or not a target was chosen.
		super.decode();
	}

	/**
	 * Setting targetFrame to -1 makes render skip the overlay until a new target is chosen. The
	 * cast expects every element of Assets.decoders to be a StreamDecoder.
	 */
	public static void clearTargets() {
		for (int i = 0; i < Assets.decoders.size(); i++) {
			StreamDecoder btl = (StreamDecoder) Assets.decoders.elementAt(i);
			btl.target = null;
			btl.targetFrame = -1;
		}
	}

	public final void render(Playfield g) {
		// Nothing is drawn before isReady or in state 15, and any non-zero mode leaves drawing to
		// BaseRenderer.render.
		if (this.isReady() && this.state != 15) {
			if (this.mode != 0) {
				super.render(g);
			} else if (this.current != null) {
				// Kinds 13, 31 and 27 are drawn as one fixed image, with image 988 above the unit
				// when it is selected; kind 13 also shows GameStats.score above it.
				if (this.current.kind == 13) {
					if (BaseRenderer.getGame().selection != null
							&& BaseRenderer.getGame().selection.equals(this)) {
						ImageBank.draw(g, 988, offsetX, offsetY - height - 1, 0, 33);
					}
					ImageBank.draw(g, 1060, offsetX, offsetY, 0, 33);
					Fonts.painter.drawString(g, String.valueOf(GameStats.score), offsetX,
							offsetY - 10 - 2 - Fonts.font.getHeight(), 2);
				} else if (this.current.kind == 31) {
					if (BaseRenderer.getGame().selection != null
							&& BaseRenderer.getGame().selection.equals(this)) {
						ImageBank.draw(g, 988, offsetX, offsetY - height - 1, 0, 33);
					}
					ImageBank.draw(g, 1291, offsetX, offsetY, 0, 33);
				} else if (this.current.kind == 27) {
					if (BaseRenderer.getGame().selection != null
							&& BaseRenderer.getGame().selection.equals(this)) {
						ImageBank.draw(g, 988, offsetX, offsetY - height - 1, 0, 33);
					}
					ImageBank.draw(g, 1224, offsetX, offsetY, 0, 33);
				} else {
					// For each part, partOffsets[pose][n] holds the piece index, the x offset and
					// the y offset. The y offset is subtracted, and the piece's own dx and dy are
					// added.
					SpritePart first = Assets.parts[this.current.firstPart];
					SpritePart second = Assets.parts[this.current.secondPart];
					SpritePart third = Assets.parts[this.current.thirdPart];

					if (facing == 1) {
						ImageBank.draw(g, first.pieces[BaseRenderer.partOffsets[pose][0][0]].image,
								offsetX + BaseRenderer.partOffsets[pose][0][1] + first.pieces[BaseRenderer.partOffsets[pose][0][0]].dx,
								offsetY - BaseRenderer.partOffsets[pose][0][2] + first.pieces[BaseRenderer.partOffsets[pose][0][0]].dy,
								0, 0);
						ImageBank.draw(g, second.pieces[BaseRenderer.partOffsets[pose][1][0]].image,
								offsetX + BaseRenderer.partOffsets[pose][1][1] + second.pieces[BaseRenderer.partOffsets[pose][1][0]].dx,
								offsetY - BaseRenderer.partOffsets[pose][1][2] + second.pieces[BaseRenderer.partOffsets[pose][1][0]].dy,
								0, 0);
						ImageBank.draw(g, third.pieces[BaseRenderer.partOffsets[pose][2][0]].image,
								offsetX + BaseRenderer.partOffsets[pose][2][1] + third.pieces[BaseRenderer.partOffsets[pose][2][0]].dx,
								offsetY - BaseRenderer.partOffsets[pose][2][2] + third.pieces[BaseRenderer.partOffsets[pose][2][0]].dy,
								0, 0);
					} else {
						// mirrored: horizontal offsets are negated
						ImageBank.draw(g, first.pieces[BaseRenderer.partOffsets[pose][0][0]].image,
								offsetX - BaseRenderer.partOffsets[pose][0][1] - first.pieces[BaseRenderer.partOffsets[pose][0][0]].dx,
								offsetY - BaseRenderer.partOffsets[pose][0][2] + first.pieces[BaseRenderer.partOffsets[pose][0][0]].dy,
								2, 24);
						ImageBank.draw(g, second.pieces[BaseRenderer.partOffsets[pose][1][0]].image,
								offsetX - BaseRenderer.partOffsets[pose][1][1] - second.pieces[BaseRenderer.partOffsets[pose][1][0]].dx,
								offsetY - BaseRenderer.partOffsets[pose][1][2] + second.pieces[BaseRenderer.partOffsets[pose][1][0]].dy,
								2, 24);
						ImageBank.draw(g, third.pieces[BaseRenderer.partOffsets[pose][2][0]].image,
								offsetX - BaseRenderer.partOffsets[pose][2][1] - third.pieces[BaseRenderer.partOffsets[pose][2][0]].dx,
								offsetY - BaseRenderer.partOffsets[pose][2][2] + third.pieces[BaseRenderer.partOffsets[pose][2][0]].dy,
								2, 24);
					}
					// With a four-frame target, the frames run 0, 1, 2, 3, 0 and so on, moving
					// forward only on even ticks.
					if (this.targetFrame >= 0 && this.target != null && this.mode == 0) {
						ImageBank.draw(g, this.target.frames[this.targetFrame].imageId,
								offsetX + this.target.frames[this.targetFrame].x,
								offsetY + this.target.frames[this.targetFrame].y,
								0, 3);
						// advance the animation every second tick
						if (Clock.ticks % 2 == 0) {
							this.targetFrame++;
							if (this.targetFrame >= this.target.frames.length) {
								this.targetFrame = 0;
							}
						}
					}
					// A selected unit's name is drawn 4 pixels higher (7 rather than 3) to leave
					// room for image 988 at height + 2.
					if (BaseRenderer.getGame().selection != null
							&& BaseRenderer.getGame().selection.equals(this)) {
						Fonts.painter.drawString(g, this.current.name, offsetX,
								offsetY - height - Fonts.font.getHeight() - 7, 2, Fonts.labelColor);
						ImageBank.draw(g, 988, offsetX, offsetY - height - 2, 0, 33);
					} else {
						Fonts.painter.drawString(g, this.current.name, offsetX,
								offsetY - height - 3 - Fonts.font.getHeight(), 2, Fonts.labelColor);
					}
				}
			}
		}
	}

	public static void cinitclone() {
	}

	public UnitType current;
	/**
	 * Shared by every instance. After clears sets it to null, constructing a new instance throws
	 * until pool is assigned again.
	 */
	public static UnitType[] pool;

	public static void clears() {
		pool = null;
	}
}
