/*
 * Builds entries that carry a label code and a text, plus either a playfield id with an element
 * token or a frame and debug pair. The first constructor resolves the token at creation; the
 * second leaves token null and Playfield zero. The static methods scan the shared
 * TokenTable.entries list: one clears a single entry's token, and the other looks tokens up again
 * for entries not tied to the active element.
 */
package b;

public final class TokenEntry {
    public int debugMode;
    public int FrameDecoder;

    public short label;
    public String label3;

    public ElementLookupTask token;

    public int Playfield;

    public boolean paused;

    public TokenEntry(int Playfield, byte label, String label3, boolean paused) {
        this.Playfield = Playfield;
        this.paused = paused;

        // Maps label bytes 0 through 6 onto fixed codes; any other byte has no case, so label
        // keeps its default of 0.
        switch (label) {
            case 0:
                this.label = 647;
                break;
            case 1:
                this.label = 1182;
                break;
            case 2:
                this.label = 1181;
                break;
            case 3:
                this.label = 643;
                break;
            case 4:
                this.label = 645;
                break;
            case 5:
                this.label = 676;
                break;
            case 6:
                this.label = 1119;
                break;
        }

        this.label3 = label3;

        // Reuse the active element when the id matches it, otherwise look it up
        if (Playfield == ElementLookupTask.active().id) {
            this.token = ElementLookupTask.active();
        } else {
            this.token = TokenTable.lookup(Playfield);
        }

    }

    public TokenEntry(byte label, int FrameDecoder, String label3, int debugMode) {
        // Uses the same mapping as the first constructor; token and Playfield are not assigned
        // here.
        switch (label) {
            case 0:
                this.label = 647;
                break;
            case 1:
                this.label = 1182;
                break;
            case 2:
                this.label = 1181;
                break;
            case 3:
                this.label = 643;
                break;
            case 4:
                this.label = 645;
                break;
            case 5:
                this.label = 676;
                break;
            case 6:
                this.label = 1119;
                break;
        }

        this.label3 = label3;
        this.FrameDecoder = FrameDecoder;
        this.debugMode = debugMode;

    }

    /**
     * Only the first entry whose Playfield matches loses its token; later duplicates are
     * untouched, and a missing id changes nothing.
     */
    public static void release(int Playfield) {

        for (int i = 0; i < TokenTable.entries.size(); i++) {

            TokenEntry temp;

            if ((temp = (TokenEntry) TokenTable.entries.elementAt(i)).Playfield == Playfield) {
                temp.token = null;
                return;
            }
        }
    }

    public static void releaseAll() {
        for (int i = 0; i < TokenTable.entries.size(); i++) {

            TokenEntry _this;

            // Entries whose Playfield equals the active element id are skipped; every other entry,
            // including one cleared by release, gets a fresh TokenTable lookup.
            if ((_this = (TokenEntry) TokenTable.entries.elementAt(i)).Playfield != ElementLookupTask.active().id) {
                _this.token = TokenTable.lookup(_this.Playfield);
            }
        }
    }
}
