/**
 * Keeps one shared Playfield, built while the class initializes, whose public fields start at
 * fixed values.
 */
public class Playfield
{
    static
    {
        Static.regClass(81);
        cinitclone();
    }

    public int phase = 0;
    public int total = 13;
    public int maxDepth = 6;
    public int frameDelays = 4;
    public int label3 = 11;
    public int iconImage = 2;
    public int busy = 7;
    public int ready = 8;
    public int active = 15;
    public static Playfield instance;

    public static Playfield getInstance() { return instance; }
    public static void cinitclone() { instance = new Playfield(); }
    /**
     * Afterwards getInstance returns null until cinitclone builds a fresh instance.
     */
    public static void clears() { instance = null; }
}
