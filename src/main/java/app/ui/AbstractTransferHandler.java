package app.ui;

/**
 * The base of the automation's tasks (TravelTask, GuardTask, StayTask, CodeRequest), with the members
 * they call: the engine (Engine) resets a task when it starts it, then runs one step (advance) at a
 * time until its state is -1. A task works in a target map and cell (length, count; buffer: the
 * map has one cell, so any cell will do) at a spot of it (target, slot; -1: anywhere); start walks
 * the player there, dispatch sends the task's request. The step below is the one that the tasks
 * that override advance repeat at their top; StayTask only fills in active.
 */
public abstract class AbstractTransferHandler {
    /**
     * Only setPaused changes this; a step that finds it set returns without touching the task's
     * state.
     */
    private static boolean paused;
    /** Set, a task goes on when the player is active; no copy sets it. */
    public static boolean closed;
    /** The pause that the current step asks before the next (ms); each step starts without one. */
    static long delay;
    public int length, count;
    public boolean buffer;
    public int target = -1, slot = -1;
    /** The player's spot that a task keeps (GuardTask). */
    public int lastScore, lastMove;
    /** -1 once the task is done. */
    public int state;

    /** The tasks are held (a step does nothing) while paused. */
    public static boolean isBusy() {
        return paused;
    }

    public static void setPaused(boolean paused) {
        AbstractTransferHandler.paused = paused;
    }

    /** Tries the place again instead of sending the request: one more retry (Engine.depth). */
    public static void resume() {
        Engine.retries++;
    }

    public static void setDelay(long delay) {
        AbstractTransferHandler.delay = delay;
    }

    /** The point that a target choice gives back. */
    public static IntTuple makeCandidate(int x, int y) {
        return new IntTuple(x, y);
    }

    /**
     * Only state is reset; target, slot, lastScore and lastMove keep what an earlier run left in
     * them.
     */
    public void reset() {
        state = 0;
    }

    public void advance() {
        // Cleared before the pause check, so even a held step asks for no pause.
        clear();
        if (isBusy()) {
            // While held, a pause request only keeps paused set; nothing else happens in this
            // step.
            if (Engine.pauseRequested) {
                setPaused(true);
            }
        } else {
            updateState();
            // Needs the player to exist (BufferedTask.login). An active player ends the task here
            // before active runs, unless closed is set.
            if (!closed && BufferedTask.current().active) {
                finish();
            } else {
                active();
            }
        }
    }

    /** The step of a task that keeps the base's own (StayTask). */
    protected void active() {
    }

    public void clear() {
        delay = 0;
    }

    /** The base keeps no state of its own to bring up to date. */
    public void updateState() {
    }

    /**
     * The engine stops running a task once its state is -1.
     */
    public void finish() {
        state = -1;
    }

    public void setState(int state) {
        this.state = state;
    }

    /** Walks the player to that spot of that map and cell (SessionHandler.WALK). */
    public void start(int map, int cell, int target, int slot) {
        SessionHandler.getInstance().walk(map, cell, target, slot);
    }

    /** Aims the next walk at that spot (-1: anywhere). */
    public void scheduleNext(int target) {
        this.target = target;
    }

    public void scheduleNext(int target, int slot) {
        this.target = target;
        this.slot = slot;
    }

    /** The request built from three of the player's values. */
    public IntTuple encodeFrames(int first, int second, int third) {
        // The fourth value is always 0, and dispatch never sends it.
        return new IntTuple(first, second, third, 0);
    }

    /** Sends the task's request for the place of that index (SessionHandler.REQUEST). */
    public void dispatch(int index, IntTuple request) {
        SessionHandler.getInstance().request(index, request.first, request.second, request.third);
    }

    /** The choice among the search results (GameData.targets): how the code chose stands nowhere. */
    public void selectBest(int limit, boolean exhaustive) {
    }
}
