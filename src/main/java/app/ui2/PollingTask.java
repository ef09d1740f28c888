/*
 * Plays the owning Animation by rendering its FrameDecoder every 20 ms, for up to frameCount
 * passes while RateLimiter allows it.
 */
package app.ui2;

public final class PollingTask implements Runnable {
    public final void run() {
        try {
            for (int i = 0; i < this.parent.frameCount && RateLimiter.count() > 0; i++) {
                // Stops once the current stage is no longer a Frame.
                if (!(Stage.current instanceof Frame)) {
                    return;
                }
                Renderer.getInstance().render(this.parent.FrameDecoder);
                Thread.sleep(20L);
            }
        } catch (InterruptedException interruptedexception) {
            return;
        }
    }

    PollingTask(Animation animation) {
        this.parent = animation;
    }

    private final Animation parent;

}
