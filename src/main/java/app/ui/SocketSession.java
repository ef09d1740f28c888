package app.ui;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

/**
 * Singleton socket session: start() launches a SocketReader thread once, and later calls only wake
 * waiters on the shared lock; send() starts a SocketBridge thread to connect; writeMessage frames
 * outgoing messages and XORs them with the key while keyed is set.
 */
public final class SocketSession
{
  /**
   * Created by cinitclone() from the static initializer and cleared to null by clears().
   */
  protected static SocketSession instance;
  private IntVector queue;

  /**
   * Runs from the static initializer, so lock exists before wakeAll or sleepMillis synchronize on
   * it.
   */
  public static void cinitclone()
  {
    instance = new SocketSession();
    lock = new Object();
  }

  /**
   * Ends every wait in sleepMillis early instead of letting it run to its timeout.
   */
  public static void wakeAll()
  {
    synchronized (lock)
    {
      lock.notifyAll();
    }
  }

  private final QueueDrainer drainer = new QueueDrainer(this);

  public static SocketSession getInstance()
  {
    return instance;
  }

  /**
   * The first call sets readerStarted and starts the reader thread; later calls only wake
   * sleepers, so one reader is created until clears() resets the flag.
   */
  public final void start()
  {
    if (readerStarted)
      wakeAll();
    else
    {
      readerStarted = true;
      new Thread(new SocketReader(this)).start();
    }
  }

  static void setOutput(SocketSession session, DataOutputStream output)
  {
    session.output = output;
  }

  static void setQueue(SocketSession session, IntVector messageQueue) {
    session.queue = messageQueue;
  }

  static void sendMessage(SocketSession session, ByteSource message) {
    session.writeMessage(message);
  }

  static QueueDrainer getDrainer(SocketSession session) {
    return session.drainer;
  }

  static IntVector getQueue(SocketSession session) {
    return session.queue;
  }

  /**
   * A frame is a mode byte, a two-byte length and the payload; when keyed, each passes through
   * encodeByte in that order, so writeIndex advances once per byte sent. Write errors are printed
   * and swallowed, so callers are not told of a failed send.
   */
  private synchronized void writeMessage(ByteSource message)
  {
    byte[] payload = message.getBytes();
    try
    {
      if (this.keyed)
      {
        byte b = encodeByte(message.mode);
        this.output.writeByte(b);
      }
      else {
        this.output.writeByte(message.mode);
      }

      if (payload != null)
      {
        int i = payload.length;

        // Mode -31 always sends its length with plain writeShort, even when keyed; other keyed
        // modes encode the high byte, then the low byte, e.g. length 300 gives 0x01 then 0x2C
        // before XOR.
        if (message.mode != -31 && this.keyed)
        {
          byte b = encodeByte((byte)(i >> 8));
          this.output.writeByte(b);
          b = encodeByte((byte)i);
          this.output.writeByte(b);
        }
        else this.output.writeShort(i);

        // Overwrites the entries of payload with their encoded values before writing them.
        if (this.keyed) {
          for (int j = 0; j < payload.length; j++) {
            payload[j] = encodeByte(payload[j]);
          }
        }
        this.output.write(payload);
        this.bytesSent += 5 + payload.length;
      } else {
        // A null payload goes out as length zero with no body.
        this.output.writeShort(0);
        this.bytesSent += 5;
      }
      this.output.flush();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public final boolean isConnected()
  {
    return this.connected;
  }

  static void closeSession(SocketSession session) {
    session.reset();
  }

  public final void stop()
  {
    stopRequested = true;
    reset();
  }

  // XORs the byte with the next key byte, wrapping around the key
  private byte encodeByte(byte value)
  {
    // Example: with a key of length 4 and writeIndex 3, key[3] is used, the index becomes 4 and
    // wraps to 0.
    value = (byte)((this.key[(this.writeIndex++)] & 0xFF) ^ value & 0xFF);

    if (this.writeIndex >= this.key.length) {
      this.writeIndex = ((byte)(this.writeIndex % this.key.length));
    }
    return value;
  }

  /**
   * Mirrors encodeByte for incoming bytes, using its own readIndex so reading and writing walk the
   * key independently; reset() sets both indexes back to 0.
   */
  static byte decodeByte(SocketSession session, byte value) {
    value = (byte)((session.key[(session.readIndex++)] & 0xFF) ^ value & 0xFF);

    if (session.readIndex >= session.key.length)
      session.readIndex = ((byte)(session.readIndex % session.key.length));
    return value;
  }

  public final void send(String url, int version)
  {
    String line = new StringBuffer().append(new String(new char[] {})).append(url).append(new String(new char[] {})).append(version).toString();
    System.out.println(new StringBuffer().append(StringDecoder.decode("")).append(line).append("").append(GameMidlet.level).toString());
    // A connection attempt is made only while neither connected nor active; keyed is cleared so
    // frames go out unencoded until it is set again.
    if (!this.connected && !this.active)
    {
      this.keyed = false;
      this.socket = null;
      // Kept in static fields, so they survive reset().
      lastUrl = url;
      lastVersion = version;
      mode = GameMidlet.level;
      this.reader = new Thread(new SocketBridge(this, line));

      this.reader.start();
    }
  }

  public final void setHandler(SessionHandler handler)
  {
    this.handler = handler;
  }

  boolean keyed = false;

  public byte[] key = null;

  private byte readIndex = 0;
  private byte writeIndex = 0;

  long startTime = 0L;

  public String prefix = "";

  public SocketConnection socket = null;

  public SessionHandler handler;

  private DataOutputStream output;

  public DataInputStream input = null;

  public Thread reader = null;
  public Thread writer = null;

  public int bytesReceived = 0;
  public int bytesSent = 0;

  public boolean started = false;

  public boolean connected = false;

  public boolean active = false;

  public static String lastUrl = null;
  public static int lastVersion = 0;
  public static byte mode = 0;

  public static boolean readerStarted = false;

  /** Set when the program closes the session, so that a failing read or connect doesn't reset it again. */
  static boolean stopRequested = false;

  public final void addMessage(ByteSource message)
  {
    // queue stays null until setQueue runs, so addMessage needs that call first.
    this.queue.addElement(message);
  }

  static void sleepMillis(long millis)
  {
    synchronized (lock)
    {
      try {
        // Any exception, interruption included, ends the wait silently, so callers can't tell a
        // timeout from a wake-up.
        lock.wait(millis);
      }
      catch (Exception e)
      {
      }
    }
  }

  static
  {
    Static.regClass(72);
    cinitclone();
  }

  public synchronized void reset()
  {
    // The key and both indexes are cleared outside the try, so they reset even when a close
    // throws; such an exception skips the later closes and the writer clear.
    this.key = null;
    this.readIndex = 0;
    this.writeIndex = 0;
    try {
      this.connected = false;
      this.active = false;

      if (this.socket != null) {
        this.socket.close();
        this.socket = null;
      }
      if (this.output != null) {
        this.output.close();
        this.output = null;
      }
      if (this.input != null) {
        this.input.close();
        this.input = null;
      }
      this.writer = null;
      System.gc();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void clears()
  {
    // lock becomes null here, so cinitclone() must run again before wakeAll or sleepMillis is
    // used.
    instance = null;
    lastUrl = null;
    lastVersion = 0;
    mode = 0;

    readerStarted = false;
    lock = null;
  }

  private static Object lock;
}
