package app.ui;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class SocketSession
{
  protected static SocketSession instance;
  private IntVector queue;

  public static void cinitclone()
  {
    instance = new SocketSession();
    lock = new Object();
  }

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

  public final void start()
  {
    if (encoded == true)
      wakeAll();
    else
    {
      encoded = true;
      new Thread(new SocketReader(this)).start();
    }
  }

  static void setOutput(SocketSession session, DataOutputStream paramDataOutputStream)
  {
    session.output = paramDataOutputStream;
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

  private synchronized void writeMessage(ByteSource paramQueueDesc)
  {
    byte[] arrayOfByte = paramQueueDesc.getBytes();
    try
    {
      if (this.keyed == true)
      {
        byte b = encodeByte(paramQueueDesc.mode);
        this.output.writeByte(b);
      }
      else {
        this.output.writeByte(paramQueueDesc.mode);
      }

      new StringBuffer(StringDecoder.decode("")).append(paramQueueDesc.mode).toString();

      if (arrayOfByte != null)
      {
        int i = arrayOfByte.length;

        if ((paramQueueDesc.mode != -31) && (this.keyed == true))
        {
          byte b = encodeByte((byte)(i >> 8));
          this.output.writeByte(b);
          b = encodeByte((byte)i);
          this.output.writeByte(b);
        }
        else this.output.writeShort(i);

        if (this.keyed == true) {
          for (int j = 0; j < arrayOfByte.length; j++) {
            arrayOfByte[j] = encodeByte(arrayOfByte[j]);
          }
        }
        this.output.write(arrayOfByte);
        this.ready += 5 + arrayOfByte.length;
      } else {
        this.output.writeShort(0);
        this.ready += 5;
      }
      this.output.flush();
    } catch (IOException localIOException) {
      localIOException.printStackTrace();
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
  private byte encodeByte(byte paramByte)
  {
    paramByte = (byte)((this.buffer[(this.writeIndex++)] & 0xFF) ^ paramByte & 0xFF);

    if (this.writeIndex >= this.buffer.length) {
      this.writeIndex = ((byte)(this.writeIndex % this.buffer.length));
    }
    return paramByte;
  }

  static byte decodeByte(SocketSession session, byte paramByte) {
    paramByte = (byte)((session.buffer[(session.readIndex++)] & 0xFF) ^ paramByte & 0xFF);

    if (session.readIndex >= session.buffer.length)
      session.readIndex = ((byte)(session.readIndex % session.buffer.length));
    return paramByte;
  }

  public final void send(String paramString, int paramInt)
  {
    String line = new StringBuffer().append(new String(new char[] {})).append(paramString).append(new String(new char[] {})).append(paramInt).toString();
    System.out.println(new StringBuffer().append(StringDecoder.decode("")).append(line).append("").append(GameMidlet.level).toString());
    if ((this.connected != true) && (this.active != true))
    {
      this.keyed = false;
      this.socket = null;
      lastMessage = paramString;
      lastCount = paramInt;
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

  public byte[] buffer = null;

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

  public int bufferIndex = 0;
  public int ready = 0;

  public boolean started = false;

  public boolean connected = false;

  public boolean active = false;

  public static String lastMessage = null;
  public static int lastCount = 0;
  public static byte mode = 0;

  public static boolean encoded = false;

  /** Set when the program closes the session, so that a failing read or connect doesn't reset it again. */
  static boolean stopRequested = false;

  public final void addMessage(ByteSource paramQueueDesc)
  {
    this.queue.addElement(paramQueueDesc);
  }

  static void sleepMillis(long paramLong)
  {
    synchronized (lock)
    {
      try {
        lock.wait(paramLong);
      }
      catch (Exception localException)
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
    this.buffer = null;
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
    } catch (Exception localException) {
      localException.printStackTrace();
    }
  }

  public static void clears()
  {
    instance = null;
    lastMessage = null;
    lastCount = 0;
    mode = 0;

    encoded = false;
    lock = null;
  }

  private static Object lock;
}
