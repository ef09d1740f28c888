/*
 * Mutable holder pairing an id and label with an Entry array.
 */
package app.text;

public final class Bucket {
	public int id;
	public String label;
	public Entry[] entries;
}
