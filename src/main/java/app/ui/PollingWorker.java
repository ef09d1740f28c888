package app.ui;

public final class PollingWorker implements Runnable {

    private final int mode;

    PollingWorker(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        int polledIndex = -1;
        final BufferedTask bufferedTask = GameData.nearest(13);
        if (bufferedTask == null || bufferedTask.mode == 15) {
            // without a usable task only these actions fall back to an index
            if (ActionState.current == 99 || ActionState.current == 103 || ActionState.current == 134 || ActionState.current == 135 || ActionState.current == 136 || ActionState.current == 137) {
                polledIndex = GameData.idOf(37);
                if (polledIndex < 0) {
                    polledIndex = GameData.idOf(35);
                    if (polledIndex < 0) {
                        return;
                    }
                }
            } else {
                return;
            }
        } else if (Math.abs(bufferedTask.x - BufferedTask.current().x) > 22 || Math.abs(bufferedTask.y - BufferedTask.current().y) > 22) {
            BufferedTask.walkTo(bufferedTask.x, bufferedTask.y);
        }
        Engine.getInstance().bufferIndex(this.mode, polledIndex);
        GameScreen.getInstance().repaint();
        try {
            Thread.sleep(100L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
