/**
 * Holds four public short fields, each set straight from the matching constructor argument and
 * still writable afterwards.
 */
public final class FrameDecoder 
{
	public short playfield;
	public short frameDecoder;
	public short label;
	public short label3;

	public FrameDecoder(short playfield, short frameDecoder, short label, short label3) 
	{
		this.playfield = playfield;
		this.frameDecoder = frameDecoder;
		this.label = label;
		this.label3 = label3;
	}
}
