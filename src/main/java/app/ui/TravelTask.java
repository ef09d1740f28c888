/*
 * Keeps the state of one handler step and advances it. setMode records an index, a length and a
 * count, plus whether the length is fixed. Each advance then either pauses, finishes, dispatches
 * encoded frames for the current position, resumes, or starts a new transfer.
 */
package app.ui;

public final class TravelTask extends AbstractTransferHandler {
    public int index;

    public final void setMode(int i, int l, int c) {
        super.reset();
        this.length = l;
        this.count = c;
        this.buffer = GameData.isFixed(l);
        this.index = i;
    }

    public final void advance() {
        clear();
        // While busy, only a pending pause request does anything; otherwise the step leaves
        // everything as it is.
        if (AbstractTransferHandler.isBusy()) {
            if (Engine.pauseRequested) {
                AbstractTransferHandler.setPaused(true);
                return;
            }
        } else {
            updateState();
            if (!AbstractTransferHandler.closed && BufferedTask.current().active) {
                finish();
                return;
            } else {
                // This branch applies only on the current map, and only when the length is fixed
                // or the count equals the current cell.
                if (this.length == GameData.map && (this.buffer || this.count == GameData.cell)) {
                    // Resume when the loop is enabled, the controller allows it and the depth is still low
                    if (!Engine.enabled || !SessionHandler.getInstance().loggedIn || Engine.depth() >= 5 || GameData.isBlocked(GameData.map)) {
                        dispatch(
                            this.index,
                            encodeFrames(BufferedTask.current().x, BufferedTask.current().y, GameData.map)
                        );
                        setState(-1);
                    } else {
                        AbstractTransferHandler.resume();
                    }
                    return;
                }
                // Every other case starts a new transfer with this step's length and count.
                start(this.length, this.count, target, slot);
            }
        }
    }

    public final String toString() {
        // An index outside the registry falls back to the decoded default text instead of
        // throwing.
        return this.index >= 0 && this.index < FrameRegistry.entries.length ? new StringBuffer().append(StringDecoder.decode("")).append(FrameRegistry.entries[this.index].text).toString() : StringDecoder.decode("");
    }
}
