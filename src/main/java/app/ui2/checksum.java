/*
 * Keeps a static list of Sender entries, at most one per sprite def id, and turns it into text.
 * update, remove and clears change the list, while the find methods look entries up by id or by
 * text. summary steps a shared cursor round the list, one entry per call, and returns a line for
 * the next entry that is visible or enabled. The log methods write to ChatLog under the key passed
 * in, and toLines returns the text as a list. The static block calls cinitclone, so the list
 * exists before any other method runs.
 */
package app.ui2;

public final class checksum
{
    /**
     * Index of the entry summary last showed; -1 or any out-of-range value makes summary restart
     * from index 0.
     */
    public static int cursor;
    /**
     * Holds only Sender objects, since every method casts its elements to Sender.
     */
    private static IntVector entries;
    
    static {
        Static.regClass(24);
        cinitclone();
    }
    
    public static void cinitclone() {
        checksum.entries = new IntVector();
        checksum.cursor = -1;
    }
    
    /**
     * Gives one line per entry, plus one more when rank is positive and one more when weight is
     * positive, so three entries that all have both give nine lines.
     */
    public static IntVector toLines() {
        final IntVector list = new IntVector();
        for (int i = 0; i < checksum.entries.size(); ++i) {
            final Sender sender = (Sender)checksum.entries.elementAt(i);
            list.addElement(String.valueOf(i) + "" + sender.def.name + SD.d("") + sender.text);
            if (sender.rank > 0) {
                list.addElement(String.valueOf(SD.d("")) + sender.rankName + "" + sender.rank + SD.d("") + sender.label);
            }
            if (sender.weight > 0) {
                list.addElement(String.valueOf(SD.d("")) + sender.weightName + "" + sender.weight + SD.d("") + sender.detail);
            }
        }
        return list;
    }
    
    /**
     * Does nothing when Sender.find returns null; otherwise it replaces the entry with the same
     * def id in place, keeping its position, or appends a new one, so ids never repeat through
     * this path.
     */
    public static void update(final SpriteDef spriteDef, final String s) {
        final Sender sender;
        if ((sender = Sender.find(spriteDef, s)) != null) {
            for (int i = 0; i < checksum.entries.size(); ++i) {
                if (((Sender)checksum.entries.elementAt(i)).def.id == spriteDef.id) {
                    checksum.entries.setElementAt(sender, i);
                    return;
                }
            }
            checksum.entries.addElement(sender);
        }
    }
    
