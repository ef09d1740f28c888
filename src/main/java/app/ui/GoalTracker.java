package app.ui;

public final class GoalTracker {
    public static int cursor;
    static {
        // Every method here needs records set, so cinitclone must run again after clears().
        Static.regClass(24);
        cinitclone();
    }
    private static IntVector records;
    public static void cinitclone(){
        records = new IntVector();
        cursor = -1;
    }
    /**
     * Each record gives a line starting with its index. It gives one more line when its maximum is
     * set and another when its minimum is set (values above 0).
     */
    public static IntVector describe() {
        IntVector vec = new IntVector();
        for (int i = 0; i < records.size(); i++) {
            Storage r = (Storage) records.elementAt(i);
            vec.addElement(i + "" + (r.sprite.name) + StringDecoder.decode("") + r.title);
            if (r.maxSet > 0) {
                vec.addElement(StringDecoder.decode("") + r.label3 + "" + r.maxSet + StringDecoder.decode("") + r.max);
            }
            if (r.minSet > 0) {
                vec.addElement(StringDecoder.decode("") + r.debugMode + "" + r.minSet + StringDecoder.decode("") + r.min);
            }
        }
        return vec;
    }
    /**
     * There is at most one record per sprite id. A new record replaces the old one in its place,
     * and a null from Storage.create changes nothing.
     */
    public static void update(SpriteDef spriteDef, String string) {
        Storage r;
        if ((r = Storage.create(spriteDef, string)) != null) {
            for (int i = 0; i < records.size(); i++) {
                if (((Storage) records.elementAt(i)).sprite.id == (spriteDef.id)) {
                    records.setElementAt(r, i);
                    return;
                }
            }
            records.addElement(r);
        }
    }
    public static boolean anyOpen() {
        for (int i = 0; i < records.size(); i++) {
            if (((Storage) records.elementAt(i)).isOverMax()) {
                return true;
            }
        }
        return false;
    }
    /**
     * Only the first two records under their minimum are named, however many there are. A line
     * follows if any record is over its maximum, and the closing line is always sent.
     */
    public static void collect(String string) {
        IntVector v = new IntVector();
        Storage r;
        for (int i = 0; i < records.size(); i++) {
            if ((r = (Storage) records.elementAt(i)).isUnderMin()) {
                v.addElement(r);
            }
        }
        if (v.size() > 0) {
            if (v.size() == 1) {
                r = (Storage) v.firstElement();
                SessionHandler.getInstance().sendMessage(StringDecoder.decode(""), string);
                SessionHandler.getInstance().sendMessage(StringDecoder.decode("") + r.sprite.name, string);
                SessionHandler.getInstance().sendMessage(StringDecoder.decode("") + r.title + StringDecoder.decode("") + r.title + StringDecoder.decode(""), string);
            } else {
                Storage r1 = (Storage) v.elementAt(0);
                Storage r2 = (Storage) v.elementAt(1);
                SessionHandler.getInstance().sendMessage(StringDecoder.decode(""), string);
                SessionHandler.getInstance().sendMessage(StringDecoder.decode("") + r1.sprite.name + StringDecoder.decode("") + r2.sprite.name, string);
                SessionHandler.getInstance().sendMessage(StringDecoder.decode("") + r1.title + StringDecoder.decode("") + r2.title + StringDecoder.decode("") + r1.title + StringDecoder.decode("") + r2.title + "", string);
            }
        }
        if (anyOpen()) {
            SessionHandler.getInstance().sendMessage(StringDecoder.decode(""), string);
        }
        SessionHandler.getInstance().sendMessage(StringDecoder.decode(""), string);
    }
    /**
     * Only the first record with the id is removed; update keeps at most one per id.
     */
    public static void removeSprite(SpriteDef spriteDef) {
        for (int i = 0; i < records.size(); i++) {
            if (((Storage) records.elementAt(i)).sprite.id == (spriteDef.id)) {
                records.removeElementAt(i);
                return;
            }
        }
    }
    public static Storage findById(short id) {
        for (int i = 0; i < records.size(); i++) {
            Storage r;
            if ((r = (Storage) records.elementAt(i)).sprite.id == id) {
                return r;
            }
        }
        return null;
    }
    /**
     * Each call resumes after the record last reported, so repeated calls cycle through the
     * records in need. With 3 records and cursor 0 it checks 1, 2, then 0. It returns empty after
     * a full turn finds none, or at once when the list is empty.
     */
    public static String summary() {
        boolean bl, bl2;
        int n;
        if (records.size() == 0) {
            return "";
        }
        // A cursor out of range (-1 at start, 0 after clears, or past the end after removals)
        // restarts at 0. The first record checked is then index 1, or 0 when there is only one
        // record.
        if (cursor >= records.size() || cursor < 0) {
            cursor = 0;
        }
        Storage r;
        n = cursor;
        // advance the cursor round the list once, stopping at the first ready or open record
        do {
            bl = (r = (Storage) records.elementAt(cursor = (cursor + 1) % records.size())).isUnderMin();
            bl2 = r.isOverMax();
            if (bl && bl2) {
                return "" + (GameData.map) + StringDecoder.decode("") + r.title + " " + (r.debugMode) + "" + r.minSet + StringDecoder.decode("") + r.label3 + "" + r.maxSet + StringDecoder.decode("");
            }
            if (bl) {
                return "" + (GameData.map) + StringDecoder.decode("") + r.title + " " + (r.debugMode) + "" + r.minSet + StringDecoder.decode("");
            }
            if (bl2) {
                return "" + (GameData.map) + StringDecoder.decode("") + r.title + " " + (r.label3) + "" + r.maxSet + StringDecoder.decode("");
            }
        } while (n != cursor);
        return "";
    }
    public static Storage findByName(String string) {
        for (int i = 0; i < records.size(); i++) {
            Storage r;
            if ((r = (Storage) records.elementAt(i)).title.equals(string)) {
                return r;
            }
        }
        return null;
    }
    public static void report(String string) {
        for (int i = 0; i < records.size(); i++) {
            Storage r;
            // Records whose item the player holds in no slot are skipped.
            if (GameData.lookup((r = (Storage) records.elementAt(i)).sprite.id) == null) continue;
            boolean bl = r.isUnderMin();
            boolean bl2 = r.isOverMax();
            if (bl && bl2) {
                SessionHandler.getInstance().sendMessage(StringDecoder.decode("") + r.title + " " + (r.sprite.name) + StringDecoder.decode("") + r.debugMode + "" + r.minSet + StringDecoder.decode("") + r.label3 + "" + r.maxSet + StringDecoder.decode("") + r.underMin() + StringDecoder.decode(""), string);
                continue;
            }
            if (bl) {
                SessionHandler.getInstance().sendMessage(StringDecoder.decode("") + r.title + " " + (r.sprite.name) + StringDecoder.decode("") + r.debugMode + "" + r.minSet + StringDecoder.decode("") + r.underMin() + StringDecoder.decode(""), string);
                continue;
            }
            if (!bl2) continue;
            SessionHandler.getInstance().sendMessage(StringDecoder.decode("") + r.title + " " + (r.sprite.name) + StringDecoder.decode("") + r.label3 + "" + r.maxSet + StringDecoder.decode("") + r.overMax(), string);
        }
    }
    public static void clears() {
        records = null;
        cursor = 0;
    }
}
