/*
 * Tile record pairing a tile type with its sprite definition and position; setPosition stores the
 * new left/top, derives per-axis offsets from width/height, and sets mode 2.
 */
package app.text;

public final class Playfield
{

	public Playfield(final short tileType, final short spriteId, final int x, final int y)
	{
		this.tileType = tileType;
		this.sprites = SpriteTable.lookup(spriteId);
		this.left = this.width = x;
		this.top = this.height = y;
		this.mode = 1;
	}

	/**
	 * Leaves mode at its default 0, with offsetY fixed at 5.
	 */
	public Playfield(final short tileType, final short spriteId, final int w, final int h, final int x, final int y)
	{
		this.tileType = tileType;
		this.sprites = SpriteTable.lookup(spriteId);
		this.width = x;
		this.height = h;
		this.left = x;
		this.top = y;
		// Subtraction binds tighter than >>, so the difference is shifted and floors: 7 gives 1,
		// -10 gives -3.
		this.offsetX = x - w >> 2;
		this.offsetY = 5;
	}

	public final void setPosition(final int x, final int y)
	{
		this.left = x;
		this.top = y;
		// a quarter of the distance from the previous position
		this.offsetX = x - this.width >> 2;
		this.offsetY = y - this.height >> 2;
		this.mode = 2;
	}

	public int			offsetX;
	public int			offsetY;
	public int			width;
	public int			height;
	public int			left;
	public int			top;
	public int			tileType;
	public SpriteDef	sprites;
	public byte			mode;
	public LoadedImage	loaded;
	public boolean		active		= false;
	public long			lastTick	= 0;
}
