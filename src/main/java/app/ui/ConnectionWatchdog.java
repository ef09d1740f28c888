/*
 * Closes the shared socket session if it is still active after a fixed delay. It runs on its own
 * thread, then tears the session down and resets its handler.
 */
package app.ui;

import javax.microedition.io.Connection;

public final class ConnectionWatchdog implements Runnable {
    ConnectionWatchdog() {
    }

    public final void run() {
        try {
            // Give the connection 20 seconds before forcing it closed
            Thread.sleep(20000L);
        } catch (InterruptedException ignore) {
        }
        SocketSession session = SocketSession.getInstance();
        // An interrupted sleep ends the wait early but still reaches this check. A session that is
        // already inactive is left untouched.
        if (session.active) {
            try {
                ((Connection) session.socket).close();
            } catch (Exception ignore) {
            }
            // The stop flag and cleared state are set even if close threw, so other code sees the
            // session as ended.
            SocketSession.stopRequested = true;
            session.active = false;
            session.connected = false;
            if (session.handler != null) {
                session.handler.reset();
            }
        }
    }
}
