/*
 * Sends a batch of messages for one key from a background thread, throttled per key. schedule
 * checks the shared Playfield flag and the label table of last-send times, then starts a thread
 * that executes run. run waits 50 ms and drops table entries older than five seconds. If
 * Registry.pending has entries, it sends a header message, one message per non-null pending entry
 * and a closing message naming the first such key, then records the key's send time. run clears
 * Playfield at its end so a later schedule call can start another run.
 */
package app.ui;

import java.util.Enumeration;
import java.util.Hashtable;

public final class StaleEntryReaper
        implements Runnable {
    /**
     * Maps each key to its last send time, stored as a millisecond string; the table is shared by
     * all instances.
     */
    private static Hashtable label;
    private final String key;

    static {
        Static.regClass(25);
        cinitclone();
    }

    /**
     * True while a run is active; schedule starts no new thread while it is set, across all
     * instances.
     */
    public static boolean Playfield;

    public StaleEntryReaper(final String s) {
        this.key = s;
    }

    public static void cinitclone() {
        Playfield = false;
        label = new Hashtable();
    }

    public final void run() {
        try {
            Thread.sleep(50L);
        } catch (InterruptedException e) {
        }
        if (!label.isEmpty()) {
            final Enumeration<String> keys = label.keys();
            while (keys.hasMoreElements()) {
                final String s2 = (String) keys.nextElement();
                try {
                    // Example: a stamp of 1000 checked at 6500 gives 5500 > 5000, so the entry is
                    // removed; a value that fails to parse is skipped and stays in the table.
                    if (System.currentTimeMillis() - Long.parseLong((String) label.get(s2)) > 5000L) {
                        label.remove(s2);
                    }
                } catch (Exception ex2) {
                }
            }
        }
        // With nothing pending, no message is sent and no time is stored, so the key stays
        // eligible for the next schedule call.
        if (!Registry.pending.isEmpty()) {
            SessionHandler.getInstance().sendMessage(new StringBuffer()
                    .append(StringDecoder.decode(""))
                    .append(Session.title)
                    .append(StringDecoder.decode(""))
                    .append(Session.subtitle)
                    .append(StringDecoder.decode(""))
                    .append(SessionHandler.getInstance().name)
                    .append("")
                    .append(BufferedTask.current().level)
                    .toString(), this.key);
            String s3 = null;
            final Enumeration<String> keys2 = Registry.pending.keys();
            while (keys2.hasMoreElements()) {
                final String s4 = (String) keys2.nextElement();
                final CacheEntry2 cacheEntry2;
                if ((cacheEntry2 = (CacheEntry2) Registry.pending.get(s4)) != null) {
                    // Keeps the first key that had a non-null entry; the closing message sends it.
                    if (s3 == null) {
                        s3 = s4;
                    }
                    Registry.touch();
                    final int index = Registry.indexOf(cacheEntry2.item.name);
                    // Pauses 50 ms before each entry's message.
                    Engine.sleep(50L);
                    SessionHandler.getInstance().sendMessage(new StringBuffer()
                            .append(StringDecoder.decode(""))
                            .append(cacheEntry2.count)
                            .append("").append(cacheEntry2.item.name)
                            .append(StringDecoder.decode(""))
                            .append(Utils.formatNumber(String.valueOf(cacheEntry2.value))).append(StringDecoder.decode(""))
                            .append(index).append(StringDecoder.decode(""))
                            .toString(), this.key);
                }
            }
            if (s3 != null) {
                Engine.sleep(50L);
                SessionHandler.getInstance().sendMessage(new StringBuffer()
                        .append(StringDecoder.decode(""))
                        .append(s3).append("")
                        .toString(), this.key);
            }
            // Stamping after the sends makes schedule wait five seconds before this key runs
            // again.
            label.put(this.key, String.valueOf(System.currentTimeMillis()));
        }
        // Clearing the flag at the end of the run lets schedule start the next one.
        Playfield = false;
    }

    // Starts a run unless one is active or this key ran within the last five seconds.
    public final synchronized void schedule() {
        if (!Playfield) {
            if (!label.isEmpty() && label.containsKey(this.key)) {
                try {
                    if (System.currentTimeMillis()
                            - Long.parseLong((String) label.get(this.key))
                            > 5000L) {
                        Playfield = true;
                        new Thread(this).start();
                    }
                } catch (Exception ex2) {
                    // An unparseable stamp is dropped, so the next call treats the key as never
                    // sent.
                    label.remove(this.key);
                }
            } else {
                Playfield = true;
                new Thread(this).start();
            }
        }
    }

    /**
     * Resets the flag and discards the table; cinitclone creates a new one.
     */
    public static void clears() {
        Playfield = false;
        label = null;
    }

}
