/*
 * Opens a socket connection for a MessageSocket on a background thread and sets up its streams and
 * worker threads. run starts a ConnectionWatchdog, opens the connection named by a configured
 * string, then installs the output and input streams. It then starts a reader thread and a
 * keep-alive thread, and sends a single byte message. The shared MessageSocket's connecting and
 * running flags and lastActivityTime are set along the way. On failure it waits half a second and,
 * unless a stop was requested, closes the socket and notifies its listener.
 */
package app;

import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

import lib.Connector;

public final class SocketRelay implements Runnable
{
    private final String Playfield;
    private MessageSocket GranuleDecoder;

    SocketRelay(MessageSocket variable, String Wording)
    {
        this.GranuleDecoder = variable;
        // The connection string is read once, at construction, so each run of this relay opens the
        // same target.
        this.Playfield = AppConfig.get(StringDecoder.decode(""));
    }

    public final void run()
    {
        // The stop flag is static, so clearing it here affects every MessageSocket.
        MessageSocket.stopRequested = false;
        new Thread(new ConnectionWatchdog()).start();

        this.GranuleDecoder.connecting = true;

        Thread.currentThread().setPriority(1);
        this.GranuleDecoder.running = true;

        try
        {
            String s = this.Playfield;
            this.GranuleDecoder.connection = (SocketConnection) Connector.open(s);
            MessageSocket.setOutput(this.GranuleDecoder,
                    ((OutputConnection) this.GranuleDecoder.connection)
                    .openDataOutputStream());

            this.GranuleDecoder.input = ((InputConnection) this.GranuleDecoder.connection)
                    .openDataInputStream();

            new Thread(MessageSocket.createReader(this.GranuleDecoder))
            .start();

            this.GranuleDecoder.keepAliveThread =
                    new Thread(new KeepAliveTask(this.GranuleDecoder));
            this.GranuleDecoder.keepAliveThread.start();
            this.GranuleDecoder.lastActivityTime = System.currentTimeMillis();

            MessageSocket.send(this.GranuleDecoder,
                    new ByteSender((byte) -27));

            // Cleared only after every step above succeeds; if any step throws, connecting stays
            // true.
            this.GranuleDecoder.connecting = false;

            ConnectionListener listener = this.GranuleDecoder.listener;

            System.out.println(StringDecoder.decode(""));
        }
        catch (Exception e)
        {
            try
            {
                Thread.sleep(500L);
            }
            catch (InterruptedException ignored)
            {
            }

            // Connection failed: close and notify the listener unless a stop was requested
            if (!MessageSocket.stopRequested
                    && this.GranuleDecoder.listener != null)
            {
                this.GranuleDecoder.close();

                this.GranuleDecoder.listener.onDisconnected();
            }
        }
    }
}
