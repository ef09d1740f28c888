package app.ui;

import java.util.Enumeration;

/**
 * Sprite definitions keyed by their id.
 */
public final class SpriteDefRegistry {
    public static SyncHashtable table;

    static {
        // Registers this class with Static before the table is built; the table exists once class
        // initialization finishes.
        Static.regClass(47);
        cinitclone();
    }

    public static void cinitclone() {
        // Replaces the table, dropping every registered definition.
        table = new SyncHashtable();
    }

    public static void register(SpriteDef spriteDef) {
        // Keys are boxed Short ids, so get must box the same way; a repeated id replaces the
        // earlier definition.
        table.put(new Short(spriteDef.id), spriteDef);
    }

    /** Finds a definition by name whose kind is 2 (any) or equals the given one. */
    public static SpriteDef find(String name, byte index) {
        // Linear scan in hashtable order, so when several definitions match, which one is returned
        // is not fixed.
        Enumeration values = table.elements();
        while (values.hasMoreElements()) {
            SpriteDef spriteDef = (SpriteDef) values.nextElement();
            if (spriteDef.name.equals(name) && (spriteDef.kind == 2 || spriteDef.kind == index)) {
                return spriteDef;
            }
        }
        return null;
    }

    public static SpriteDef get(short id) {
        // Null when no definition has this id.
        return (SpriteDef) table.get(new Short(id));
    }

    /** A slot that holds an item of a known definition (ArrayDispatcher uses each). */
    public static boolean isVisible(Glyph glyph) {
        return glyph != null && glyph.sprite != null;
    }

    public static short indexOf(short id) {
        // Throws NullPointerException when no definition has this id.
        return get(id).index;
    }

    public static void clears() {
        // After this, every lookup or register fails until cinitclone runs again.
        table = null;
    }
}
