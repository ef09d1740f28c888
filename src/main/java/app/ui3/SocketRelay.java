/*
 * Opens a socket for a PacketSocket on a low-priority thread, attaches its data streams, starts
 * reader and writer threads, then sends a first packet. On any failure it waits half a second,
 * then closes the PacketSocket and its link unless the session is already finished.
 */
package app.ui3;

import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

import lib.Connector;

public final class SocketRelay implements Runnable {

    private final String Playfield;

    private PacketSocket BitPacker;

    SocketRelay(PacketSocket packetSocket, String s) {
        this.BitPacker = packetSocket;
        Playfield = UrlBuilder.build(StringDecoder.d(""));
    }

    public final void run() {
        // Cleared before the watchdog starts so that the finished check in the catch block
        // reflects this session.
        PacketSocket.finished = false;
        new Thread(new Watchdog())
                .start();
        // ready stays true during setup and is cleared only after the first packet is sent.
        this.BitPacker.ready = true;
        Thread.currentThread().setPriority(1);
        this.BitPacker.running = true;
        try {
            final String OmniLayout = Playfield;
            BitPacker.connection = (SocketConnection) Connector.open(OmniLayout);
            // Both streams must exist before the reader and writer threads start.
            PacketSocket.out(this.BitPacker, ((OutputConnection) this.BitPacker.connection).openDataOutputStream());
            BitPacker.in = ((InputConnection) this.BitPacker.connection).openDataInputStream();
            new Thread(PacketSocket.reader(this.BitPacker)).start();
            BitPacker.writer = new Thread(new PacketCodec(this.BitPacker));
            BitPacker.writer.start();
            BitPacker.lastTime = System.currentTimeMillis();
            PacketSocket.send(this.BitPacker, new ByteStream((byte) 229));
            this.BitPacker.ready = false;
            Link link = this.BitPacker.link;
            System.out.println(StringDecoder.d(""));
        } catch (Exception E) {
            try {
                Thread.sleep(500L);
            } catch (InterruptedException ee) {
            }
            // The pause gives other threads time to mark the session finished, and cleanup is
            // skipped if they did or if there is no link.
            if (!PacketSocket.finished && BitPacker.link != null) {
                this.BitPacker.close();
                BitPacker.link.close();
            }
        }
    }

}
