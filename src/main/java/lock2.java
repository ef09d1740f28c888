/*******************************************************************************
 * Singleton holding a list of TextLog entries with a current position,
 * plus a separate list of string references. Provides lookup by name,
 * cyclic navigation (next, prev, last), reference tracking (add, remove,
 * check) and creation of new entries.
 ******************************************************************************/
public final class lock2 {

    /**
     * Shared instance, built lazily by getInstance; resetIcon and clears set it to null so the
     * next getInstance call constructs a new one with the four default entries.
     */
    private static lock2 iconImage;
    public IntVector Playfield = new IntVector();
    /**
     * Position in Playfield read by current; next and prev wrap it around the list ends, while
     * setIndex and setIndexOf store a value without range checking.
     */
    public int FrameDecoder = 0;
    /**
     * Name list kept separate from Playfield; addUnique keeps it free of duplicates, and contains
     * and removeByName search it by string equality.
     */
    public IntVector AbstractTransferHandler = new IntVector();
    public static boolean bufferIndex=false, ready=false, busy=false, TokenWriter=false;

    static {
        Static.regClass(22);
        cinitclone();
    }

    public lock2() {
        // The four entries must be added before the find calls below, because find returns null
        // for a name not yet in Playfield.
        Playfield.addElement(new TextLog(Messages.titles[0], 0));
        Playfield.addElement(new TextLog(Messages.labels[0], 1));
        Playfield.addElement(new TextLog(Messages.codes[0], 3));

        Playfield.addElement(new TextLog(Messages.hints[0], 4));

        // The same entry is looked up once and given three captions in turn, each built as "c8"
        // followed by the next code string.
        TextLog entry;
        (entry = find(Messages.codes[0])).setCaption(
                new StringBuffer().append("c8").append(Messages.codes[1]).toString());
        entry.setCaption(new StringBuffer().append("c8").append(Messages.codes[2]).toString());
        entry.setCaption(new StringBuffer().append("c8").append(Messages.codes[3]).toString());

        find(Messages.labels[0]).setCaption(
                new StringBuffer().append("c8").append(Messages.labels[1]).toString());

        find(Messages.hints[0]).setCaption(
                new StringBuffer().append("c8").append(Messages.hints[1]).toString());

        find(Messages.titles[0]).setCaption(
                new StringBuffer().append("c8").append(Messages.titles[1]).toString());
    }

    public final TextLog current() {
        return (TextLog)this.Playfield.elementAt(this.FrameDecoder);
    }

    /**
     * With four entries and index 3, the increment gives 4, which is greater than 3, so the index
     * wraps to 0.
     */
    public final void next() {
        this.FrameDecoder++;
        if(this.FrameDecoder > this.Playfield.size() - 1) {
            this.FrameDecoder = 0;
        }
    }

    public final void setIndex(int index) {
        this.FrameDecoder = index;
    }

    public final void toLast() {
        this.FrameDecoder = this.Playfield.size() - 1;
    }

    /**
     * With four entries and index 0, the decrement gives -1, so the index wraps to the last
     * position, 3.
     */
    public final void prev() {
        this.FrameDecoder--;
        if(this.FrameDecoder < 0) {
            this.FrameDecoder = this.Playfield.size() - 1;
        }
    }

    public static void resetIcon() {
        iconImage = null;
    }

    /**
     * Only the first equal name is removed; the method returns right after it.
     */
    public final void removeByName(String name) {
        int i = 0;
        while(i < this.AbstractTransferHandler.size()) {
            if(((String)this.AbstractTransferHandler.elementAt(i)).equals(name)) {
                this.AbstractTransferHandler.removeElementAt(i);
                return;
            }

            ++i;
        }
    }

    /**
     * Matches on each entry's level field and returns the first match in list order, or null when
     * none matches.
     */
    public final TextLog find(String name) {
        int i = 0;
        while(i < this.Playfield.size()) {
            TextLog entry;
            if((entry = (TextLog)this.Playfield.elementAt(i)).level.equals(name)) {
                return entry;
            }

            ++i;
        }

        return null;
    }

    public final boolean contains(String name) {
        int i = 0;
        while(i < this.AbstractTransferHandler.size()) {
            if(((String)this.AbstractTransferHandler.elementAt(i)).equals(name)) {
                return true;
            }

            ++i;
        }

        return false;
    }

    public final void addUnique(String name) {
        int i = 0;
        while(i < this.AbstractTransferHandler.size()) {
            if(((String)this.AbstractTransferHandler.elementAt(i)).equals(name)) {
                return;
            }

            ++i;
        }

        this.AbstractTransferHandler.addElement(name);
    }

    /**
     * The new entry is appended at the end, and the current position is left unchanged; it gets
     * the "c2" caption only when the option flag is false.
     */
    public final TextLog create(String name) {
        TextLog entry = new TextLog(name, 2);
        if(!Options.AbstractTransferHandler) {
            entry.setCaption(new StringBuffer().append("c2").append(Messages.prefix).toString());
        }

        this.Playfield.addElement(entry);
        return entry;
    }

    /**
     * Reuses an existing entry with this name, creating one only when find returns null, so
     * repeated calls with the same name set pairs on one entry.
     */
    public final void add(String name, String key, String value) {
        TextLog entry;
        if((entry = this.find(name)) == null) {
            entry = this.create(name);
        }

        entry.setPair(key, value);
    }

    public final void setIndexOf(TextLog entry) {
        this.FrameDecoder = this.Playfield.indexOf(entry);
    }

    public static lock2 getInstance() {
        return iconImage == null ? (iconImage = new lock2()) : iconImage;
    }

    public static void cinitclone() {
    }

    /**
     * Drops the shared instance and resets all four static flags to false.
     */
    public static void clears() {
        iconImage = null;
        bufferIndex = false;
        ready = false;
        busy = false;
        TokenWriter = false;
    }
}
