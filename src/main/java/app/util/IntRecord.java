/*
 * Holds up to three int values; the two-argument constructor leaves third at Java's default of
 * zero.
 */
package app.util;

public final class IntRecord {

	public int first;
	public int second;
	public int third;

	public IntRecord(final int first, final int second) {
		this.first = first;
		this.second = second;
	}

	// The fourth argument is not stored.
	public IntRecord(final int first, final int second, final int third, int n2) {
		this.first = first;
		this.second = second;
		this.third = third;
	}
}
