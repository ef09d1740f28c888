/*
 * Groups a numeric id and name with an array of Entry objects.
 */
package app.util;

public final class SyncVector {

	public int id;

	public String name;

	public Entry[] entries;
}
