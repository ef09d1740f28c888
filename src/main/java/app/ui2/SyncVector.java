/*
 * Plain holder of a label, key string and Entry array.
 */
package app.ui2;

public final class SyncVector {
	public int label;
	public String key;
	public Entry[] entries;
	


}
