package c;

public final class BoundedLabel
    extends LabelBase
{

    private int RefreshTask;

    public BoundedLabel()
    {
        RefreshTask = Scheduler.taskRegistry().GarbageCollectTask;
    }

    // True once the given scheduler has moved past the value captured at construction.
    public final boolean isReady(Scheduler scheduler)
    {
        return scheduler.GarbageCollectTask > RefreshTask;
    }

    public final void update(Scheduler scheduler, byte first, byte second)
    {
    }

    public final String toString()
    {
        return StringDecoder.decode("");
    }
}
