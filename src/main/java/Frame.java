/**
 * Fields keep Java defaults of zero until assigned.
 */
public final class Frame {
	
	/**
	 * The frame delay.
	 */
	public short delay;
	/**
	 * The frame mode, number of interlaces to apply respectively this frame. 
	 */
	public byte mode;
	/**
	 * The frame step, an actual step from the previous frame.
	 */
	public byte step;
		
}
