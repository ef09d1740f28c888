/*
 * Holds a named entry with size, index, text, an item vector, row and column. It is stamped with
 * its creation time.
 */
package app.ui2;

public final class Record {
	public String name = "";
	public byte type;
	public short width, height;
	public int index = -1;
	public String text = "";
	public IntVector items = new IntVector();
	public int rowId = -1;
	public int col = -1;
	public long timestamp;

	public Record(String name_, byte type_, short width_, short height_, int index_,
			String text_, IntVector items_, int rowId_, int col_) {
		name = name_;
		width = width_;
		height = height_;
		index = index_;
		text = text_;
		// The caller's IntVector reference is stored, so later changes to it show up here.
		items = items_;
		rowId = rowId_;
		col = col_;
		// Milliseconds since the epoch at construction.
		timestamp = System.currentTimeMillis();

		type = type_;
	}
}
