package app.ui;

public final class GoalTracker {
    public static int cursor;
    static {
        Static.regClass(24);
        cinitclone();
    }
    private static IntVector records;
    public static void cinitclone(){
        records = new IntVector();
        cursor = -1;
    }
    public static IntVector describe() {
        IntVector vec = new IntVector();
        for (int i = 0; i < records.size(); i++) {
            Storage r = (Storage) records.elementAt(i);
            vec.addElement(i + "" + (r.Playfield.name) + StringDecoder.decode("") + r.FrameDecoder);
            if (r.label > 0) {
                vec.addElement(StringDecoder.decode("") + r.label3 + "" + r.label + StringDecoder.decode("") + r.busy);
            }
            if (r.Token > 0) {
                vec.addElement(StringDecoder.decode("") + r.debugMode + "" + r.Token + StringDecoder.decode("") + r.iconImage);
            }
        }
        return vec;
    }
    public static void update(SpriteDef spriteDef, String string) {
        Storage r;
        if ((r = Storage.create(spriteDef, string)) != null) {
            for (int i = 0; i < records.size(); i++) {
                if (((Storage) records.elementAt(i)).Playfield.id == (spriteDef.id)) {
                    records.setElementAt(r, i);
                    return;
                }
            }
            records.addElement(r);
        }
    }
    public static boolean anyOpen() {
        for (int i = 0; i < records.size(); i++) {
            if (((Storage) records.elementAt(i)).isFull()) {
                return true;
            }
        }
        return false;
    }
    public static void collect(String string) {
        IntVector v = new IntVector();
        Storage r;
        for (int i = 0; i < records.size(); i++) {
            if ((r = (Storage) records.elementAt(i)).hasData()) {
                v.addElement(r);
            }
        }
        if (v.size() > 0) {
            if (v.size() == 1) {
                r = (Storage) v.firstElement();
                SessionHandler.getInstance().sendMessage(StringDecoder.decode(""), string);
                SessionHandler.getInstance().sendMessage(StringDecoder.decode("") + r.Playfield.name, string);
                SessionHandler.getInstance().sendMessage(StringDecoder.decode("") + r.FrameDecoder + StringDecoder.decode("") + r.FrameDecoder + StringDecoder.decode(""), string);
            } else {
                Storage r1 = (Storage) v.elementAt(0);
                Storage r2 = (Storage) v.elementAt(1);
                SessionHandler.getInstance().sendMessage(StringDecoder.decode(""), string);
                SessionHandler.getInstance().sendMessage(StringDecoder.decode("") + r1.Playfield.name + StringDecoder.decode("") + r2.Playfield.name, string);
                SessionHandler.getInstance().sendMessage(StringDecoder.decode("") + r1.FrameDecoder + StringDecoder.decode("") + r2.FrameDecoder + StringDecoder.decode("") + r1.FrameDecoder + StringDecoder.decode("") + r2.FrameDecoder + "", string);
            }
        }
        if (anyOpen()) {
            SessionHandler.getInstance().sendMessage(StringDecoder.decode(""), string);
        }
        SessionHandler.getInstance().sendMessage(StringDecoder.decode(""), string);
    }
    public static void removeSprite(SpriteDef spriteDef) {
        for (int i = 0; i < records.size(); i++) {
            if (((Storage) records.elementAt(i)).Playfield.id == (spriteDef.id)) {
                records.removeElementAt(i);
                return;
            }
        }
    }
    public static Storage findById(short id) {
        for (int i = 0; i < records.size(); i++) {
            Storage r;
            if ((r = (Storage) records.elementAt(i)).Playfield.id == id) {
                return r;
            }
        }
        return null;
    }
    public static String summary() {
        boolean bl, bl2;
        int n;
        if (records.size() == 0) {
            return "";
        }
        if (cursor >= records.size() || cursor < 0) {
            cursor = 0;
        }
        Storage r;
        n = cursor;
        // advance the cursor round the list once, stopping at the first ready or open record
        do {
            bl = (r = (Storage) records.elementAt(cursor = (cursor + 1) % records.size())).hasData();
            bl2 = r.isFull();
            if (bl && bl2) {
                return "" + (GameData.map) + StringDecoder.decode("") + r.FrameDecoder + " " + (r.debugMode) + "" + r.Token + StringDecoder.decode("") + r.label3 + "" + r.label + StringDecoder.decode("");
            }
            if (bl) {
                return "" + (GameData.map) + StringDecoder.decode("") + r.FrameDecoder + " " + (r.debugMode) + "" + r.Token + StringDecoder.decode("");
            }
            if (bl2) {
                return "" + (GameData.map) + StringDecoder.decode("") + r.FrameDecoder + " " + (r.label3) + "" + r.label + StringDecoder.decode("");
            }
        } while (n != cursor);
        return "";
    }
    public static Storage findByName(String string) {
        for (int i = 0; i < records.size(); i++) {
            Storage r;
            if ((r = (Storage) records.elementAt(i)).FrameDecoder.equals(string)) {
                return r;
            }
        }
        return null;
    }
    public static void report(String string) {
        for (int i = 0; i < records.size(); i++) {
            Storage r;
            if (GameData.lookup((r = (Storage) records.elementAt(i)).Playfield.id) == null) continue;
            boolean bl = r.hasData();
            boolean bl2 = r.isFull();
            if (bl && bl2) {
                SessionHandler.getInstance().sendMessage(StringDecoder.decode("") + r.FrameDecoder + " " + (r.Playfield.name) + StringDecoder.decode("") + r.debugMode + "" + r.Token + StringDecoder.decode("") + r.label3 + "" + r.label + StringDecoder.decode("") + r.busy() + StringDecoder.decode(""), string);
                continue;
            }
            if (bl) {
                SessionHandler.getInstance().sendMessage(StringDecoder.decode("") + r.FrameDecoder + " " + (r.Playfield.name) + StringDecoder.decode("") + r.debugMode + "" + r.Token + StringDecoder.decode("") + r.busy() + StringDecoder.decode(""), string);
                continue;
            }
            if (!bl2) continue;
            SessionHandler.getInstance().sendMessage(StringDecoder.decode("") + r.FrameDecoder + " " + (r.Playfield.name) + StringDecoder.decode("") + r.label3 + "" + r.label + StringDecoder.decode("") + r.busyCount(), string);
        }
    }
    public static void clears() {
        records = null;
        cursor = 0;
    }
}
