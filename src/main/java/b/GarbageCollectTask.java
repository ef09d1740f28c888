/*
 * Runnable that hands its slot to SharedState2, requests garbage collection, refreshes a busy
 * token and resets paused.
 */
package b;

public final class GarbageCollectTask implements Runnable {

    GarbageCollectTask(int i) {
        slot = i;
    }

    public final void run() {
        try {
            SharedState2.accepts(slot);
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
        if (TaskState.getToken().busy) Token.current().refresh();
        paused.accepts();
        paused.busy = false;
    }

    private final int slot;
}
