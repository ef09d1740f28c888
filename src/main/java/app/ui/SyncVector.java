/*
 * Plain data holder: an Entry array, an int count and a name.
 */
package app.ui;

public final class SyncVector
{
public Entry[]
	entries;

public int
	count;

public String
	name;
}
