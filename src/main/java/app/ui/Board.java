/*
 * Draws one frame of an animated sprite strip at a fixed position, with sheet, cell size and
 * anchor picked by the type given at construction. advance raises the frame index, and decodeBlock
 * finds that frame by multiplying the index by the cell height.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

public final class Board {
	private int granuleDecoder;
	private int offset;
	public int playfield=0;
	private int label3;
	private int flags=0;
	public Board(int granuleDecoder, final int offset, final int label3){
		this.granuleDecoder=granuleDecoder;
		this.offset=offset;
		this.label3=label3;
	}
	
	// Type 0 advances a frame on every call, types 1 to 5 on every second call.
	public final void advance(){
		if(label3==1){
			// flags counts the calls, so the frame steps only on even counts.
			flags++;
			if((flags%2)==0)
				playfield++;
		}else if(label3==0){
			playfield++;
		}else if((label3==2)||(label3==3)||(label3==4)||(label3==5)){
			flags++;
			if((flags%2)==0)
				playfield++;
		}
	}
	
	// Paints the current frame of the sheet that belongs to this type.
	public final void decodeBlock(final Graphics painter){
				if(label3==0){
					// Graphics treats anchor 0 as top-left.
					painter.drawRegion(SpriteSheets.sheet3x3, 0,playfield*3, 3,3, 0, granuleDecoder, offset, 0);
				}
				else if(label3==1)
					painter.drawRegion(SpriteSheets.sheet20x20, 0,playfield*20, 20,20, 0, granuleDecoder, offset, 33);
				else if(label3==2)
					painter.drawRegion(SpriteSheets.sheet14x15, 0, playfield*15, 14,15, 0, granuleDecoder+20, offset+4, 20);
				else if(label3==3){
					// Shifting left by three multiplies by eight, so frame 2 starts at y 16.
					painter.drawRegion(SpriteSheets.sheet8x8, 0, playfield<<3, 8,8, 0, granuleDecoder+20, offset+4, 20);
				}else if(label3==4){
					painter.drawRegion(SpriteSheets.sheet8x8Alt, 0, playfield<<3, 8,8, 0, granuleDecoder+20, offset+4, 20);
				}else if(label3==5){
					painter.drawRegion(SpriteSheets.sheet14x14, 0, playfield*14, 14,14, 0, granuleDecoder+20, offset+4, 20);
				}
	}
}
