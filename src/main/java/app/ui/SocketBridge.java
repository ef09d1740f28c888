package app.ui;

import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

import lib.Connector;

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
        SocketSession.stopRequested = false;
        new Thread(new ConnectionWatchdog()).start();
        this.session.running = true;
        Thread.currentThread().setPriority(1);
        this.session.connected = true;
        try {
            String target = this.url;
            this.session.socket = (SocketConnection)Connector.open(target);
            SocketSession.attach(this.session, ((OutputConnection)this.session.socket).openDataOutputStream());
            this.session.input = ((InputConnection)this.session.socket).openDataInputStream();
            new Thread(SocketSession.createReader(this.session)).start();
            this.session.writer = new Thread(new PacketPump(this.session));
            this.session.writer.start();
            this.session.startedAt = System.currentTimeMillis();
            SocketSession.attach(this.session, new EncodedStrings((byte)-27));
            this.session.running = false;
            EncodedChannel encoded = this.session.encoded;
            System.out.println(StringDecoder.decode(""));
        }
        catch (Exception exception) {
            try {
                Thread.sleep(500L);
            }
            catch (InterruptedException interruptedException) {}
            if (!SocketSession.stopRequested && this.session.encoded != null) {
                this.session.closeStreams();
                this.session.encoded.reset();
            }
        }
    }
}
