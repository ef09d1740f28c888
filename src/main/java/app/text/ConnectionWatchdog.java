/*
 * Sleeps twenty seconds on its own thread, then, if the shared Client.network still reports
 * connected, closes its connection and clears its flags and state.
 */
package app.text;

import javax.microedition.io.Connection;

/**
 * Waits 20 seconds and, when the connection is still active,
 * forcibly closes it.
 * 
 */
public final class ConnectionWatchdog implements Runnable {
    ConnectionWatchdog() { }
    
    public final void run() {
        // An interrupt only cuts the wait short; the connected check still runs.
        try {
            Thread.sleep(20000);
        } catch (InterruptedException e) {
        }
        
        if (Client.network.connected) {
            try {
                ((Connection) Client.network.connection).close();
            } catch (Exception e) {
            }
            
            // Runs even when close threw, because that exception is swallowed.
            Client.network.closed = true;
            Client.network.connected = false;
            Client.network.reading = false;
            Client.network.state.reset();
        }
    }
}
