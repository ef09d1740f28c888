/*
 * Either prints a message and the current frame or, when Settings.mode is 72, runs a paced
 * step-and-flush loop. Static timing and random state is set by cinitclone during class
 * initialization and reset by clears.
 */
import java.util.Random;

public class SleepLoop implements Runnable {

    public static long sleepMillis;
    public final int count;
    public static int offset;
    public static int frame;
    public static int phase;
    public static boolean running;
    public static boolean paused;
    public static Random random;

static {
        Static.regClass(9);
        cinitclone();
}


    SleepLoop(int count) {
        this.count = count;
    }


    public final void run() {
        int i = 0;
        if (Settings.mode != 72) {
            Terminal.print(SD.d(""));
            Terminal.print(String.valueOf(frame));
        } else {

            int c = 0;
            Terminal.configure(30, 0, 0);
            // The check comes after the increment, so the body runs count + 1 times: with count 2,
            // c is 1, 2 and 3.
            do {
                c++;
                Renderer.get().step();
                Loop.flush();
                try {
                    // Reads the static sleepMillis on every pass: 10 ms after class
                    // initialization, 0 after clears.
                    Thread.sleep(sleepMillis);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } while (c <= count);
        }
    }


    public static void cinitclone() {
        sleepMillis = 10L;
        random = new Random();

    }


    public static void clears() {
        sleepMillis = 0L;
        offset = 0;
        frame = 0;
        phase = 0;
        running = false;
        paused = false;
        random = null;
    }
}
