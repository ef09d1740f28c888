package app.ui3;

public final class checksum {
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
            RecordSlot r = (RecordSlot) records.elementAt(i);
            vec.addElement(i + "" + (r.sprite.text) + StringDecoder.decode("") + r.label);
            if (r.count > 0) {
                vec.addElement(StringDecoder.decode("") + r.detail + "" + r.count + StringDecoder.decode("") + r.value);
            }
            if (r.extra > 0) {
                vec.addElement(StringDecoder.decode("") + r.note + "" + r.extra + StringDecoder.decode("") + r.tag);
            }
        }
        return vec;
    }
    public static void update(SpriteDef spriteDef, String string) {
        RecordSlot r;
        if ((r = RecordSlot.create(spriteDef, string)) != null) {
            for (int i = 0; i < records.size(); i++) {
                if (((RecordSlot) records.elementAt(i)).sprite.id == (spriteDef.id)) {
                    records.setElementAt(r, i);
                    return;
                }
            }
            records.addElement(r);
        }
    }
    public static boolean anyOpen() {
        for (int i = 0; i < records.size(); i++) {
            if (((RecordSlot) records.elementAt(i)).isOpen()) {
                return true;
            }
        }
        return false;
    }
    public static void collect(String string) {
        IntVector v = new IntVector();
        RecordSlot r;
        for (int i = 0; i < records.size(); i++) {
            if ((r = (RecordSlot) records.elementAt(i)).isReady()) {
                v.addElement(r);
            }
        }
        if (v.size() > 0) {
            if (v.size() == 1) {
                r = (RecordSlot) v.firstElement();
                ResourceReader.report(string, StringDecoder.decode(""));
                ResourceReader.report(string, StringDecoder.decode("") + r.sprite.text);
                ResourceReader.report(string, StringDecoder.decode("") + r.label + StringDecoder.decode("") + r.label + StringDecoder.decode(""));
            } else {
                RecordSlot r1 = (RecordSlot) v.elementAt(0);
                RecordSlot r2 = (RecordSlot) v.elementAt(1);
                ResourceReader.report(string, StringDecoder.decode(""));
                ResourceReader.report(string, StringDecoder.decode("") + r1.sprite.text + StringDecoder.decode("") + r2.sprite.text);
                ResourceReader.report(string, StringDecoder.decode("") + r1.label + StringDecoder.decode("") + r2.label + StringDecoder.decode("") + r1.label + StringDecoder.decode("") + r2.label + "");
            }
        }
        if (anyOpen()) {
            ResourceReader.report(string, StringDecoder.decode(""));
        }
        ResourceReader.report(string, StringDecoder.decode(""));
    }
    public static void removeSprite(SpriteDef spriteDef) {
        for (int i = 0; i < records.size(); i++) {
            if (((RecordSlot) records.elementAt(i)).sprite.id == (spriteDef.id)) {
                records.removeElementAt(i);
                return;
            }
        }
    }
    public static RecordSlot findById(short id) {
        for (int i = 0; i < records.size(); i++) {
            RecordSlot r;
            if ((r = (RecordSlot) records.elementAt(i)).sprite.id == id) {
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
        RecordSlot r;
        n = cursor;
        // advance the cursor round the list once, stopping at the first ready or open record
        do {
            bl = (r = (RecordSlot) records.elementAt(cursor = (cursor + 1) % records.size())).isReady();
            bl2 = r.isOpen();
            if (bl && bl2) {
                return "" + (FrameDecoder.describe().prefix) + StringDecoder.decode("") + r.label + " " + (r.note) + "" + r.extra + StringDecoder.decode("") + r.detail + "" + r.count + StringDecoder.decode("");
            }
            if (bl) {
                return "" + (FrameDecoder.describe().prefix) + StringDecoder.decode("") + r.label + " " + (r.note) + "" + r.extra + StringDecoder.decode("");
            }
            if (bl2) {
                return "" + (FrameDecoder.describe().prefix) + StringDecoder.decode("") + r.label + " " + (r.detail) + "" + r.count + StringDecoder.decode("");
            }
        } while (n != cursor);
        return "";
    }
    public static RecordSlot findByName(String string) {
        for (int i = 0; i < records.size(); i++) {
            RecordSlot r;
            if ((r = (RecordSlot) records.elementAt(i)).label.equals(string)) {
                return r;
            }
        }
        return null;
    }
    public static void report(String string) {
        for (int i = 0; i < records.size(); i++) {
            RecordSlot r;
            if (FrameDecoder.lookup((r = (RecordSlot) records.elementAt(i)).sprite.id) == null) continue;
            boolean bl = r.isReady();
            boolean bl2 = r.isOpen();
            if (bl && bl2) {
                ResourceReader.report(string, StringDecoder.decode("") + r.label + " " + (r.sprite.text) + StringDecoder.decode("") + r.note + "" + r.extra + StringDecoder.decode("") + r.detail + "" + r.count + StringDecoder.decode("") + r.readyInfo() + StringDecoder.decode(""));
                continue;
            }
            if (bl) {
                ResourceReader.report(string, StringDecoder.decode("") + r.label + " " + (r.sprite.text) + StringDecoder.decode("") + r.note + "" + r.extra + StringDecoder.decode("") + r.readyInfo() + StringDecoder.decode(""));
                continue;
            }
            if (!bl2) continue;
            ResourceReader.report(string, StringDecoder.decode("") + r.label + " " + (r.sprite.text) + StringDecoder.decode("") + r.detail + "" + r.count + StringDecoder.decode("") + r.openInfo());
        }
    }
    public static void clears() {
        records = null;
        cursor = 0;
    }
}
