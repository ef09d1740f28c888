package app.ui;

public final class FrameDecoder extends AbstractTransferHandler {
    public int index;

    public final void setMode(int i, int l, int c) {
        super.reset();
        this.length = l;
        this.count = c;
        this.buffer = TokenWriter.createBuffer(l);
        this.index = i;
    }

    public final void advance() {
        clear();
        if (AbstractTransferHandler.isBusy()) {
            if (GameLoop.pauseRequested) {
                AbstractTransferHandler.setPaused(true);
                return;
            }
        } else {
            updateState();
            if (!AbstractTransferHandler.closed && GameLoop.current().active) {
                finish();
                return;
            } else {
                if (this.length == TokenWriter.limit && (this.buffer || this.count == TokenWriter.altLimit)) {
                    // Resume when the loop is enabled, the controller allows it and the depth is still low
                    if (!GameLoop.enabled || !Controller.isEnabled() || GameLoop.depth() >= 5 || TokenWriter.isBlocked(TokenWriter.limit)) {
                        dispatch(
                            this.index,
                            encodeFrames(GameLoop.frames, GameLoop.frames2, GameLoop.frames3)
                        );
                        setState(-1);
                    } else {
                        AbstractTransferHandler.resume();
                    }
                    return;
                }
                start(this.length, this.count, target, slot);
            }
        }
    }

    public final String toString() {
        return this.index >= 0 && this.index < FrameRegistry.entries.length ? new StringBuffer().append(StringDecoder.decode("")).append(FrameRegistry.entries[this.index].text).toString() : StringDecoder.decode("");
    }
}
