/*
 * Plain mutable holder of integer layout and state values, all public with default zero, carrying
 * no behaviour of its own; callers read and write the fields directly.
 */
package app.text;

public final class LayoutMetrics {
	public int             rank;
	public int             bufferIndex;
	public int             width;
	public int             height;
	public int             frameCount;
	public int             active;
	public int             ready2;
	public int             paused;
	public int             ready;
	public int             reset;
	public int             offsetY;
	public int             count;
	public int             extent;
	
}
