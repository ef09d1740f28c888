/*
 * Eases a drawn position toward the playfield's actor, or its item when there is no actor, and
 * draws an image picked by the direction from that position to the target. refresh places the
 * target a quarter of its height above its y and moves frameWidth/frameHeight toward it. It calls
 * reset when there is no target, when repeatCount is zero, or when the position is inside a box
 * around the target. step reads the static tables, so cinitclone must have filled them and clears
 * must not have emptied them.
 */
package app.ui2;

public final class FrameDecoder {
	private ImageSet painter = null;

	private static byte[] blockTypes;
	private static int[] frameDelays;
	private static int[] thresholds;

	public int frameWidth;
	public int frameHeight;
	public int repeatCount = 0;
	private int top;
	private int left;
	private int total ;
	private int index ;
	private int cursor ;
	private int totalY ;
	private Playfield playfield;

	static {
		Static.regClass(1);
		cinitclone();
	}

	
	public FrameDecoder(Playfield p, ImageSet p1) {
		playfield =p;
		painter =p1;
	}

	public static void cinitclone() {

		blockTypes = new byte[] {
			0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0, 1, 2, 1, 0
		};
		frameDelays = new int[] {
				0, 15, 37, 52, 75, 105, 127, 142, 165, 195, 217, 232, 255,
				285, 307, 322, 345, 370
		};
		thresholds = new int[] {
  			0, 0, 0, 7, 6, 6, 6, 2, 2, 3, 3, 4, 5, 5, 5, 1
		};
	}

	// Draws the image pointing from the current position towards the target
	public final void step(Screen p) {
		 
		// Angle to the target, mapped to one of 16 directions
		int i = Geometry.angle(left - frameWidth, -(top - frameHeight));
		int j = 0;
		// Takes the first range from frameDelays[j] to frameDelays[j + 1] that holds the angle, so
		// a shared bound goes to the lower j; an angle above every entry leaves j at 17.
		while (j < frameDelays.length - 1){
			if (i >= frameDelays[j]  && i <=  frameDelays[j + 1]) {
				break;
			}
			j++;
		}	

		// Folding any j of 16 or more to 0 keeps j within the 16-entry thresholds table.
		if (j > 23 || j >= 16) {
			j = 0;
		}
		
		p.toString();
		Renderer.setPixel(p, painter.images[blockTypes[j]] ,frameWidth,frameHeight,thresholds[j],3);		
	}

	private void reset() {
		playfield.selected = null;
		totalY = total = index = cursor = top = left = frameHeight = frameWidth = 0;
		playfield.prepare();
		if (playfield.isReady) {
			playfield.process();
		}
	}

	// Eases the position towards the current target and resets once it is reached or the counter runs out
	public final void refresh() {
		if (playfield.actor != null || playfield.item != null) {
			if (playfield.actor != null) {
				left = playfield.actor.x;
				top = playfield.actor.y - playfield.actor.height / 4;
			} else if (playfield.item != null) {
				left = playfield.item.x;
				top = playfield.item.y - playfield.item.height / 4;
			}
			int i = left - frameWidth;
			int i1 = top - frameHeight;
			int z = 4;
			// Example: offsets 40 and 40 sum to 80, so z = 4, and cursor = 160 moves frameWidth by
			// 10; a sum under 30 gives z = 2, a full jump.
			if (i + i1 < 30) z = 2; else if (i + i1 < 60) z = 3;
			
			if (frameWidth != left) {
				// Offsets of 1 to 4 either way snap straight to the target.
				if (i > 0 && i < 5) {
					frameWidth = left;
				} else if (i < 0 && i > -5) {
					frameWidth = left;
				} else {
					// Fixed-point step; the low 4 bits carry over to the next call
					cursor = left - frameWidth << 2;
					total += cursor;
					frameWidth += total >> z;
					total &= 0xf;
				}
			}
			
			if (frameHeight != top){
				if (i1 > 0 && i1 < 5) {
					frameHeight = top;
				} else if (i1 < 0 && i1 > -5) {
					frameHeight = top;
				} else  {
					// Same scheme as the horizontal step, with totalY carrying the remainder.
					index = top - frameHeight << 2;
					totalY += index;
					frameHeight += totalY >> z;
					totalY &= 0xf;
				}
			}
			
			int j = 0;
			int k = 0;
			int m = 0;
			int n = 0;
			if (playfield.actor != null) {
				// The box reaches a quarter of the target's width and height each side of the
				// target point.
				j = left - playfield.actor.width / 4;
				m = left + playfield.actor.width / 4;
				k = top - playfield.actor.height / 4;
				n = top + playfield.actor.height / 4;
			} else if (playfield.item != null) {
				j = left - playfield.item.width / 4;
				m = left + playfield.item.width / 4;
				k = top - playfield.item.height / 4;
				n = top + playfield.item.height / 4;
			}
			
			// Once repeatCount is zero, the early return is skipped and reset runs.
			if (repeatCount > 0) repeatCount--;  
			if (repeatCount != 0 && (frameWidth < j || frameWidth > m || frameHeight < k || frameHeight > n)) {
				return;
			}
		}
		reset();
	}

	public static void clears() {
		blockTypes = null;
		frameDelays = null;
		thresholds = null;
	}
	
}
