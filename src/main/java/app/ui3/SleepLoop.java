/*
 * Runs a timed frame loop: when SessionState.mode is 72 it configures the screen, then repeatedly
 * decodes a frame, reports once and sleeps delay milliseconds; otherwise it writes a decoded
 * string and offsetY. The static fields are shared across instances; cinitclone sets delay and
 * random during class initialization, and clears resets them all.
 */
package app.ui3;

import java.util.Random;

public class SleepLoop implements Runnable {

    public static long delay;
    public final int count;

    public static int offsetX;
    public static int offsetY;

    public static int state;

    public static boolean busy;

    public static boolean ready;

    public static Random random;

    static {
        Static.regClass(9);
        cinitclone();
    }

    SleepLoop(int count) {
        this.count = count;
    }

    @Override
    public final void run() {
        int i = 0;
        if (SessionState.mode != 72) {
            Screen.write(StringDecoder.decode(""));
            Screen.write(String.valueOf(offsetY));
        } else {
            int k = 0;
            Screen.configure(30, 0, 0);
            // The counter is incremented before the test k <= count, so the body runs count + 1
            // times; for example, count 2 gives passes with k = 1, 2 and 3.
            do {
                k++;
                FrameEngine.getInstance().decodeFrame();
                Reporter.reportOnce();
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
            } while (k <= count);
        }
    }

    // Initializes the static state.
    public static void cinitclone() {
        delay = 10L;
        random = new Random();
    }

    // Resets all static state.
    public static void clears() {
        delay = 0L;
        offsetX = 0;
        offsetY = 0;
        state = 0;
        busy = false;
        ready = false;
        random = null;
    }
}
