package app;

public final class Limit  extends label3 {
    private int refreshTask;

    // Snapshot of the current task's counter when this limit is created
    {refreshTask = BufferedTask.getTask().gcTask;}

    public final boolean isAbove(BufferedTask task) {return task.gcTask > refreshTask;}

    public final void update(BufferedTask task, byte levelA, byte levelB) {}

    public final String toString() {return StringDecoder.decode("");}
}
