/*
 * Plain data holder with three public int fields and no behavior.
 */
package app.text;

public final class Bounds {

	public int left;

	public int right;

	public int count;

	public Bounds() {}
	
}
