/*
 * Mutable record of a label, two shorts and a ready3 flag that starts false.
 */
package app.util;

public final class tableFour {
    public short width;
    public short TaskState;
    public String label;
    public boolean ready3 = false;

    public tableFour(final String label, final short StorageObject, final short TaskState) {
        // The StorageObject argument is stored as width.
        this.width = StorageObject;
        this.TaskState = TaskState;
        this.label = label;
    }


}
