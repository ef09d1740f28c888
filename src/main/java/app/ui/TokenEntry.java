package app.ui;

/**
 * Binds a token code, position and length to the writer that paints it.
 */
public final class TokenEntry {
    public int position;
    public int offset;
    public short code;
    public String text;
    public boolean busy;
    public BufferedTask writer;
    public int count;
    /** The entries. */
    public static final IntVector entries = new IntVector();

    public TokenEntry(int position, byte tokenCode, String label, boolean busy) {
        this.position = position;
        this.busy     = busy;
        // Codes outside 0 to 6 match no case, so code stays 0.
        switch(tokenCode) {
            case 0: code = 647;  break;
            case 1: code = 1182; break;
            case 2: code = 1181; break;
            case 3: code = 643;  break;
            case 4: code = 645;  break;
            case 5: code = 676;  break;
            case 6: code = 1119; break;
        }
        text = label;
        // An entry at the player's id is bound to the player; any other id takes its actor from
        // GameData.
        if (position == BufferedTask.current().id) {
            writer = BufferedTask.current();
        } else {
            writer = GameData.find(position);
        }
    }

    /**
     * This form sets no position, busy flag or writer, so position stays 0 and writer stays null
     * until assigned.
     */
    public TokenEntry(byte tokenCode, int offset, String cedName, int length) {
        switch(tokenCode) {
            case 0: code = 647;  break;
            case 1: code = 1182; break;
            case 2: code = 1181; break;
            case 3: code = 643;  break;
            case 4: code = 645;  break;
            case 5: code = 676;  break;
            case 6: code = 1119; break;
        }
        this.text = cedName;
        this.offset = offset;
        this.count = length;
    }

    /** Clears the writer of the first entry at [pos]. */
    public static void remove(int pos) {
        // Only the first entry with a matching position loses its writer; later entries at the
        // same position keep theirs.
        for (int i = 0; i < entries.size(); i++) {
            TokenEntry t = (TokenEntry) entries.elementAt(i);
            if (t.position == pos) {
                t.writer = null;
                return;
            }
        }
    }

    /**
     * Rebinds every entry's writer from GameData by its position.
     */
    public static void clearAll() {
        for (int i = 0; i < entries.size(); i++) {
            TokenEntry t = (TokenEntry) entries.elementAt(i);
            if (t.position != BufferedTask.current().id) {  // entries at the player's id keep their writer
                t.writer = GameData.find(t.position);
            }
        }
    }
}
