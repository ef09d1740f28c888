/*
 * Mutable record of a frame's index, duration and name.
 */
package app.ui;

public final class  SpriteFrame
{

	public int index, duration;
	public String name;

}
