/*
 * Plain record of three int fields, filled by either constructor; the two-argument form leaves
 * extra at zero.
 */
package app.ui3;

public final class IntRecord
{
	public int key, value, extra;

	public IntRecord(int serialOffet, int flags, int valve, int flagMask)
	{
		key = serialOffet;
		value = flags;
		extra = valve;
	}

	public IntRecord(int j, int data)
	{
		key = j;
		value = data;
	}
}
