package app.ui;

public final class Limit extends Condition
{
    // Reference value taken from the shared instance when this limit is created
    private int RefreshTask = Playfield.getInstance().GarbageCollectTask;

    public final boolean Playfield(Playfield playfield)
    {
        return playfield.GarbageCollectTask > RefreshTask;
    }

    public final void Playfield(Playfield playfield, byte first, byte second)
    {
        /* empty */
    }

    public final String toString()
    {
        return StringDecoder.decode("");
    }
}
