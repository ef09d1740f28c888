/*
 * Keeps the player at a target map, cell and position. Each call to active waits while busy,
 * starts travel when off the target map or cell, then walks toward or adopts the target position,
 * and otherwise updates the frontier and reports status. The reset method must run first, as it
 * loads the target into length and count.
 */
package app.ui;

public final class StayTask extends AbstractTransferHandler {

    /**
     * Time in milliseconds of the last report; starting at 0 lets the first report go out at once.
     */
    private long RefreshTask;

    public final String toString() {
        return StringDecoder.decode("");
    }

    protected final void active() {
        if (AbstractTransferHandler.isBusy()) {
            AbstractTransferHandler.setPaused(true);
            AbstractTransferHandler.setDelay(1500L);
            return;
        }
        // Takes priority over position, since offset and size only apply on the target map and
        // cell.
        if (length != GameData.map || count != GameData.cell) {
            start(length, count, target, slot);
            return;
        }
        if (BufferedTask.current().x != FrameSettings.offset || BufferedTask.current().y != FrameSettings.size) {
            // an unset target takes the current values, otherwise move towards the target
            if (FrameSettings.offset == -1 || FrameSettings.size == -1) {
                FrameSettings.offset = BufferedTask.current().x;
                FrameSettings.size = BufferedTask.current().y;
            } else {
                BufferedTask.walkTo(FrameSettings.offset, FrameSettings.size);
            }
            // Both branches recheck after 500 ms.
            AbstractTransferHandler.setDelay(500L);
            return;
        }

        Engine.getInstance().updateFrontier();

        // report at most once every 30 seconds
        if (System.currentTimeMillis() - RefreshTask >= 30000L) {
            StatusReporter.report(StringDecoder.decode(""));
            RefreshTask = System.currentTimeMillis();
        }
    }

    public final void reset() {
        super.reset();
        // fall back to the default target when any part is unset
        if (FrameSettings.mode == -1 || FrameSettings.offset == -1 || FrameSettings.size == -1) {
            // One unset part replaces all three, so mode -1 with offset 200 gives 70, 1500, 528.
            FrameSettings.mode = 70;
            FrameSettings.offset = 1500;
            FrameSettings.size = 528;
        }
        length = FrameSettings.mode;
        count = FrameSettings.cacheIndex;
        // Derived from mode, so it matches the target set just above.
        buffer = GameData.isFixed(FrameSettings.mode);
    }

}
