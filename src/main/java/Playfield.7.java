/**
 * Animates one sprite at fixed coordinates: advance() moves the frame counter at a pace set by the
 * kind in label3, and draw() picks that kind's sprite sheet and paints the cell chosen by frame.
 * Kinds outside 0 to 5 neither animate nor draw.
 */
public final class Playfield {
    private int FrameDecoder;
    private int label;
    public int frame = 0;
    private int label3;
    // tick counter; for every kind but 0 the frame advances on every second tick
    private int busy = 0;

    public Playfield(int frameDecoder,int label,int label3) {
        FrameDecoder =frameDecoder;
        this.label =label;
        this.label3=label3;
    }

    public final void advance() {
        if (label3 == 1) {
        	busy++;
            if (busy % 2 == 0)
            	frame++;
        } else if (label3 == 0)
        	frame++;
        else if (label3 == 2 || label3 == 3 || label3 == 4 || label3 == 5) {
        	busy++;
            if (busy % 2 == 0)
            	frame++;
        }
    }

    /**
     * Each branch reads the cell at y equal to frame times the cell height, so kind 3 at frame 2
     * reads from y 16 (2 << 3). Kinds 2 to 5 also shift the drawn position by 20 and 4.
     */
    public final void draw(RegionPainter canvas) {
        if (label3 == 0)
            canvas.drawRegion (Sprites.frames3x3, 0, 3*frame, 3, 3, 0, FrameDecoder, label, 0);
        else if (label3 == 1)
            canvas.drawRegion (Sprites.frames20x20, 0, 20*frame, 20, 20, 0, FrameDecoder, label, 33);
        else if (label3 == 2)
            canvas.drawRegion (Sprites.frames14x15, 0, 15*frame, 14, 15, 0, FrameDecoder +20, label +4, 20);
        else if (label3 == 3)
            canvas.drawRegion (Sprites.frames8x8, 0, frame << 3, 8, 8, 0, FrameDecoder +20, label +4, 20);
        else if (label3 == 4)
            canvas.drawRegion (Sprites.frames8x8Alt, 0, frame << 3, 8, 8, 0, FrameDecoder +20, label +4, 20);
        else if (label3 == 5)
            canvas.drawRegion (Sprites.frames14x14, 0, 14*frame, 14, 14, 0, FrameDecoder +20, label +4, 20);
	}
}
