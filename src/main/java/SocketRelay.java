/*
 * Opens a socket connection on a low-priority thread and wires its output and input streams into
 * the shared PacketSocket. It then starts reader, writer and watchdog threads and sends an opening
 * packet. On any exception it waits briefly and tears the connection down, unless a close is
 * already under way.
 */
import javax.microedition.io.SocketConnection;

import lib.Connector;

//A Dedicated Context for relaying Network events

public final class SocketRelay implements Runnable {
	private final String address;
	private PacketSocket socket;

	SocketRelay(PacketSocket socket, String address) {
		this.socket=socket;
		this.address=HostResolver.resolve(StringDecoder.decode(""));
	}

	public final void run() {
		// Cleared before connecting so the catch block below can tell a deliberate close from a
		// connection failure.
		PacketSocket.closing=false;
		new Thread(new ConnectionWatchdog()).start();
		socket.connecting = true;
		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
		socket.active=true;
		try {
			socket.connection=(SocketConnection) Connector.open(address);
			PacketSocket.attach(socket, socket.connection.openDataOutputStream());
			socket.input = socket.connection.openDataInputStream();
			new Thread(PacketSocket.reader(socket)).start();
			socket.writerThread=new Thread(new SocketWriter(socket));
			socket.writerThread.start();
			socket.lastActivity=System.currentTimeMillis();
			PacketSocket.send(socket,new PacketCodec((byte)0xE5));
			socket.connecting=false;
			Streams streams=socket.streams;
			System.out.println(StringDecoder.decode(""));
		} catch (Exception e) {
			// The pause leaves time for a close started on another thread to set the closing flag
			// before the check below.
			try { Thread.sleep(500); } catch (InterruptedException ignore) { }
			if(!PacketSocket.closing && socket.streams!=null) {
				socket.disconnect();
				socket.streams.close();
			}
		}
	}
}
