package f;

/**
 * An entry with a position, a code chosen by its type, text and an owner.
 */
public final class TokenEntry {

    /**
     * The position of the entry.
     */
    public int position;

    /**
     * The length of the entry.
     */
    public int length;

    /**
     * The ID of the entry.
     */
    public int id;

    /**
     * The code chosen by the entry's type.
     */
    public short code;

    /**
     * The text of the entry.
     */
    public String text;

    /**
     * Whether the entry is flagged.
     */
    public boolean flagged;

    /**
     * The owner of the entry.
     */
    public Owner owner;

    /**
     * Creates a new entry with the given position, type, text, and flagged status.
     * The owner is the current owner if the position matches it, else it is looked up.
     *
     * @param pos     the position of the entry
     * @param type    the type of the entry
     * @param text    the text of the entry
     * @param flagged whether the entry is flagged
     */
    public TokenEntry(int pos, byte type, String text, boolean flagged) {

        // The position is stored before the owner lookup below, which compares it with the current
        // owner's position.
        this.position = pos;
        this.flagged = flagged;

        // Types outside 0 to 6 leave the code at 0; this table must stay in step with the one in
        // the other constructor.
        switch (type) {
            case 0:
                this.code = 647;
                break;
            case 1:
                this.code = 1182;
                break;
            case 2:
                this.code = 1181;
                break;
            case 3:
                this.code = 643;
                break;
            case 4:
                this.code = 645;
                break;
            case 5:
                this.code = 676;
                break;
            case 6:
                this.code = 1119;
                break;
        }
        this.text = text;
        // Entries at the current owner's position take that owner directly; any other position is
        // resolved through the registry.
        if (pos == Owner.getCurrent().position) {
            this.owner = Owner.getCurrent();
        } else {
            this.owner = Registry.findOwner(pos);
        }
    }

    /**
     * Creates a new entry with the given type, ID, text, and length.
     *
     * @param type the type of the entry
     * @param id   the ID of the entry
     * @param text the text of the entry
     * @param len  the length of the entry
     */
    public TokenEntry(byte type, int id, String text, int len) {

        // This constructor sets no position or owner, so both keep their defaults of 0 and null.
        switch (type) {
            case 0:
                this.code = 647;
                break;
            case 1:
                this.code = 1182;
                break;
            case 2:
                this.code = 1181;
                break;
            case 3:
                this.code = 643;
                break;
            case 4:
                this.code = 645;
                break;
            case 5:
                this.code = 676;
                break;
            case 6:
                this.code = 1119;
                break;
        }
        this.text = text;
        this.id = id;
        this.length = len;
    }

    /**
     * Clears the owner of the first entry with the given position.
     *
     * @param pos the position of the entry to clear
     */
    public static void clearPosition(int pos) {

        // Only the first match is cleared; later entries sharing the position keep their owners.
        for (int i = 0; i < Registry.entries.size(); i++) {
            TokenEntry entry;
            // Registry entries are cast to TokenEntry, so anything else stored there throws
            // ClassCastException.
            if ((entry = (TokenEntry) Registry.entries.elementAt(i)).position == pos) {
                entry.owner = null;
                break;
            }

        }
    }

    /**
     * Looks up the owner again for every entry whose position is not the current owner's.
     */
    public static void clearAll() {

        for (int i = 0; i < Registry.entries.size(); i++) {
            TokenEntry entry;
            // Entries at the current owner's position are skipped and keep whatever owner they
            // already hold.
            if ((entry = (TokenEntry) Registry.entries.elementAt(i)).position != Owner.getCurrent().position) {
                entry.owner = Registry.findOwner(entry.position);
            }
        }

    }


}
