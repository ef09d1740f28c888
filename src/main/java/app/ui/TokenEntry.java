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
    public TokenWriter writer;
    public int count;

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
        // An entry at the quantum writer's position is bound to that shared writer; any other
        // position takes its writer from IM.
        if (position == TokenWriter.quantumWriter().position) {
            writer = TokenWriter.quantumWriter();
        } else {
            writer = IM.getWriter(position);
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
        for (int i = 0; i < IM.array.size(); i++) {
            TokenEntry t = (TokenEntry) IM.array.elementAt(i);
            if (t.position == pos) {
                t.writer = null;
                return;
            }
        }
    }

    /**
     * Rebinds every entry's writer from IM by its position.
     */
    public static void clearAll() {
        for (int i = 0; i < IM.array.size(); i++) {
            TokenEntry t = (TokenEntry) IM.array.elementAt(i);
            if (t.position != TokenWriter.quantumWriter().position) {  // entries at the quantum writer's position keep their writer
                t.writer = IM.getWriter(t.position);
            }
        }
    }
}
