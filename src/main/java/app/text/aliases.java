/*
 * Steps through a start/end range over segments; set() loads the range and each next() call does
 * exactly one action: flag readiness, advance, finish, move to a located position, or open the
 * range.
 */
package app.text;

public final class aliases extends AbstractTransferHandler {
    public int index;
    /**
     * Inherited state is reset before the range is stored; buffer comes from looking up the start
     * value.
     */
    public final void set(int i, int i1, int i2){
        super.reset();
        this.start = i1;
        this.end = i2;
        this.buffer = segments.lookup(i1);
        this.index = i;
    }
    public final void next() {
        prepare();
        if (AbstractTransferHandler.isReady()) {
            if (TransferContext.pending){
                AbstractTransferHandler.ready2(true);
                return;
            }
            return;
        }
        refresh();
        if (!AbstractTransferHandler.idle && TransferContext.current().hasMore) {
            advance();
            return;
        }
        // at the current segment and either flagged or at its last end
        if(start == segments.current && (this.buffer || end == segments.last)){
            // Finishing needs all four tests, including fewer than five remaining; otherwise it
            // moves to the located position and selects -1.
            if (TransferContext.finalStage && Conditions.check() && TransferContext.remaining() < 5 && !segments.isBlocked(segments.current)) {
                AbstractTransferHandler.finish();
                return;
            }
            moveTo(index, locate(TransferContext.text, TransferContext.offset, TransferContext.length));
            select(-1);
            return;
        }
        open(start, end, AbstractTransferHandler.mode, flags);
    }
    public final String toString(){
        // Label text is appended only when index lies within the table bounds.
        return ((index >= 0) && (index < Labels.table.length)) ? StringDecoder.decode("") + Labels.table[index].text : StringDecoder.decode("");
    }
}
