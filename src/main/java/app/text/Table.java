/*
 * Data record holding an int left and two Cell arrays, rows and cells.
 */
package app.text;

public final class Table {

	public int left;
	
	public Cell[] rows;
	
	public Cell[] cells;
	
	public Table() {}

}
