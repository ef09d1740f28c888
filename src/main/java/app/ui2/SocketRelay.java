/*
 * Opens a socket connection for a PacketSocket on its own low-priority thread, attaches its data
 * streams, starts reader and writer threads and sends a first packet. The static shutdown flag and
 * the connecting and active fields are shared with other threads. Any failure leads to a delayed
 * cleanup.
 */
package app.ui2;

import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

import lib.Connector;

public final class SocketRelay
implements Runnable {

    private final String Playfield;
    private PacketSocket FrameDecoder;

    SocketRelay(PacketSocket packetSocket, String s) {
        this.FrameDecoder = packetSocket;
        this.Playfield = ConnectionUrls.resolve(StringDecoder.decode(""));
    }

    public final void run() {
        // Clears the static flag shared by every PacketSocket, which the failure path below checks
        // before cleaning up.
        PacketSocket.shutdown = false;
        new Thread(new ConnectionWatchdog()).start();
        this.FrameDecoder.connecting = true;
        Thread.currentThread().setPriority(1);
        this.FrameDecoder.active = true;
        try {
            String s2 = this.Playfield;
            this.FrameDecoder.socket = (SocketConnection)Connector.open(s2);
            // Both streams are set before the reader and writer threads start.
            PacketSocket.output(this.FrameDecoder, ((OutputConnection)this.FrameDecoder.socket).openDataOutputStream());
            this.FrameDecoder.input = ((InputConnection)this.FrameDecoder.socket).openDataInputStream();
            new Thread(PacketSocket.reader(this.FrameDecoder)).start();
            this.FrameDecoder.writer = new Thread(new PacketWriter(this.FrameDecoder));
            this.FrameDecoder.writer.start();
            this.FrameDecoder.lastTime = System.currentTimeMillis();
            PacketSocket.send(this.FrameDecoder, new Packet((byte)-27));
            // Stays true until the first packet has been handed to send.
            this.FrameDecoder.connecting = false;
            SocketSession current = this.FrameDecoder.session;
            System.out.println(StringDecoder.decode(""));
        }
        catch (Exception exception) {
            try {
                // Waits 500 ms before cleanup; an interruption just ends the wait early.
                Thread.sleep(500L);
            }
            catch (InterruptedException interruptedException) {}
            // Returning here also keeps closeAll from being called on a null session.
            if (PacketSocket.shutdown || this.FrameDecoder.session == null) return;
            this.FrameDecoder.close();
            this.FrameDecoder.session.closeAll();
        }
    }
}
