package app.ui;

import java.util.Calendar;

/**
 * The automation's engine (the singleton that the copies call Engine, FrameEngine, GameLoop,
 * Dispatcher.get(), Renderer.get(), FrameDecoder.get()). Its thread is started by the world screen
 * (Frame.show) unless the timer form's (SettingsForm) suspend is set; with the form's timer on it
 * first waits for the start time the form set. Then, while it runs and the world screen is shown,
 * each step (flush) runs one step of the current task and checks the rules. The current task is the
 * first of the queue (enqueue), else the idle task: the stay task (StayTask) when the timer is on,
 * else the guard of the spot where the world opened (GuardTask). The form's suspend stops it.
 * The player's walks, actions and item uses go to the server through SessionHandler.
 */
public final class Engine implements Runnable {
    /** Made at once, so that the timer form's suspend can stop it before the world opens. */
    public static Engine instance = new Engine();
    /**
     * With the timer on, run waits until this time before starting.
     */
    public static long startTime;
    public boolean running;
    /** No copy sets them: tasks are never paused on a request, places never retried. */
    public static boolean pauseRequested, enabled;
    /** The retries made at the current task's place (AbstractTransferHandler.resume). */
    static int retries;
    /** The pause between two steps (ms). */
    private static long pace = 250L;
    private final IntVector queue = new IntVector();
    /** The rules checked each step. */
    public final IntVector rules = new IntVector();
    public AbstractTransferHandler task;
    private AbstractTransferHandler idle;
    private MessageHandler listener;

    public static Engine getInstance() {
        return instance;
    }

    /** Today's time at hour:minute. */
    public static long timeOf(int hour, int minute) {
        // Always today. A time already past does not roll over to tomorrow, so timeOf(8, 30) read
        // at 10:00 ends the start wait at once.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime().getTime();
    }

    /** A task to run after the ones queued before it; it takes the place of the idle task. */
    public static void enqueue(AbstractTransferHandler task) {
        instance.queue.addElement(task);
    }

    public static int depth() {
        return retries;
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
        }
    }

    /** The paced loop's (Pacer) set-up: its first number is the pause between steps (ms); the other two are kept nowhere. */
    public static void configure(int pace, int first, int second) {
        Engine.pace = pace;
    }

    /** Starts the thread, with the world screen. */
    public synchronized void start() {
        // Synchronized, so two calls cannot both start a thread. A suspended form blocks the
        // start.
        if (!running && !SettingsForm.suspend) {
            running = true;
            new Thread(this).start();
        }
    }

    public void run() {
        // Each wait loop also ends when running is cleared, so a stop during the wait still ends
        // the thread.
        while (running && SettingsForm.timerEnabled && System.currentTimeMillis() < startTime) {
            sleep(pace);
        }
        // the guard keeps the player's place and the listener its level: both come after the login
        while (running && !BufferedTask.current().placed) {
            sleep(pace);
        }
        // what starts the tasks and rules stands nowhere: the engine does, as it starts
        idle = SettingsForm.timerEnabled ? (AbstractTransferHandler) new StayTask() : new GuardTask();
        idle.reset();
        task = null;
        // Rules and the listener are rebuilt on each start, so a restart does not double them.
        rules.removeAllElements();
        rules.addElement(new Limit());
        rules.addElement(new Notifier(StringDecoder.decode("")));
        MessageHandler.unregister(listener);
        // The level is read once per run. A later level change does not move the resolver's band.
        listener = new CodeResolver(BufferedTask.current().level);
        MessageHandler.register(listener);
        while (running && ScreenManager.getInstance().current instanceof Frame) {
            flush();
            // The delay is added to each pause: with delay 100, steps come 350 ms apart.
            sleep(pace + AbstractTransferHandler.delay);
        }
        // Cleared when the world screen goes, so start() can launch a new thread next time.
        running = false;
    }

    /** One step: the current task's, then the rules'. */
    public void flush() {
        // The idle task is swapped out every step, so a queued task takes over at the next step.
        if (task == null || task.state == -1 || task == idle) {
            task = next();
        }
        if (task != null && task.state != -1) {
            task.advance();
        }
        BufferedTask player = BufferedTask.current();
        // Walked backwards so that removing a held rule skips none of the rest.
        for (int i = rules.size() - 1; i >= 0; i--) {
            Condition rule = (Condition) rules.elementAt(i);
            if (rule.check(player)) {
                rules.removeElementAt(i);
            } else {
                rule.process(player, (byte) 0, (byte) 0);
            }
        }
    }

    private synchronized AbstractTransferHandler next() {
        if (queue.isEmpty()) {
            return idle;
        }
        AbstractTransferHandler next = (AbstractTransferHandler) queue.elementAt(0);
        queue.removeElementAt(0);
        // Each new task starts with its place retries at zero.
        retries = 0;
        next.reset();
        return next;
    }

    /** The tasks queued and running. */
    public int pending() {
        // Idle and finished tasks are not counted: two queued tasks plus a running one give 3.
        return queue.size() + (task != null && task != idle && task.state != -1 ? 1 : 0);
    }

    /** Uses the item of that slot, count times (SessionHandler.USE). */
    public void draw(int slot, int count) {
        SessionHandler.getInstance().use(slot, count);
    }

    /** The player does that action on that actor (-1: none) (SessionHandler.ACTION). */
    public void bufferIndex(int action, int target) {
        SessionHandler.getInstance().act(action, target);
    }

    /** The action that a repeat (PollingTask) repeats, on no actor. */
    public void process(int action) {
        bufferIndex(action, -1);
    }

    /** The action at the stay task's spot: the player's current action again. */
    public void updateFrontier() {
        bufferIndex(ActionState.current, -1);
    }
}
