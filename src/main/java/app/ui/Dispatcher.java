package app.ui;

public final class Dispatcher implements Runnable
{
    Dispatcher() {}

    public final void run() {
        try {
            BufferedTask xTask = BufferedTask.fetch();
            int iGroup = 0;
            while (iGroup < xTask.entries.length) {
                Glyph xGlyph;
                if(Playfield.isVisible(xGlyph = xTask.entries[iGroup])) {
                    FrameDecoder.get().draw(xGlyph.index, 1);
                }
                iGroup++;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
