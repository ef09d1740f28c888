/*
 * Runs a paced loop that flushes the engine and signals a tick on each pass, sleeping for the
 * shared static delay in between. The static block sets the defaults through initStatics before
 * any instance exists. clears zeroes every static field and leaves rng null until initStatics runs
 * again.
 */
package app.ui;

import java.util.Random;

public class Pacer implements Runnable
{
    public static long delay;
    final public int limit;
    public static int count;
    public static int pending;
    public static int queued;
    public static boolean closed;
    public static boolean paused;
    public static Random rng;

    static {
        Static.regClass(9);
        initStatics();
    }

    Pacer(int limit) {
        this.limit = limit;
    }

    public final void run() {
        int cnt = 0;
        // Only mode 72 runs the paced flush loop; any other mode just reports the pending value.
        if(SettingsForm.mode != 72) {
            Logger.log(StringDecoder.decode(""));
            Logger.log(String.valueOf(pending));
        }
        else {
            Engine.configure(30, 0, 0);
            // The body runs limit+1 times: with limit 2, cnt becomes 1, 2 and 3 before the check
            // fails, and a negative limit still flushes once.
            do {
                cnt++;
                Engine.getInstance().flush();
                ThreadGate.notifyTick();
                try {
                    Thread.sleep(delay);
                }
                catch (InterruptedException ex) {
                    // An interrupt is only printed, so the loop keeps going.
                    ex.printStackTrace();
                }
            }
            while (cnt <= limit);
        }
    }

    public static void initStatics() {
        Pacer.delay = 10L;
        Pacer.rng = new Random();
    }

    public static void clears() {
        Pacer.delay = 0L;
        Pacer.count = 0;
        Pacer.pending = 0;
        Pacer.queued = 0;
        Pacer.closed = false;
        Pacer.paused = false;
        Pacer.rng = null;
    }
}
