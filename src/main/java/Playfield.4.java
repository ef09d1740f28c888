/**
 * Keeps an int, a long and a boolean as shared static state; loading calls Static.regClass(79)
 * then the empty cinitclone(), and clears() restores the starting zero and false values.
 */
public final class Playfield 
{
	public static int playfield = 0;
	public static long frameDecoder = 0;
	public static boolean label = false;

	static 
	{
		Static.regClass(79);
		cinitclone();
	}

	public static void cinitclone()
	{
	}

	public static void clears()
	{
		playfield = 0;
		frameDecoder = 0;
		label = false;
	}
}
