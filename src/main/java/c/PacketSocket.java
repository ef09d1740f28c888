/*
 * Holds one game server connection and frames outgoing packets on it: a type byte, a two-byte
 * length and the payload. When shortLength is set, send XORs these bytes with a rolling key held
 * in buffer, using the tail index, while the static mask overload advances a separate head index
 * over the same key. addText records the connect parameters and starts a connector. startIfNeeded
 * starts a SocketRelay thread on its first call and only wakes waiters after that. Shared static
 * state is the current instance, the lock used by sleepQuietly and wakeWaiters, and the pending
 * connect values.
 */
package c;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connection;
import javax.microedition.io.SocketConnection;

final public class PacketSocket {
    private DataOutputStream out;
    protected static PacketSocket current;
    public SocketConnection socket;
    public DataInputStream in;
    public EncodedStrings label3;
    public  boolean connected, closedFlag;
    /**
     * queue() reaches the pending list through this drainer's owner, not through the pending field
     * directly.
     */
    private final QueueDrainer queue = new QueueDrainer(this);
    public boolean running = false;
    private PacketQueue pending;
    public static boolean enabled;
    private static Object lock;
    public byte[] buffer = null;
    /**
     * These are independent positions in buffer: tail is advanced by the instance mask, and head
     * is advanced by the static mask.
     */
    private byte head, tail;
    public Thread readerThread,writerThread;
    public  int pos, len;
    /**
     * When true, send masks every byte it writes. addText sets it to false before connecting.
     */
    boolean shortLength;
    public java.lang.String text = "";
    public static java.lang.String pendingText;
    public static int pendingIndex;
    public static byte pendingByte;
    long lastTime;
    /**
     * Releases every thread blocked in sleepQuietly on the shared lock.
     */
    public static void wakeWaiters() {
        synchronized (lock) {
            lock.notifyAll();
        }
    }
    public final void startIfNeeded() {
        if (GameState.state != GameState.nextState)
            GameState.progress.reset();
        // The relay thread is started only once: enabled stays true until clears() runs.
        if (enabled) {
            wakeWaiters();
        } else {
            enabled = true;
            new Thread(new SocketRelay(this)).start();
        }
    }
    /**
     * Synchronized, so frames from different threads never interleave on out.
     */
    private synchronized void send(PacketCodec packet) {
        byte[] data = packet.getData();
        try {
            if (shortLength) {
                byte b = mask(packet.value);
                out.writeByte(b);
            } else {
                out.writeByte(packet.value);
            }
            new StringBuffer(StringDecoder2.decode("")).append(packet.value).toString();
            if (data != null) {
                int length = data.length;
                // With masking, the length goes out as a masked high byte and then a masked low
                // byte. For example, a length of 300 sends 1 and then 44. Packet value -31 always
                // takes the plain writeShort path.
                if (packet.value != -31 && shortLength) {
                    byte b = mask((byte)(length >> 8));
                    out.writeByte(b);
                    byte b1 = mask((byte)length);
                    out.writeByte(b1);
                } else {
                    out.writeShort(length);
                }
                // Each payload byte is overwritten in the array returned by getData before it is
                // written.
                if (shortLength) {
                    for (int i = 0; i < data.length; i++) {
                        data[i] = mask(data[i]);
                    }
                }
                out.write(data);
                // pos grows by the payload length plus 5. A 10-byte payload therefore adds 15.
                pos += 5 + data.length;
            } else {
                // An empty packet sends a zero length that is never masked.
                out.writeShort(0);
                pos += 5;
            }
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public final boolean isRunning() {
        return connected;
    }
    static void closeConnection(PacketSocket socket) {
        socket.close();
    }
    static void setPending(PacketSocket socket, PacketQueue queue) {
        socket.pending = queue;
    }
    public final void stopAll() {
        WorkerPool.stopWorkers();
        close();
    }
    public final void addText(String s, int i) {
        String s1 = new StringBuffer().append(new String(new char[]{})).append(s).append(new String(new char[]{})).append(i).toString();
        if (GameState.networkMode) {
            if (!GameState.loggedIn) {
                s1 = new StringBuffer().append(s1).append(new String(new char[]{})).toString();
            } else {
                s1 = new StringBuffer().append(s1).append(new String(new char[]{})).toString();
            }
        }
        System.out.println(new StringBuffer().append(StringDecoder2.decode("")).append(s1).append("").append(GameMidlet.resourceName).toString());
        // A connection starts only when neither connected nor closedFlag is set. The raw s, i and
        // resourceName are kept in statics for later use.
        if (!connected && !closedFlag) {
            shortLength = false;
            pendingText = s;
            pendingIndex = i;
            pendingByte = GameMidlet.resourceName;
            readerThread = new Thread(new SocketConnector(this, s1));
            NetLauncher.start();
        }
    }
    public final void setLabel(EncodedStrings label) {
        label3 = label;
    }
    static void sendPacket(PacketSocket socket, PacketCodec packet) {
        socket.send(packet);
    }
    public PacketSocket() {
    }
    // XORs the byte with the next byte of the rolling key
    private byte mask(byte b) {
        // Example: with a 4-byte key and tail at 3, this uses key byte 3 and then wraps tail back
        // to 0.
        byte[] data = buffer;
        byte index = tail;
        tail = (byte)(index + 1);
        byte result = (byte)(data[index] & 255 ^ b & 255);
        if (tail >= buffer.length)
            tail %= buffer.length;
        return result;
    }
    public final void queue(PacketCodec packet) {
        queue.owner.pending.addElement(packet);
    }
    
    static byte mask(PacketSocket socket,byte b) {
        PacketSocket p = socket;
        byte[] data = socket.buffer;
        byte index = p.head;
        p.head = (byte)(index + 1);
        byte result = (byte)(data[index] & 255 ^ b & 255);
        if (p.head >= p.buffer.length)
            p.head %= p.buffer.length;
        return result;
    }
    /**
     * Waits up to l milliseconds or until wakeWaiters is called. Interruptions are ignored.
     */
    static void sleepQuietly(long l) {
        long l1 = l;
        synchronized (lock) {
            try {
                lock.wait(l1);
            } catch (Exception e) {}
        }
    }
    public static PacketSocket getCurrent() {
        return current;
    }
    static void setOut(PacketSocket socket, DataOutputStream stream) {
        socket.out = stream;
    }
    static QueueDrainer getQueue(PacketSocket socket) {
        return socket.queue;
    }
    static PacketQueue getPending(PacketSocket socket) {
        return socket.pending;
    }
    
    public void close() {
        // Dropping the key and zeroing both indices lets the next connection's masking start from
        // key byte 0.
        buffer = null;
        head = 0;
        tail = 0;
        try {
            connected = false;
            closedFlag = false;
            if (socket != null) {
                ((Connection)socket).close();
                socket = null;
            }
            if (out != null) {
                out.close();
                out = null;
            }
            if (in != null) {
                in.close();
                in = null;
            }
            writerThread = null;
            System.gc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Must run before sleepQuietly or wakeWaiters, because clears() sets lock to null.
     */
    public static void cinitclone() {
        current = new PacketSocket();
        lock = new Object();
    }
    public static void clears() {
        current = null;
        pendingText = null;
        pendingByte = 0;
        pendingIndex = 0;
        enabled = false;
        lock = null;
    }

    static {
     Static.regClass(72);
        cinitclone();
    }
}
