package app.util;

public final class GranuleDecoder extends AbstractTransferHandler {
    public int index;

    public final void decodeBlock(int i, int n, int n2) {
        super.resetState();
        this.matchCount = n;
        this.matchStart = n2;
        this.currentSize = ActionTypes.translateAndGet(n);
        this.index = i;
    }

    public final void decode() {
        doWork();
        if (AbstractTransferHandler.isHalted()) {
            if (Session.active) {
                AbstractTransferHandler.notifyHalted(true);
                return;
            }
        } else {
            prepare();
            if (!AbstractTransferHandler.busy && Session.current().ready) {
                abort();
                return;
            }
            if (matchCount == ActionTypes.defaultType
                    && (currentSize || matchStart == ActionTypes.defaultStart)) {
                if (Session.autoRetry
                        && Connection.isOpen()
                        && Session.attemptCount() < 5
                        && !ActionTypes.isBlocked(ActionTypes.defaultType)) {
                    AbstractTransferHandler.retry();
                    return;
                }
                submit(index, build(Session.firstArgument, Session.secondArgument, Session.thirdArgument));
                finish(-1);
                return;
            }
            process(matchCount, matchStart, AbstractTransferHandler.defaultSource,
                    AbstractTransferHandler.defaultTarget);
        }
    }

    public final String toString() {
        // Empty when the index falls outside the label table
        return index >= 0 && index < Labels.text.length
                ? new StringBuffer().append(SD.d("")).append(Labels.text[index].value).toString()
                : SD.d("");
    }
}
