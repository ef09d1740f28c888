/*
 * Data record pairing an int left with a String label.
 */
package app.text;

public final class Record2 {

	public int left;
	
	public String label;
	
	public Record2() {}

}
