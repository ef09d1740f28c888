package app.ui;

public final class  SpriteDef
{

	public short id;
	public byte kind, layer;
	public String name, path;
	public byte flags;
	public short width, height;
	public boolean loop;
	/** What SpriteDefRegistry.indexOf reads; nothing sets it. */
	public short index;

	/**
	 * The w and h arguments are stored as width and height.
	 */
	public SpriteDef(short id, byte kind, byte layer, String name, String path, byte flags, short w, short h, boolean loop)
	{
		this.id = id;
		this.kind = kind;
		this.layer = layer;
		this.name = name;
		this.path = path;
		this.flags = flags;
		width = w;
		height = h;
		this.loop = loop;
	}


	/* @return true if kind is in the range 23-25 */
	public final boolean isKindLarge()
	{
		return (kind >= 23 && kind <= 25);
	}


	/* @return true if kind is in the range 0-15 */
	public final boolean isLayerInRange()
	{
		return (kind >= 0 && kind <= 15);
	}


}
