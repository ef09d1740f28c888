/*
 * Immutable pairing of a SpriteDef with an int level and a text label.
 */
package app.ui;

public final class  NodeLabel
{

	public final SpriteDef node;
	public final int level;
	public final String label;


	public NodeLabel(SpriteDef ms, int l, String s)
	{
		node = ms;
		level = l;
		label = s;
	}

}
