public final class Entry
{

    public byte                    kind;

    public String                  name;

    public int                     width;

    public int                     height;

    public int                     depth;

    /**
     * labels and indicators are separate arrays; nothing here ties their lengths together.
     */
    public String[]                labels;

    public AnimatedIndicator[]     indicators;

    public Entry()
    {
    }
}
