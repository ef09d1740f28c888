public final class Board {
	
	/**
	 * The Playfield array stores all the frames schemes for any streams.
	 */
	public Frame Playfield[];
	
	/**
	 * Only TilesTotal 0 to 3 allocate an array; any other value leaves Playfield null, and each
	 * slot starts null.
	 */
	public Board(int TilesTotal) 
	{
		if (TilesTotal==0) Playfield = new Frame[8];
		if (TilesTotal==1) Playfield = new Frame[18];
		if (TilesTotal==2) Playfield = new Frame[10];
		if (TilesTotal==3) Playfield = new Frame[2];
	}
	
}
