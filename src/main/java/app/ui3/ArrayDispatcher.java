/*
 * Takes one buffered task and, for each glyph in its frameDelays array that GlyphAnimation.animate
 * accepts, calls updateFrontier with that glyph's offsetX and 1; exceptions are printed, not
 * rethrown.
 */
package app.ui3;

public final class ArrayDispatcher implements Runnable {

    ArrayDispatcher() {
    }

    @Override
    public final void run() {
        try {
            BufferedTask task = BufferedTask.takeTask();
            for (int i = 0; i < task.frameDelays.length; i++) {
                Glyph cmd;
                if (GlyphAnimation.animate(cmd = task.frameDelays[i])) {
                    FrameEngine.getInstance().updateFrontier(cmd.offsetX, 1);
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
