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
        // An interrupted sleep also lands here early. Only an active session is torn down, and a
        // failed close still clears the session flags and resets the client.
        if (Connector.session.active) {
            try {
                ((Connection) Connector.session.connection).close();
            } catch (Exception ignore) {
            }
            Connector.closed = true;
            Connector.session.active = false;
            Connector.session.ready = false;
            Connector.session.client.reset();
        }
    }
}
