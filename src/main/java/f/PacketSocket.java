/*
 * Frames outgoing messages onto a socket stream and holds one shared connection's state: key,
 * streams, flags and a message queue. Each message is written as a command byte, a two-byte
 * big-endian length and the payload, optionally XORed with the key in buffer, with send and
 * receive keeping separate positions in that key. connect records the target and builds a connect
 * thread, start launches a network loop once and later only wakes it, and pause tears the
 * connection down. A single static lock lets sleepMillis waits be cut short by wakeAll; clears
 * nulls that lock, so cinitclone must run again before either is used.
 */
package f;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class PacketSocket
{

	public PacketSocket()
	{
		closing = false;
		drainer = new QueueDrainer(this);
		buffer = null;
		text = "";
	}

	public static void cinitclone()
	{
		instance = new PacketSocket();
		lock = new Object();
	}

	public static void wakeAll()
	{
		// notifyAll must hold the monitor, so the shared lock is taken first.
		synchronized (lock)
		{
			lock.notifyAll();
		}
	}

	public final void start()
	{
		if (GameState.state != GameState.nextState)
			GameState.screen.update();
		// Only one network loop is ever started; later calls wake threads sleeping in sleepMillis
		// instead.
		if (running)
		{
			wakeAll();
			return;
		} else
		{
			running = true;
			Thread thread = new Thread(new NetworkLoop(this));
			thread.start();
			return;
		}
	}

	/**
	 * Synchronized so concurrent senders cannot interleave frames or advance keyPos out of step
	 * with the byte order on the wire.
	 */
	private synchronized void writeMessage(PacketCodec message)
	{
		byte data[] = message.getBytes();
		try
		{
			if (encrypted)
			{
				byte first = encodeByte(message.command);
				output.writeByte(first);
			} else
			{
				output.writeByte(message.command);
			}
			new StringBuffer(SD.d("")).append(message.command).toString();
			if (data != null)
			{
				int length = data.length;
				// the length header is only encrypted for commands other than -31
				if (message.command != -31 && encrypted)
				{
					byte high = encodeByte((byte)(length >> 8));
					output.writeByte(high);
					byte low = encodeByte((byte)length);
					output.writeByte(low);
				} else
				{
					output.writeShort(length);
				}
				if (encrypted)
				{
					for (int i = 0; i < data.length; i++)
						data[i] = encodeByte(data[i]);

				}
				output.write(data);
				// The counter grows by 5 plus the payload length per message, e.g. 15 for a
				// 10-byte payload, or 5 when there is no payload.
				writeIndex += 5 + data.length;
			} else
			{
				// A null payload still sends a zero length, unencoded even when encrypted.
				output.writeShort(0);
				writeIndex += 5;
			}
			output.flush();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return;
	}

	public final boolean isConnected()
	{
		return connected;
	}

	static void pauseSocket(PacketSocket socket)
	{
		socket.pause();
	}

	static void setQueue(PacketSocket socket, IntVector queue)
	{
		socket.queue = queue;
	}

	public final void close()
	{
		Session.close();
		pause();
	}

	public final void connect(String host, int port)
	{
		String address = (new StringBuffer()).append((new String(new char[] {}))).append(host).append((new String(new char[] {}))).append(port).toString();
		if (GameState.debug)
			if (!GameState.flushing)
				address = (new StringBuffer()).append(address).append((new String(new char[] {}))).toString();
			else
				address = (new StringBuffer()).append(address).append((new String(new char[] {}))).toString();
		System.out.println((new StringBuffer()).append(SD.d("")).append(address).append("").append(GameMidlet.sound).toString());
		if (connected || busy)
		{
			return;
		} else
		{
			encrypted = false;
			socket = null;
			pendingMessage = host;
			pendingCode = port;
			keyByte = GameMidlet.sound;
			// The thread is only constructed here; nothing in this method starts it.
			connectThread = new Thread(new ConnectTask(this, address));
			Connector.start();
			return;
		}
	}

	public final void setEncoded(EncodedStrings value)
	{
		encoded = value;
	}

	static void send(PacketSocket socket, PacketCodec message)
	{
		socket.writeMessage(message);
	}

	// XOR with the key, cycling through it
	private byte encodeByte(byte value)
	{
		// Example with a 4-byte key: keyPos 3 uses buffer[3], becomes 4 and wraps back to 0.
		byte result = (byte)(buffer[keyPos++] & 0xff ^ value & 0xff);
		if (keyPos >= buffer.length)
			keyPos %= buffer.length;
		return result;
	}

	public final void enqueue(PacketCodec message)
	{
		drainer.owner.queue.addElement(message);
	}

	static byte decodeByte(PacketSocket socket, byte value)
	{
		PacketSocket owner = socket;
		// Uses its own decodeKeyPos, so incoming bytes follow a key position independent of
		// outgoing ones.
		byte result = (byte)(owner.buffer[owner.decodeKeyPos++] & 0xff ^ value & 0xff);
		if (owner.decodeKeyPos >= owner.buffer.length)
			owner.decodeKeyPos %= owner.buffer.length;
		return result;
	}

	static void sleepMillis(long millis)
	{
		long timeout = millis;
		synchronized (lock)
		{
			try
			{
				// Returns after the timeout or on wakeAll; an interruption is swallowed and
				// treated as a normal wake.
				lock.wait(timeout);
			}
			catch (Exception e)
			{

			}
		}
		return;
	}

	public static PacketSocket current()
	{
		return instance;
	}

	static void setOutput(PacketSocket socket, DataOutputStream stream)
	{
		socket.output = stream;
	}

	static QueueDrainer getDrainer(PacketSocket socket)
	{
		return socket.drainer;
	}

	static IntVector getQueue(PacketSocket socket)
	{
		return socket.queue;
	}

	public void pause()
	{
		// Dropping the key and zeroing both positions means a later connection restarts both
		// keystreams from the first key byte.
		buffer = null;
		decodeKeyPos = 0;
		keyPos = 0;
		try
		{
			// Flags are cleared before any close so isConnected already reports false while
			// streams are shut.
			connected = false;
			busy = false;
			if (socket != null)
			{
				socket.close();
				socket = null;
			}
			if (output != null)
			{
				output.close();
				output = null;
			}
			if (input != null)
			{
				input.close();
				input = null;
			}
			readerThread = null;
			System.gc();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return;
	}

	public static void clears()
	{
		instance = null;
		pendingMessage = null;
		pendingCode = 0;
		keyByte = 0;
		running = false;
		lock = null;
	}

	static 
	{
		// Registration runs before cinitclone builds the singleton instance and the lock.
		Static.regClass(72);
		cinitclone();
	}

	protected static PacketSocket instance;
	public boolean closing;
	private java.io.DataOutputStream output;
	public java.io.DataInputStream input;
	public EncodedStrings encoded;
	public SocketConnection socket;
	public boolean connected;
	public boolean busy;
	private final QueueDrainer drainer;
	public Thread connectThread;
	public Thread readerThread;
	public int writeIndex;
	public int readIndex;
	boolean encrypted;
	public byte buffer[];
	private byte decodeKeyPos;
	private byte keyPos;
	long timestamp;
	public String text;
	public static String pendingMessage;
	public static int pendingCode;
	public static byte keyByte;
	public static boolean running;
	private static Object lock;
	private IntVector queue;
}
