/*
 * Data record: kind byte, label, x, y, width, and names and items arrays.
 */
package app.text;

public final class Entry {

	public byte kind;
	
	public String label;
	
	public int x;
	
	public int y;
	
	public int width;
	
	public String[] names;
	
	public Item[] items;
	
	public Entry() {}
	
}
