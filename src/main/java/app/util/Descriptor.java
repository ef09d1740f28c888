/*
 * Plain holder of two strings and a cell height, with no behaviour.
 */
package app.util;

public final class Descriptor {
	public String label;
	public String Token;
	public int cellHeight;
}
