/*
 * Polls the playfield every 10 ms while its running flag is set, and once it is ready, empties the
 * pending queue in arrival order, dispatching each entry back to the playfield.
 */
package app.ui3;

public final class QueueDrainer implements Runnable {
    final Playfield playfield;

    public QueueDrainer(Playfield playfield) {
        this.playfield = playfield;
        Playfield.attach(playfield, new IntVector());
    }

    @Override
    public final void run() {
        while (playfield.running) {
            try {
                if (playfield.ready) {
                    while (Playfield.pending(playfield).size() > 0) {
                        Display.flush();
                        // The head is read before it is removed, giving first-in, first-out order.
                        QueueEntry item = (QueueEntry) Playfield.pending(playfield).elementAt(0);
                        Playfield.pending(playfield).removeElementAt(0);
                        Playfield.dispatch(playfield, item);
                    }
                }
                try {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                }
            } catch (Exception e) {
                // Errors are only printed, so the loop keeps running after a failed entry.
                e.printStackTrace();
            }
        }
    }
}
