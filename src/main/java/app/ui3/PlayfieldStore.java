/*
 * Keeps a static in-memory list of strings, each a label joined to a value by a separator, and
 * fills it from AssetBase when the class initializes. add, remove and clearAll change the list and
 * then write the whole list back through save. save uses the same count-then-strings layout that
 * cinitclone reads. lookup and numbered only read the list and never save.
 */
package app.ui3;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/**
 * 라벨과 값을 이어 붙인 문자열 목록을 AssetBase 에 읽고 쓰는 저장소.
 */
public class PlayfieldStore {

    /**
     * Shared by every method; holds String entries that are read from and saved to AssetBase.
     */
    private static IntVector list;

    static{
		Static.regClass(56);
        PlayfieldStore.cinitclone();
    }

    public static void cinitclone() {
        PlayfieldStore.list = new IntVector();
        PlayfieldStore.list.removeAllElements();
        try {
            byte[] data = app.ui3.AssetBase.read(StringDecoder.decode(""));
            // With no stored data the list stays empty.
            if (data != null) {
                ByteArrayInputStream bais = new ByteArrayInputStream(data);
                DataInputStream dis = new DataInputStream(bais);
                // The leading int is the entry count written by save; if a read fails partway, the
                // entries already added stay in the list.
                int count = dis.readInt();
                for (int i = 0; i < count; i++) {
                    PlayfieldStore.list.addElement(dis.readUTF());
                }
                dis.close();
                bais.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 순번을 붙인 라벨 목록 — 구분자 뒤의 값은 떼어낸다
    public static IntVector numbered() {
        IntVector out = new IntVector();
        for (int i = 0; i < PlayfieldStore.list.size(); i++) {
            String raw = (String) PlayfieldStore.list.elementAt(i);
            int p = raw.indexOf("");
            String base = p >= 0 ? raw.substring(0, p) : raw;
            // Numbering is one-based, so the first entry gets 1.
            out.addElement((i + 1) + "" + base);
        }
        return out;
    }

    private static void save() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        try {
            // This layout must match cinitclone: an int count, then one writeUTF string per entry.
            dos.writeInt(PlayfieldStore.list.size());
            for (int i = 0; i < PlayfieldStore.list.size(); i++) {
                dos.writeUTF((String) PlayfieldStore.list.elementAt(i));
            }
            dos.flush();
            baos.flush();
            app.ui3.AssetBase.write(StringDecoder.decode(""), baos.toByteArray());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // 라벨과 맞는 첫 항목을 지우고 저장한다.
    public static void remove(String label) {
        for (int i = 0; i < PlayfieldStore.list.size(); i++) {
            String v = (String) PlayfieldStore.list.elementAt(i);
            // An entry matches if it starts with the label plus separator or equals the label
            // exactly; only the first match is removed and saved, so later duplicates stay.
            if (v.startsWith(label + "") || v.equals(label)) {
                PlayfieldStore.list.removeElementAt(i);
                save();
                return;
            }
        }
    }

    // 라벨 항목에 붙은 값을 파싱해 돌려준다 — 없거나 숫자가 아니면 120 (기본값).
    public static int lookup(String label) {
        for (int i = 0; i < PlayfieldStore.list.size(); i++) {
            String v = (String) PlayfieldStore.list.elementAt(i);
            String prefix = label + "";
            if (!v.startsWith(prefix)) {
                continue;
            }
            int p = v.indexOf("");
            // An entry with no separator, or with nothing after it, is skipped and the search goes
            // on to later entries.
            if (p >= 0 && p < v.length() - 1) {
                try {
                    return Integer.parseInt(v.substring(p + 1));
                } catch (Exception ex) {
                    return 120;
                }
            }
        }
        return 120;
    }

    public static void clearAll() {
        PlayfieldStore.list.removeAllElements();
        save();
    }

    // 라벨+값 한 항목 저장 — 같은 라벨이 이미 있으면 통째로 갈아끼운다.
    public static void add(String label, int value) {
        // Removing first keeps one entry per label; the new entry goes to the end, which changes
        // its number in numbered.
        remove(label);
        PlayfieldStore.list.addElement(label + "" + value);
        save();
    }

    public static void clears() {
        list = null;
    }
}
