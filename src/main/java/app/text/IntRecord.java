/*
 * Mutable holder of an id and up to two int values.
 */
package app.text;

public final class IntRecord {
	public int id;
	public int first;
	public int second;

	/**
	 * second stays 0 with this constructor.
	 */
	public IntRecord(int id, int first) {
		this.id = id;
		this.first = first;
	}
	
	public IntRecord(int id, int first, int second, int ignored) {
		this.id = id;
		this.first = first;
		this.second = second;
	}
}
