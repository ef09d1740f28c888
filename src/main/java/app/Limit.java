package app;

public final class Limit extends TaskRule {
    // value read from the shared instance when this object is created
    private int RefreshTask
            = BufferedTask.getInstance().GarbageCollectTask;

    @Override
    public final boolean exceeds(BufferedTask task) {
        return task.GarbageCollectTask
                > RefreshTask;
    }

    // intentionally does nothing
    @Override
    public final void apply(BufferedTask task,
                      byte b1, byte b2) {}

    @Override
    public final String toString() {
        return StringDecoder.decode("");
    }
}
