/*
 * Slot steps a transfer through its states and labels itself from Registry.items. set stores the
 * start and end bounds, a token looked up from start, and an index into the registry. advance then
 * picks one outcome from the busy flag, the pending and empty state, and those bounds.
 */
package c;

public final class Slot extends AbstractTransferHandler {

    public final void advance() {
        refresh();
        if (AbstractTransferHandler.isBusy()) {
            if (TransferState.ready) {
                AbstractTransferHandler.setReady(true);
                return;
            }
        } else {
            readyNext();
            if (!AbstractTransferHandler.pending && TransferState.current().empty) {
                markDone();
                return;
            }
            // This branch is taken when start is the current alias and either the token is set or
            // end is the last alias.
            if ((start == Aliases.current)
                    && (token || (end == Aliases.last))) {
                // finishAll needs a count of at most 4, so a count of 5 schedules an entry
                // instead.
                if (TransferState.enabled && Link.isReady() && (TransferState.count() < 5) && !Aliases.contains(Aliases.current)) {
                    AbstractTransferHandler.finishAll();
                    return;
                }
                scheduleNext(position, makeEntry(TransferState.value, TransferState.end, TransferState.start));
                // A position of -1 is out of range, so toString then gives no label.
                moveTo(-1);
                return;
            }
            configure(start, end, AbstractTransferHandler.defaultState, flag);
        }
    }

    public final String toString() {
        // Out-of-range positions have no label to show
        if ((position >= 0) && (position < Registry.items.length)) {
            return (new StringBuffer()).append(StringDecoder2.decode("")).append(Registry.items[position].label).toString();
        } else {
            return StringDecoder2.decode("");
        }
    }

    public final void set(int value, int start, int end) {
        super.reset();
        this.start = start;
        this.end = end;
        // token is only looked up here, so it reflects start as of this call.
        token = Aliases.lookup(start);
        position = value;
    }

    /**
     * Valid positions run from 0 to Registry.items.length - 1.
     */
    public int position;

}
