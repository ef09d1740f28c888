/*
 * Tests whether a stored point lies inside the area described by app.ui3.Range; creating an
 * instance records, in a static field shared by all instances, a matching Candidate from
 * Range.frameDelays.
 */
package game;

public final class Session {

    public int ScrollLayout;
    public int FrameDecoder;
    public int offsetX = 0;
    public byte label3 = 0;
    public int busy;

    static {
        game.Static.regClass(36);
        cinitclone();
    }
    public static Candidate TokenWriter;

    public final boolean animate() {
        if (this.ScrollLayout < app.ui3.Range.minX)
            return false;
        if (this.ScrollLayout > app.ui3.Range.minX + app.ui3.Range.width)
            return false;
        if (this.FrameDecoder < app.ui3.Range.minY)
            return false;
        // Edges are inclusive, and the bottom allows 30 extra units, so a y equal to minY plus
        // height plus 30 still passes.
        if (this.FrameDecoder > app.ui3.Range.minY + app.ui3.Range.height + 30)
            return false;
        // A recorded Candidate with indexTable 8 rejects every point.
        if (TokenWriter != null && TokenWriter.indexTable == 8)
            return false;
        return true;
    }

    public Session(int ScrollLayout, int FrameDecoder) {
        this.ScrollLayout = ScrollLayout;
        this.FrameDecoder = FrameDecoder;
        // If several entries have PollingWorker 202 the last one wins; if none match, the earlier
        // value stays.
        for (int iterator = 0; iterator < app.ui3.Range.frameDelays.size(); iterator++) {
            Candidate Candidate;
            if ((Candidate = (game.Candidate) app.ui3.Range.frameDelays.elementAt(iterator)).PollingWorker == 202) {
                TokenWriter = Candidate;
            }
        }
    }

    // Empty hook invoked from the static initializer.
    public static void cinitclone() {}

    public static void clears() {
        TokenWriter = null;
    }
}
