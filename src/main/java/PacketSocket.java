/*
 * Wraps one socket connection that sends frames made of a key byte, a two-byte length and a
 * payload, masking those bytes with a rolling key when blockTypes is set. The static initializer
 * creates one shared instance and a monitor object; sleepQuietly parks a thread on that monitor
 * and wakeAll or tick release it. log records the connection details, creates a relay thread and
 * calls ConnectionScheduler.start(). writeFrame serializes frames, and reset closes the connection
 * and clears the key state. clears nulls the monitor, so cinitclone must run again before
 * sleepQuietly or wakeAll.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.Connection;
import javax.microedition.io.SocketConnection;

public final class PacketSocket
{
 protected static PacketSocket Playfield;
 public boolean FrameDecoder = false;
 public DataInputStream label;
 private DataOutputStream GarbageCollectTask;
 public SocketConnection busy;
 public EncodedStrings label3;
 /**
  * Built with this instance; enqueue reaches the frame queue through it.
  */
 private final QueueDrainer enabled3 = new QueueDrainer(this);
 public boolean TokenWriter;
 public boolean AbstractTransferHandler;
 public Thread iconImage;
 public Thread CodeSequence;
 public int SessionKeepAlive;
 public int PageState;
 boolean blockTypes;
 public byte[] PollingTask2 = null;
 private byte ConfigLineReader;
 private byte PollingWorker;
 long paused;
 public String statusText = "";
 public static String clientName;
 public static int sessionCount;
 public static byte flagByte;
 public static boolean ClientSession;
 private FrameQueue owner;
 private static Object monitor;

 static {
  Static.regClass(72);
  cinitclone();
 }

 /**
  * The first call sets ClientSession and starts a RefreshTask thread; each later call only wakes
  * threads waiting in sleepQuietly.
  */
 public final void tick()
 {
  if (NetState.current != NetState.previous)
   NetState.worker.halt();
  if (ClientSession)
   wakeAll();
  else
  {
   ClientSession = true;
   (new Thread(new RefreshTask(this))).start();
  }
 }

 /**
  * When blockTypes is set, the key byte, both length bytes and every payload byte go through
  * nextKeyByte in that order, so the reader must unmask them in the same order. For a 300-byte
  * payload the length bytes are 0x01 and 0x2C. Frames with key -31 keep a plain length.
  */
 private synchronized void writeFrame(Frame frame)
 {
  byte[] data = frame.getData();
  try {
   if (blockTypes) {
    byte filter2 = nextKeyByte(frame.key);
    GarbageCollectTask.writeByte(filter2);
   } else {
    GarbageCollectTask.writeByte(frame.key);
   }
   new StringBuffer(StringDecoder.decode("")).append(frame.key).toString();
   
   if (data != null) {
    int l = data.length;
    byte filter;
    if (frame.key != -31 && blockTypes) {
     filter = nextKeyByte((byte)(l >> 8));
     GarbageCollectTask.writeByte(filter);
     byte filter1 = nextKeyByte((byte)l);
     GarbageCollectTask.writeByte(filter1);
    } else {
     GarbageCollectTask.writeShort(l);
    }
    // The loop overwrites the elements of data with their masked values.
    if (blockTypes) {
     for (int i = 0; i < data.length; i++) {
      data[i] = nextKeyByte(data[i]);
     }
    }
    GarbageCollectTask.write(data);
    // The counter adds 5 plus the payload size per frame, or 5 when there is no payload.
    SessionKeepAlive += 5 + data.length;
   } else {
    GarbageCollectTask.writeShort(0);
    SessionKeepAlive += 5;
   }
   // Flushing sends each frame at once; an IOException is only printed, not passed to the caller.
   GarbageCollectTask.flush(); return;
  } catch (IOException e) {
   e.printStackTrace();
  }
 }

 public final boolean isReady()
 {
  return TokenWriter;
 }

 static void closeFrame(PacketSocket socket)
 {
  socket.reset();
 }

 static void setMonitor(PacketSocket socket, FrameQueue queue)
 {
  socket.owner = queue;
 }

 public final void shutdown()
 {
  NetTasks.stopAll();
  reset();
 }

 public final void log(String name, int l)
 {
  String s = (new StringBuffer()).append(new String(new char[]{})).append(name).append(new String(new char[]{})).append(l).toString();
  if (NetState.verbose) {
   if (!NetState.initialized) {
    s = (new StringBuffer()).append(s).append(new String(new char[]{})).toString();
   } else {
    s = (new StringBuffer()).append(s).append(new String(new char[]{})).toString();
   }
  }
  System.out.println((new StringBuffer()).append(StringDecoder.decode("")).append(s).append("").append(GameMidlet.connectionType).toString());
  // Connection details are stored only when neither flag is set.
  if (!TokenWriter && !AbstractTransferHandler) {
   blockTypes = false;
   busy = null;
   clientName = name;
   sessionCount = l;
   flagByte = GameMidlet.connectionType;
   iconImage = new Thread(new SocketRelay(this, s));
   ConnectionScheduler.start();
  }
 }

 public final void setLabel(EncodedStrings strings)
 {
  label3 = strings;
 }

 static void forward(PacketSocket socket, Frame frame)
 {
  socket.writeFrame(frame);
 }

 // XORs a byte with the next byte of the rolling session key
 private byte nextKeyByte(byte value) {
  int i = PollingTask2[this.ConfigLineReader++] & 0xff ^ value & 0xff;
  if (this.ConfigLineReader >= PollingTask2.length) {
   this.ConfigLineReader %= PollingTask2.length;
  }
  return (byte)i;
 }

 /**
  * owner stays null until setMonitor has been called.
  */
 public final void enqueue(Frame frame) {
  enabled3.socket.owner.addElement(frame);
 }

 /**
  * Advances PollingWorker, an offset separate from the one writeFrame uses, so the two byte
  * streams do not shift each other's key position.
  */
 static byte nextKeyByteOf(PacketSocket socket, byte value) {
  int i = socket.PollingTask2[socket.PollingWorker++] & 0xff ^ value & 0xff;
  if (socket.PollingWorker >= socket.PollingTask2.length)
   socket.PollingWorker %= socket.PollingTask2.length;
  return (byte)i;
 }

 /**
  * Returns after millis or when wakeAll notifies the monitor; a value of 0 waits until notified.
  * Interruptions are swallowed.
  */
 static void sleepQuietly(long millis)
 {
  long timeout = millis;
  synchronized (monitor) {
   try {
    monitor.wait(timeout);
   } catch (Exception e) { }
  }
 }

 public static PacketSocket getPlayfield() {
  return Playfield;
 }

 public static void wakeAll() {
  synchronized (monitor) {
   monitor.notifyAll();
  }
 }

 static void setStream(PacketSocket socket, DataOutputStream stream)
 {
  socket.GarbageCollectTask = stream;
 }

 static FrameQueue getOwnerStream(PacketSocket socket)
 {
  return socket.owner;
 }

 public static void cinitclone() {
  Playfield = new PacketSocket();
  monitor = new Object();
 }

 static QueueDrainer getMonitor(PacketSocket socket) {
  return socket.enabled3;
 }

 /**
  * Clearing both offsets makes the next key start from byte 0. An exception from one close skips
  * the closes after it.
  */
 public void reset()
 {
  PollingTask2 = null;
  ConfigLineReader = (PollingWorker = 0);
  try {
   TokenWriter = false;
   AbstractTransferHandler = false;
   if (busy != null) {
    ((Connection)busy).close();
    busy = null;
   }
   if (GarbageCollectTask != null) {
    GarbageCollectTask.close();
    GarbageCollectTask = null;
   }
   if (label != null) {
    label.close();
    label = null;
   }
   iconImage = null;
   System.gc();
  } catch (Exception e) {
   e.printStackTrace();
  }
 }

 /**
  * After this, sleepQuietly and wakeAll would fail until cinitclone recreates the monitor.
  */
 public static void clears()
 {
  Playfield = null;
  clientName = null;
  sessionCount = (flagByte = 0);
  ClientSession = false;
  monitor = null;
 }
}
