/*
 * Mutable holder for three int coordinates, a text string and a StateLabel.
 */
package app.ui;

public final class NodeState
{

		
	public int x, y, z;


	public String text = "";
	public StateLabel label;

}
