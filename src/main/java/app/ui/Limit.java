package app.ui;

public final class Limit extends Condition
{
    // Reference value taken from the shared instance when this limit is created
    private int RefreshTask = BufferedTask.current().steps;

    public final boolean check(BufferedTask playfield)
    {
        return playfield.steps > RefreshTask;
    }

    public final void process(BufferedTask playfield, byte first, byte second)
    {
        /* empty */
    }

    public final String toString()
    {
        return StringDecoder.decode("");
    }
}
