package app.ui;

/**
 * The session's watch loop, started once by SocketSession.start() and woken by each later call:
 * when woken, a session that is down and that the program didn't close connects again to the last
 * server it was sent to.
 */
final class SocketReader implements Runnable {
    private final SocketSession session;

    SocketReader(SocketSession session) {
        this.session = session;
    }

    public void run() {
        while (SocketSession.readerStarted) {
            SocketSession.sleepMillis(0L);
            // Before any send, lastUrl is null and nothing is retried. The loop ends once
            // readerStarted is cleared.
            if (!session.connected && !SocketSession.stopRequested && SocketSession.lastUrl != null) {
                session.send(SocketSession.lastUrl, SocketSession.lastVersion);
            }
        }
    }
}
