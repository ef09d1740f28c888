/*
 * Plain holder pairing a name and an index with an array of entries.
 */
package app.ui3;

public final class SlotGroup
{
	public String name;
	public Entry[] entries;
	public int index;
}
