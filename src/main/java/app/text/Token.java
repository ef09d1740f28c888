/*
 * Plain data holder for a frame delay count and two string labels.
 */
package app.text;

public final class Token {
	public int frameDelays;
	public String label3,label;
}
