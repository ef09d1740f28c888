/*
 * Hashtable whose put, remove, clear and get are redeclared synchronized and final, so no subclass
 * can override them.
 */
package app.ui;

import java.util.Hashtable;

public final class SyncHashtable extends Hashtable {
    /**
     * Each override only delegates to the matching Hashtable method.
     */
    @Override
    public final synchronized Object put(Object obj, Object obj2) {
        return super.put(obj, obj2);
    }

    @Override
    public final synchronized Object remove(Object obj) {
        return super.remove(obj);
    }

    @Override
    public final synchronized void clear() {
        super.clear();
    }

    @Override
    public final synchronized Object get(Object obj) {
        return super.get(obj);
    }
}
