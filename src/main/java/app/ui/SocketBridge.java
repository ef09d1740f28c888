/*
 * Opens a socket connection on a background thread and hooks its data streams into a shared
 * session. It then starts a watchdog thread, a reader thread and a writer pump, and sends the
 * opening message. The session's flags and the static stop flag are shared with those threads. On
 * any failure the session and its handler are reset, unless a stop was requested.
 */
package app.ui;

import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

import javax.microedition.io.Connector;

public final class SocketBridge
implements Runnable {
    private final String url;
    private SocketSession session;

    SocketBridge(SocketSession session, String target) {
        this.session = session;
        this.url = Endpoints.resolve(StringDecoder.decode(""));
    }

    @Override
    public final void run() {
        // Cleared first so that a stop left from an earlier run does not block the failure reset
        // below.
        SocketSession.stopRequested = false;
        new Thread(new ConnectionWatchdog()).start();
        this.session.active = true;
        Thread.currentThread().setPriority(1);
        this.session.connected = true;
        try {
            String target = this.url;
            this.session.socket = (SocketConnection)Connector.open(target);
            // Both streams are attached to the session before any thread that is given the session
            // is started.
            SocketSession.setOutput(this.session, ((OutputConnection)this.session.socket).openDataOutputStream());
            this.session.input = ((InputConnection)this.session.socket).openDataInputStream();
            new Thread(SocketSession.getDrainer(this.session)).start();
            this.session.writer = new Thread(new PacketPump(this.session));
            this.session.writer.start();
            this.session.startTime = System.currentTimeMillis();
            SocketSession.sendMessage(this.session, new ByteSource(SessionHandler.HELLO));
            // Cleared only after the opening message is sent, so any exception above leaves it
            // true.
            this.session.active = false;
            System.out.println(StringDecoder.decode(""));
        }
        catch (Exception exception) {
            try {
                // Waits half a second after any failure, including a failed open, before the
                // reset.
                Thread.sleep(500L);
            }
            catch (InterruptedException interruptedException) {}
            // Reset is skipped when a stop was requested or no handler is attached.
            if (!SocketSession.stopRequested && this.session.handler != null) {
                this.session.reset();
                this.session.handler.reset();
            }
        }
    }
}
