/*
 * Works as a one-shot timeout: after a fixed wait it checks the shared NetManager instance and, if
 * a connection is still marked active, tears it down and resets the handler.
 */
package app.ui2;

import javax.microedition.io.Connection;

public final class ConnectionWatchdog implements Runnable {
    // Closes the connection if it is still active after 20 seconds.
    public final void run() {
        try {
            // If the thread is interrupted, the wait ends early and the active check still runs.
            Thread.sleep(20000L);
        } catch (InterruptedException interruptedexception) {}
        if (NetManager.instance.connectionActive) {
            try {
                ((Connection) NetManager.instance.connection).close();
            } catch (Exception exception) {}
            // These flags are cleared even if close threw, so NetManager is not left marked
            // active.
            NetManager.closed = true;
            NetManager.instance.connectionActive = false;
            NetManager.instance.connected = false;
            NetManager.instance.handler.resetState();
        }
    }

    ConnectionWatchdog() {
    }
}
