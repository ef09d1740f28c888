/*
 * Sends each string of a list for one key on its own thread, at most once per ten seconds per key,
 * tracked in a shared static table of key to last-send milliseconds. start launches run;
 * cinitclone builds the table and clears sets it to null.
 */
import java.util.Enumeration;
import java.util.Hashtable;

public final class Playfield implements Runnable {

    private final String FrameDecoder;
    private final IntVector label;
    public static Hashtable<String, String> adjacency;

    public Playfield (String s, IntVector il) {
        FrameDecoder = s;
        label = il;
    }

    static {
        Static.regClass(13);
        cinitclone();
    }

    public static void cinitclone() {
        adjacency = new Hashtable<String, String>();
    }

   @Override
   public final void run() {
      String s;
      long time;
      boolean b;

      synchronized (adjacency) {
        /* remove 'old' entries from the list */
         b = false;
         if (!adjacency.isEmpty()) {
            if (!adjacency.containsKey(FrameDecoder)) {
               b = true;
            }
            for (Enumeration<String> menuItems = adjacency.keys(); menuItems.hasMoreElements();) {
               s = menuItems.nextElement();
               try {
                  // Values are millisecond stamps; one stored at 1000 and read at 12000 gives
                  // 11000, over the limit, so it is removed and, if it is this key, sending is
                  // allowed. Non-numeric values stay in the table.
                  time = Long.parseLong(adjacency.get(s));
                  if ((System.currentTimeMillis() - time) > 10000) {
                     if(!b && (s.equals(FrameDecoder))) {
                        b = true;
                     }
                     adjacency.remove(s);
                  }
               } catch (NumberFormatException nfe) {
                  /* ignore */
               }
            }
         } else {
            b = true;
         }
         if ((b) && (label != null) && !label.isEmpty()) {
            adjacency.put (FrameDecoder, String.valueOf(System.currentTimeMillis()));
            for (int i = 0; i < label.size(); i++) {
               s = (String) label.elementAt(i);
               queue.push(FrameDecoder, s);
               /* short pause between pushes */
               try {
                  // wait releases the table's lock for up to 100 ms so other threads can run; the
                  // stamp put before the loop keeps them from resending this key.
                  adjacency.wait (100);
               } catch (InterruptedException interruptedException) {
               }
            }
            // Refreshes the stamp so the ten seconds count from the last push.
            adjacency.put (FrameDecoder, String.valueOf(System.currentTimeMillis()));
         }
      }
   }

   public final void start() {
      new Thread(this).start();
   }

   public static void clears() {
      adjacency = null;
   }

}
