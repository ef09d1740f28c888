/*
 * Holds a level index and a target id and value, which configure sets after a reset, and process
 * then reads on each call to choose between doing nothing, cancelling, retrying, submitting a
 * request built from the session origin coordinates at that level, or dispatching to the target.
 * configure must therefore run before process.
 */
package app.ui3;

public final class FrameDecoder extends AbstractTransferHandler {
    // Index into LevelTable.entries, used by toString()
    public int level;

    public final void configure(int i, int i1, int i2) {
        super.reset();
        this.targetId = i1;
        this.targetValue = i2;
        // Cached once here, so process can match the home target without checking its value.
        this.targetFlagged = Targets.isFixed(i1);
        this.level = i;
    }

    public final void process() {
        update();
        // While suspended, suspension is set again only for a connected session; otherwise nothing
        // happens.
        if (AbstractTransferHandler.isSuspended()) {
            if (Session.connected) {
                AbstractTransferHandler.setSuspended(true);
                return;
            }
        } else {
            prepare();
            if (!AbstractTransferHandler.manualMode && Session.current().ready) {
                cancel();
                return;
            }
            if (targetId == Targets.homeId && (targetFlagged || targetValue == Targets.homeValue)) {
                // Retries are capped: at the fifth attempt this falls through to submit.
                if (Session.autoMode && Environment.isReady() && Session.attempts() < 5
                        && !Targets.isBlocked(Targets.homeId)) {
                    AbstractTransferHandler.retry();
                    return;
                }
                submit(level, createRequest(Session.originX, Session.originY, Session.originZ));
                setState(-1);
                return;
            }
            dispatch(targetId, targetValue, AbstractTransferHandler.defaultMode, options);
        }
    }

    public final String toString() {
        // Guards the array index, so a level of -1 or one past the end yields only the decoded
        // prefix instead of throwing.
        return (level < 0
                || level >= LevelTable.entries.length ? SD.d("") : new StringBuffer().append(SD.d("")).append(LevelTable.entries[level].name).toString());
    }
}
