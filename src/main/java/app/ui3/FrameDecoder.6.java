package app.ui3;

public final class FrameDecoder extends AbstractTransferHandler {

    private long RefreshTask;

    public final String toString() {
        return StringDecoder.decode("");
    }

    protected final void active() {
        if (AbstractTransferHandler.isReady()) {
            AbstractTransferHandler.setBusy(true);
            AbstractTransferHandler.setDelay(1500L);
            return;
        }
        if (BitPacker != AbstractDispatcher.state || bufferIndex != AbstractDispatcher.cache) {
            scheduleFrame(BitPacker, bufferIndex, targetMode, targetLimit);
            return;
        }
        if (FrameChannel.getCurrent().frameOffset != FrameSettings.offset || FrameChannel.getCurrent().frameSize != FrameSettings.size) {
            // an unset target takes the current values, otherwise move towards the target
            if (FrameSettings.offset == -1 || FrameSettings.size == -1) {
                FrameSettings.offset = FrameChannel.getCurrent().frameOffset;
                FrameSettings.size = FrameChannel.getCurrent().frameSize;
            } else {
                FrameChannel.scheduleFrame(FrameSettings.offset, FrameSettings.size);
            }
            AbstractTransferHandler.setDelay(500L);
            return;
        }

        FrameSettings.screen.updateFrontier();

        // report at most once every 30 seconds
        if (System.currentTimeMillis() - RefreshTask >= 30000L) {
            FrameSettings.reportOnce(StringDecoder.decode(""));
            RefreshTask = System.currentTimeMillis();
        }
    }

    public final void reset() {
        super.initialize();
        // fall back to the default target when any part is unset
        if (FrameSettings.mode == -1 || FrameSettings.offset == -1 || FrameSettings.size == -1) {
            FrameSettings.mode = 70;
            FrameSettings.offset = 1500;
            FrameSettings.size = 528;
        }
        BitPacker = FrameSettings.mode;
        bufferIndex = FrameSettings.cacheIndex;
        frameTime = AbstractDispatcher.getTime(FrameSettings.mode);
    }

}
