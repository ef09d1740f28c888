/*
 * Feeds one batch payload to the engine repeatedly, up to the batch count, pausing 20 ms between
 * calls.
 */
package app.ui;

public final class PollingTask implements Runnable {
    private final Batch batch;

    PollingTask(Batch paramBatch) {
        this.batch = paramBatch;
    }

    public final void run() {
        try {
            int i = 0;

            // For example, with count 3 the engine processes the payload at most three times.
            while (i < this.batch.count) {
                // The loop stops early once the engine has nothing pending or the current screen
                // is no longer a Frame.
                if (Engine.getInstance().pending() > 0) {
                    if (!(ScreenManager.getInstance().current instanceof Frame)) {
                        return;
                    }

                    Engine.getInstance().process(this.batch.payload);
                    Thread.sleep(20L);

                    i += 1;
                } else {
                    return;
                }
            }
        } catch (InterruptedException ignore) {
        }
    }
}
