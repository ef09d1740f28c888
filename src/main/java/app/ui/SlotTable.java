package app.ui;

/**
 * Registry of {@link Section} instances keyed by their id.
 */
public final class SlotTable {
    private static SyncHashtable table;

    static {
        Static.regClass(73);
        cinitclone();
    }

    public static void cinitclone() {
        table = new SyncHashtable();
    }

    /**
     * Registers a section in the table using its id as key.
     *
     * @param section the section to register
     */
    public static void register(Section section) {
        // A second section with the same id replaces the earlier entry.
        table.put(new Short(section.tag), section);
    }

    /**
     * Looks up the section with the given id.
     *
     * @param uid the section id to look up
     * @return the section registered under that id
     */
    public static Section lookup(short uid) {
        // Returns null when no section is registered under uid.
        return (Section) table.get(new Short(uid));
    }

    /**
     * Releases the table.
     */
    public static void clears() {
        // After this, register and lookup throw NullPointerException until cinitclone runs again.
        table = null;
    }
}
