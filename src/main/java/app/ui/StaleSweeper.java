package app.ui;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Sends an owner's lines only when its stamp is missing or over ten seconds old. The shared
 * timestamps table is both the record of stamps and the lock.
 */
public final class StaleSweeper implements Runnable {
   private final String ownerKey;
   private final IntVector lines;
   public static Hashtable timestamps;

   public StaleSweeper(String ownerKey, IntVector lines) {
      this.ownerKey = ownerKey;
      this.lines = lines;
   }

   public final void run() {
      // The sweep and every send run under the table's monitor. After clears the table is null and
      // this throws NullPointerException.
      synchronized(timestamps) {
         boolean due = false;

         sweep: {
            if (!timestamps.isEmpty()) {
               // An owner with no recorded stamp is due even if every other entry is fresh.
               if (!timestamps.containsKey(this.ownerKey)) {
                  due = true;
               }

               Enumeration keys = timestamps.keys();

               while(true) {
                  while(true) {
                     // Leaving here skips the empty-table case below, so a non-empty table is due
                     // only through a missing or expired owner stamp.
                     if (!keys.hasMoreElements()) {
                        break sweep;
                     }

                     String key = (String)keys.nextElement();

                     // entries older than ten seconds are dropped
                     try {
                        // Values are millisecond stamps stored as strings; an unparsable one is
                        // skipped and stays in the table.
                        long stamp = Long.parseLong((String)timestamps.get(key));
                        if (System.currentTimeMillis() - stamp > 10000L) {
                           if (!due && key.equals(this.ownerKey)) {
                              due = true;
                           }

                           // Removing through the table while its key enumeration is open; the
                           // sweep relies on Hashtable enumerations tolerating this.
                           timestamps.remove(key);
                        }
                     } catch (NumberFormatException ignored) {
                     }
                  }
               }
            }

            // Reached only when the table is empty, so a first run always emits the lines.
            due = true;
         }

         // With null or empty lines nothing is sent and no stamp is written, so the owner stays
         // due.
         if (due && this.lines != null && !this.lines.isEmpty()) {
            // Stamped before the first line, so a sweeper of the same owner entering during a wait
            // finds the owner fresh.
            timestamps.put(this.ownerKey, String.valueOf(System.currentTimeMillis()));
            for(int index = 0; index < this.lines.size(); ++index) {
               String line = (String)this.lines.elementAt(index);
               // Lines go out in list order, about 100 ms apart.
               SessionHandler.getInstance().sendMessage(line, this.ownerKey);

               try {
                  // Waiting releases the table's monitor, so other sweepers can enter between
                  // lines.
                  timestamps.wait(100L);
               } catch (InterruptedException ignored) {
               }
            }

            // Restamped after the last line, so the ten seconds count from then.
            timestamps.put(this.ownerKey, String.valueOf(System.currentTimeMillis()));
         }

      }
   }

   public final void start() {
      (new Thread(this)).start();
   }

   public static void clears() {
      // After this, run throws until cinitclone recreates the table.
      timestamps = null;
   }

   static {
      Static.regClass(13);
      cinitclone();
   }

   public static void cinitclone() {
      timestamps = new Hashtable();
   }
}
