/*
 * Dispatches each entry of items under the timestamp key only when the shared Playfield table has
 * no entry for that key from the last ten seconds, then records the current time for the key. All
 * instances share Playfield and lock on it, so runs, including those that reset starts on new
 * threads, check and update the table one at a time.
 */
package app.text;

import java.util.Enumeration;
import java.util.Hashtable;

public final class ParticleSystem implements Runnable {

    // The key under which this task records the time of its last run
    private final String timestamp;

    // The entries handed to the dispatcher on each run
    private final IntVector items;


    // The last run time in milliseconds, stored as a string, per key
    public static Hashtable Playfield;


    static {
        Static.regClass(13);
        initPlayfield();
    }


    public ParticleSystem(String timestamp, IntVector items) {
        this.timestamp = timestamp;
        this.items = items;
    }


    /**
     * run locks on Playfield, so it needs this call again after clears.
     */
    public static void initPlayfield() {
        Playfield = new Hashtable();
    }


    public final void run() {
        synchronized (Playfield) {

            // Becomes true when the key has no live entry: the table is empty, the key is absent,
            // or its entry has expired.
            boolean timestampMatched = false;

            if (! Playfield.isEmpty()) {
                if (! Playfield.containsKey(timestamp)) {
                    timestampMatched = true;
                }

                Enumeration keys = Playfield.keys();
                while (keys.hasMoreElements()) {
                    String key = (String) keys.nextElement();

                    try {
                        // A value that fails to parse skips the age check and stays in the table.
                        long value =Long.parseLong(
                            (String) Playfield.get(key));

                        // Compare the current time with the loaded time of
                        // the stored elements.
                        if ((System.currentTimeMillis() - value) >
                                10000L) {

                            // An entry stored 12000 ms ago is removed and allows dispatch for its
                            // key, while one stored 4000 ms ago blocks it.
                            if (! timestampMatched &&
                                    key.equals(timestamp)) {
                                timestampMatched = true;
                            }
                            Playfield.remove(key);
                        }
                    }
                    catch (NumberFormatException nfe) {
                        // Swallow the exception.
                    }
                }
            }
            else {
                timestampMatched = true;
            }

            if (timestampMatched) {
                if (items != null) {
                    if (! items.isEmpty()) {
                        for (int i = 0; i < items.size(); i++) {
                            String codeName = (String) items.elementAt(i);
                            Dispatcher.dispatch(timestamp, codeName);

                            try {
                                // wait releases the Playfield lock for up to 100 ms between
                                // dispatches.
                                Playfield.wait(100L);
                            }
                            catch (InterruptedException ie) {
                            }
                        }

                        // The time is recorded only when items is non-empty, so a null or empty
                        // list sets no throttle for the key.
                        Playfield.put(timestamp,
                            String.valueOf(System.currentTimeMillis()));
                    }
                }
            }
        }
    }


    public final void reset() {
        Thread thread = new Thread(this);
        thread.start();
    }


    public static void clears() {
        Playfield = null;
    }
}
