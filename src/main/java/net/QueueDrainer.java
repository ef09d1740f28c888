/*
 * Runs a loop on its own thread that, while the socket is running and connected, takes queued
 * items from the socket's pending list oldest first and sends each one, then pauses ten
 * milliseconds before checking again.
 */
package net;

public final class QueueDrainer implements Runnable
{
    final PacketSocket socket;

    public QueueDrainer( PacketSocket socket )
    {
        this.socket = socket;
        PacketSocket.animate( socket, new IntVector() );
    }

    @Override
    public final void run()
    {
        while ( socket.running )
        {
            try
            {
                if ( socket.connected )
                {
                    while ( PacketSocket.pending( socket ).size() > 0 )
                    {
                        ScrollLayout.flush();
                        // Reading and then removing index 0 keeps sends in first-in, first-out
                        // order.
                        OutgoingItem item = (OutgoingItem) PacketSocket.pending( socket ).elementAt( 0 );
                        PacketSocket.pending( socket ).removeElementAt( 0 );
                        PacketSocket.send( socket, item );
                    }
                }

                try
                {
                    Thread.sleep( 10 );
                }
                catch ( InterruptedException unused )
                {
                }
            }
            catch ( Exception x )
            {
                // A failure is printed and the loop keeps going, so one bad send does not end the
                // thread.
                x.printStackTrace();
            }
        }
    }
}