    public static boolean anyEnabled() {
        for (int i = 0; i < checksum.entries.size(); ++i) {
            if (((Sender)checksum.entries.elementAt(i)).isEnabled()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * With one visible entry it writes three lines about that entry; with two or more it writes
     * lines about only the first two. A final line is always written, and one more comes before it
     * when anyEnabled is true.
     */
    public static void logAll(final String s) {
        final IntVector list = new IntVector();
        for (int i = 0; i < checksum.entries.size(); ++i) {
            final Sender sender;
            if ((sender = (Sender)checksum.entries.elementAt(i)).isVisible()) {
                list.addElement(sender);
            }
        }
        if (list.size() > 0) {
            if (list.size() == 1) {
                final Sender sender3 = (Sender)list.firstElement();
                ChatLog.add(s, SD.d(""));
                ChatLog.add(s, String.valueOf(SD.d("")) + sender3.def.name);
                ChatLog.add(s, String.valueOf(SD.d("")) + sender3.text + SD.d("") + sender3.text + SD.d(""));
            }
            else {
                final Sender sender4 = (Sender)list.elementAt(0);
                final Sender sender5 = (Sender)list.elementAt(1);
                ChatLog.add(s, SD.d(""));
                ChatLog.add(s, String.valueOf(SD.d("")) + sender4.def.name + SD.d("") + sender5.def.name);
                ChatLog.add(s, String.valueOf(SD.d("")) + sender4.text + SD.d("") + sender5.text + SD.d("") + sender4.text + SD.d("") + sender5.text + "");
            }
        }
        if (anyEnabled()) {
            ChatLog.add(s, SD.d(""));
        }
        ChatLog.add(s, SD.d(""));
    }
    
    /**
     * Removes only the first entry with a matching id, which is enough because update keeps ids
     * unique.
     */
    public static void remove(final SpriteDef spriteDef) {
        for (int i = 0; i < checksum.entries.size(); ++i) {
            if (((Sender)checksum.entries.elementAt(i)).def.id == spriteDef.id) {
                checksum.entries.removeElementAt(i);
                return;
            }
        }
    }
    
    public static Sender findById(final short n) {
        for (int i = 0; i < checksum.entries.size(); ++i) {
            final Sender sender;
            if ((sender = (Sender)checksum.entries.elementAt(i)).def.id == n) {
                return sender;
            }
        }
        return null;
    }
    
    /**
     * Each call moves the cursor forward before testing, so an in-range cursor of 2 with three
     * entries checks index 0 first. A cursor of 5 is first reset to 0, so checking starts at index
     * 1.
     */
    public static String summary() {
        if (checksum.entries.size() == 0) {
            return "";
        }
        if (checksum.cursor >= checksum.entries.size() || checksum.cursor < 0) {
            checksum.cursor = 0;
        }
        final int n = checksum.cursor;
        // Advances the cursor round the list until an entry with something to show is found
        do {
            final Sender sender;
            final boolean visible = (sender = (Sender)checksum.entries.elementAt(checksum.cursor = (checksum.cursor + 1) % checksum.entries.size())).isVisible();
            final boolean enabled = sender.isEnabled();
            if (visible && enabled) {
                return String.valueOf("") + RateLimiter.current().name + SD.d("") + sender.text + " " + sender.weightName + "" + sender.weight + SD.d("") + sender.rankName + "" + sender.rank + SD.d("");
            }
            if (visible) {
                return String.valueOf("") + RateLimiter.current().name + SD.d("") + sender.text + " " + sender.weightName + "" + sender.weight + SD.d("");
            }
            if (enabled) {
                return String.valueOf("") + RateLimiter.current().name + SD.d("") + sender.text + " " + sender.rankName + "" + sender.rank + SD.d("");
            }
        } while (n != checksum.cursor);
        return "";
    }
    
    /**
     * Compares against the entry's text with equals, so a null argument matches nothing.
     */
    public static Sender findByName(final String s) {
        for (int i = 0; i < checksum.entries.size(); ++i) {
            final Sender sender;
            if ((sender = (Sender)checksum.entries.elementAt(i)).text.equals(s)) {
                return sender;
            }
        }
        return null;
    }
    
    public static void logEach(final String s) {
        for (int i = 0; i < checksum.entries.size(); ++i) {
            final Sender sender;
            // Entries with no RateLimiter record for their def id are left out of the log.
            if (RateLimiter.find((sender = (Sender)checksum.entries.elementAt(i)).def.id) != null) {
                final boolean visible = sender.isVisible();
                final boolean enabled = sender.isEnabled();
                if (visible && enabled) {
                    ChatLog.add(s, String.valueOf(SD.d("")) + sender.text + " " + sender.def.name + SD.d("") + sender.weightName + "" + sender.weight + SD.d("") + sender.rankName + "" + sender.rank + SD.d("") + sender.summary() + SD.d(""));
                }
                else if (visible) {
                    ChatLog.add(s, String.valueOf(SD.d("")) + sender.text + " " + sender.def.name + SD.d("") + sender.weightName + "" + sender.weight + SD.d("") + sender.summary() + SD.d(""));
                }
                else {
                    // Skips entries that are neither visible nor enabled, so they write no line at
                    // all.
                    if (!enabled) {
                        continue;
                    }
                    ChatLog.add(s, String.valueOf(SD.d("")) + sender.text + " " + sender.def.name + SD.d("") + sender.rankName + "" + sender.rank + SD.d("") + sender.rankSummary());
                }
            }
        }
    }
    
    /**
     * Leaves the list null, so cinitclone must run again before any other method here is called.
     */
    public static void clears() {
        checksum.entries = null;
        checksum.cursor = 0;
    }
}
