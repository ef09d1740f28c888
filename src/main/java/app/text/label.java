/*
 * Holds one animated effect with a position and a type from 0 to 5. Calling reset advances its
 * frame index, and draw paints that frame from the sprite strip chosen by the type.
 */
package app.text;

public final class label {
	private int FrameDecoder,count,label3;
	/**
	 * Counts calls for half-rate types, so only even counts advance the frame.
	 */
	private int busy = 0;
	public int Playfield = 0;
	public label(final int FrameDecoder,final int count,final int label3) {
		this.FrameDecoder = FrameDecoder;
		this.count = count;
		this.label3 = label3;
		
	}
	// Advances the animation frame; type 0 steps every call, the others every second call.
	public final void reset() {
		// Types outside 0 to 5 never advance.
		if(label3 == 1) {
			busy++;
			if(busy%2 == 0) {
				Playfield++;
			}
		}else if(label3 == 0) {
			Playfield++;
		}else if(label3 == 2||label3 == 3||label3 == 4||label3 == 5) {
			busy++;
			if(busy%2 == 0) {
			Playfield++;
			}
		}
	}
	public final void draw(final RegionPainter region) {
		// The frame offset is Playfield times the strip's frame size; for example, type 3 with
		// Playfield 2 reads at 2<<3 = 16. Other types draw nothing.
		if(label3 == 0) {
		region.fill(Sprites.effectStrip3, 0, Playfield*3, 3, 3,0, FrameDecoder, count, 0);
		}
		else if(label3 == 1) {
			region.fill(Sprites.effectStrip20,0,Playfield*20,20,20,0,FrameDecoder,count,33);
		}
		else if(label3 == 2) {
			// Types 2 to 5 draw shifted 20 and 4 from the stored position.
			region.fill(Sprites.effectStrip15,0, Playfield*15, 14, 15,0, FrameDecoder+20, count+4, 20);
		}
		else if(label3 == 3) {
			region.fill(Sprites.effectStrip8,0, Playfield<<3, 8,8,0, FrameDecoder+20, count+4, 20);
		}
		else if(label3 == 4) {
			region.fill(Sprites.effectStrip8Alt,0, Playfield<<3, 8,8,0, FrameDecoder+20, count+4, 20);
		}
		else if(label3 == 5) {
			region.fill(Sprites.effectStrip14,0, Playfield*14, 14,14,0, FrameDecoder+20, count+4, 20);
		}
	}
}
