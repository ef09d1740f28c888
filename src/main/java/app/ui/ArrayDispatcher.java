package app.ui;

public final class ArrayDispatcher implements Runnable
{
    ArrayDispatcher() {}

    /**
     * Draws each visible glyph of the player; any exception, a missing player included, is printed
     * and ends this pass.
     */
    public final void run() {
        try {
            BufferedTask xTask = BufferedTask.current();
            int iGroup = 0;
            while (iGroup < xTask.glyphs.length) {
                Glyph xGlyph;
                if(SpriteDefRegistry.isVisible(xGlyph = xTask.glyphs[iGroup])) {
                    Engine.getInstance().draw(xGlyph.id, 1);
                }
                iGroup++;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
