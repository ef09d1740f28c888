/*
 * Plain holder of a label, frame delay and count.
 */
package app.ui2;

public final class IntRecord {
	public int label;
	public int frameDelay;
	public int count;
	
	public IntRecord(int i, int j, int k, int l)
	{
		label = i;
		frameDelay = j;
		count = k;
	}

	/**
	 * Leaves count at 0.
	 */
	public IntRecord(int i, int j)
	{
		label = i;
		frameDelay = j;
	}
}
