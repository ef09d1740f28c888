/*
 * Runs the decoder over a list of items for one key, skipping the run when that key ran within the
 * last ten seconds. All instances share one static table that maps a key to the time of its last
 * run in milliseconds, stored as a decimal string. run reads and changes that table only while
 * holding its lock.
 */
package app.util;

import java.util.Enumeration;
import java.util.Hashtable;

public final class Board implements Runnable {

    /**
     * Entries whose value does not parse as a long are never expired and stay in the table.
     */
    public static Hashtable Playfield;

    static {
        Static.regClass(13);
        cinitclone();
    }

    private final StringList busy;
    private final String GranuleDecoder;

    /**
     * Replaces the shared table with an empty one, forgetting all recorded times.
     */
    public static void cinitclone() {
        Playfield = new Hashtable();
    }

    public Board(final String t, final StringList a) {
        this.GranuleDecoder = t;
        this.busy = a;
    }

    /**
     * Under synchronized control, drops entries older than ten seconds. If
     * this key was missing or expired, passes each listed item to the decoder
     * with a short pause in between and records the current time for the key.
     */
    public final void run() {
        // Becomes true when the table is empty, the key is absent, or the key's entry expires
        // during the sweep below.
        boolean found;
        synchronized (Playfield) {
            found = false;
            if (Playfield.isEmpty())
                found = true;
            else if (!Playfield.containsKey(this.GranuleDecoder))
                found = true;
            final Enumeration q = Playfield.keys();
            while (q.hasMoreElements()) {
                final String key = (String) q.nextElement();
                try {
                    final long x = Long.parseLong((String) Playfield.get(key));
                    final long age = System.currentTimeMillis() - x;
                    // Strictly older than 10,000 ms: an entry stored at 1,000 is dropped at 11,001
                    // but kept at 11,000.
                    if (age > (10 * 1000)) {
                        if ((!found)
                                && (key.equals(this.GranuleDecoder))) {
                            found = true;
                        }
                        Playfield.remove(key);
                    }
                } catch (final NumberFormatException ex) {
                }
            }
            if (found) {
                if ((this.busy != null)
                        && (!this.busy.isEmpty())) {
                    for (int loop = 0; loop < this.busy.size(); loop++) {
                        final String start = (String) this.busy.elementAt(loop);
                        BlockDecoder.decodeBlock(this.GranuleDecoder, start);
                        try {
                            // Unlike sleep, wait releases the table's lock for up to 100 ms, so
                            // other threads can enter run and change the table between decodes.
                            Playfield.wait(100L);
                        } catch (final InterruptedException ie) {
                        }
                    }
                    // The time is recorded only after every item is decoded, and never when the
                    // list is null or empty, so such a key runs again on every call.
                    Playfield.put(this.GranuleDecoder,
                            String.valueOf(System.currentTimeMillis()));
                }
            }
        }
    }

    //  Helper function to start the thread.
    public final void startThread() {
        (new Thread(this)).start();
    }


    /**
     * cinitclone must be called again before any run, because run locks on this table.
     */
    public static void clears() {
        Playfield = null;
    }


}
