package app.ui;

/**
 * Holds up to three ints.
 */
public final class IntTuple
{
public int
	first,
	second,
	third;

	/**
	 * The fourth argument is not stored.
	 */
	public IntTuple(int x, int y, int z, int extra)
	{
		super();
		first = x; second = y; third = z;
	}

	/**
	 * Only first and second are set here; third stays 0.
	 */
	public IntTuple(int x, int y)
	{
		super();
		first = x; second = y;
	}
}
