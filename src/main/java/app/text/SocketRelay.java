package app.text;

import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

import lib.Connector;

// Opens a SocketConnection to the configured URL, attaches its streams to the
// QueueDrainer, starts the reader and writer threads and sends the first packet.
// On failure the connection is closed unless QueueDrainer.running was set again.
public final class SocketRelay implements Runnable {
    private final String url;
    private QueueDrainer frames;
    SocketRelay(QueueDrainer queueDrainer, final String s) {
        frames = queueDrainer;
        url = UrlBuilder.build(SD.decode(""));
    }
    public final void run() {
        QueueDrainer.running = false;
        new Thread(new ConnectionWatchdog()).start();
        frames.connected = true;
        Thread.currentThread().setPriority(1); // Socket thread
        frames.ready = true;
        try {
            // Open the socket connection
            final String contents = url;
            frames.connection = (SocketConnection) Connector.open(contents);

            // Attach the output stream
            QueueDrainer.attachOutput(frames,
                    ((OutputConnection) frames.connection).openDataOutputStream());

            // Start the packet reader
            frames.input = ((InputConnection) frames.connection).openDataInputStream();

            new Thread(QueueDrainer.createReader(frames)).start();
            frames.writerThread = new Thread(new PacketWriter(frames));
            frames.writerThread.start();
            frames.startTime = System.currentTimeMillis();

            QueueDrainer.sendPacket(frames, new PacketCodec((byte) -27));
            frames.connected = false;
            final LinkState illl = frames.socket;
            System.out.println(SD.decode(""));
        }
        catch (Exception e2) {
            try {Thread.sleep(500L);} catch (InterruptedException ex) {}

            if (!QueueDrainer.running
                    && frames.socket != null) {
                // Close the socket
                frames.closeConnection();
                frames.socket.reset();
            }
        }
    }


}
