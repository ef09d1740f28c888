package app.text;

/**
 * Dispatches the worker's payload while packets are queued and
 * a <code>Frame</code> is current, pausing 20 ms between dispatches.
 * 
 */
public final class PollingTask implements Runnable {
    private final Glyph worker;
    
    PollingTask(Glyph worker) {
        this.worker = worker;
    }
    
    public final void run() {
        try {
            // Stops at worker.limit dispatches or when the packet queue is empty, whichever comes
            // first.
            for (int i = 0; (i < worker.limit &&
                             Packet.queueSize() > 0); ++i) {
                // Leaving the Frame view ends polling at once.
                if (!(View.current instanceof Frame)) {
                    break;
                }

               Utils.get().dispatch(worker.payload);
               // With the 20 ms pause, a limit of 50 keeps polling for at least one second.
               Thread.sleep(20);
            }
        } catch (InterruptedException e) { // jut in case, an
            return;                        // interrupt occurred.
        }
    }
}
