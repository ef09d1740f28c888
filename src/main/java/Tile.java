public final class Tile 
{
	/**
	 * The constructor stores pointer in Playfield, frameSkip in FrameDecoder and silenceSkip in
	 * label, each cast to short, so values outside short range wrap.
	 */
	public Tile(int frameSkip, int silenceSkip, int pointer) 
	{
		Playfield = (short) pointer;
		FrameDecoder = (short) frameSkip;
		label = (short) silenceSkip;
	}

	public byte  busy=0;

	/** aka "pointer" here is simply frame number in the Queue.
	*  this tile will use frame scheme number [pointer] from the board array.
	*/
	public short Playfield;
	
	public short FrameDecoder;
	public short label;
	public byte	 ready;              
	
}
