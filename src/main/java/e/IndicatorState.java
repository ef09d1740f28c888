/*
 * Plain holder of position, size, offset, tile, frame and grid integers with no behavior.
 */
package e;

public final class IndicatorState {
	public int x;
	public int y;
	public int width;
	public int height;
	public int offsetX;
	public int offsetY;
	public int tileX;
	public int tileY;
	public int frameX;
	public int frameY;
	public int rows;
	public int cols;
	public int count;
}
