/*
 * Keeps one lazily created instance holding an ordered list of TextLog entries, a cursor into that
 * list, and a separate list of name strings. The constructor seeds four entries and gives each its
 * first messages. log finds an entry by its text or appends a new one. The cursor wraps at both
 * ends when stepped, and current reads the entry under it.
 */
package app.ui;

public final class NavigationHistory {

    public IntVector history = new IntVector();
    private static NavigationHistory instance;
    public IntVector names = new IntVector();
    public int index = 0;
    public static boolean closed;
    public static boolean paused;
    public static boolean debugMode;
    public static boolean active;

    static {
        Static.regClass(22);
        cinitclone();
    }

    public NavigationHistory() {
        history.addElement(new TextLog(Texts.labelsF[0], 0));
        history.addElement(new TextLog(Texts.labelsG[0], 1));
        history.addElement(new TextLog(Texts.labelsH[0], 3));
        history.addElement(new TextLog(Texts.labelsI[0], 4));
        // Messages are added only after all four entries exist, each fetched back by its label.
        TextLog entry = find(Texts.labelsH[0]);
        entry.addMessage("c8" + Texts.labelsH[1]);
        entry.addMessage("c8" + Texts.labelsH[2]);
        entry.addMessage("c8" + Texts.labelsH[3]);
        entry = find(Texts.labelsG[0]);
        entry.addMessage("c8" + Texts.labelsG[1]);
        entry = find(Texts.labelsI[0]);
        entry.addMessage("c8" + Texts.labelsI[1]);
        entry = find(Texts.labelsF[0]);
        entry.addMessage("c8" + Texts.labelsF[1]);
    }

    /**
     * An unknown name gets a new entry appended after the seeded ones, so later lookups of that
     * name find it.
     */
    public final void log(String name, String key, String value) {
        TextLog entry = find(name);
        
        if (entry == null) {
            entry = create(name);
        }

        entry.addEntry(key, value);
    }

    /**
     * The first call builds the seeded history; after resetInstance or clears, the next call
     * builds a fresh one.
     */
    public static NavigationHistory getInstance() {
        if (instance == null) {
            instance = new NavigationHistory();
        }

        return instance;
    }

    /**
     * index must lie in 0..size-1; next, previous and toEnd keep it there for a non-empty list,
     * but setIndex does not check it.
     */
    public final TextLog current() {
        return (TextLog) history.elementAt(index);
    }

    /**
     * With 5 entries, index 4 becomes 5, which exceeds 4, so it wraps to 0.
     */
    public final void next() {
        index++;

        if (index > (history.size() - 1)) {
            index = 0;
        }
    }

    public final void setIndex(int idx) {
        index = idx;
    }

    public final void toEnd() {
        index = history.size() - 1;
    }

    /**
     * From 0 it goes to -1 and wraps to size-1.
     */
    public final void previous() {
        index--;
        
        if (index < 0) {
            index = (history.size() - 1);
        }
    }

    public static void resetInstance() {
        instance = null;
    }

    public static void cinitclone() {}
    
    /**
     * Unlike resetInstance, this also resets the four static flags.
     */
    public static void clears() {
        instance = null;
        closed = false;
        paused = false;
        debugMode = false;
        active = false;
    }

    /**
     * Only the first match is removed, because register never adds a duplicate.
     */
    public final void unregister(String name) {

        for (int i = 0; i < names.size(); i++) {
            
            if (((String) names.elementAt(i)).equals(name)) {
                names.removeElementAt(i);
                return;
            }
        }
    }

    /**
     * Scans in insertion order and returns the first entry whose text equals name, or null.
     */
    public final TextLog find(String name) {
        for (int i = 0; i < history.size(); i++) {
            TextLog entry = (TextLog) history.elementAt(i);
            if (entry.text.equals(name)) {
                return entry;
            }
        }

        return null;
    }

    public final boolean contains(String name) {
        for (int i = 0; i < names.size(); i++) {
            if (((String) names.elementAt(i)).equals(name)) {
                return true;
            }
        }

        return false;
    }

    public final void register(String name) {
        for (int i = 0; i < names.size(); i++) {
            if (((String) names.elementAt(i)).equals(name)) {
                return;
            }
        }

        names.addElement(name);
    }

    /**
     * No duplicate check happens here, so log calls find first.
     */
    public final TextLog create(String name) {
        TextLog entry = new TextLog(name, 2);
        if (!Settings.silent) {
            entry.addMessage("c2" + Texts.suffix);
        }
        history.addElement(entry);
        return entry;
    }

    /**
     * Points the cursor at the entry's position in history.
     */
    public final void updateMembership(TextLog entry) {
        index = history.indexOf(entry);
    }
}
