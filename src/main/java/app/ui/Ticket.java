package app.ui;

/**
 * Immutable apart from kind. count, label and code are read through getters, while timestamp is
 * package-visible.
 */
public final class Ticket {

    // The time value given at construction
    final long timestamp;

    // The byte value given at construction
    private final byte count;

    // The label given at construction
    private final String label;

    // The flag given at construction
    private final boolean code;

    // Starts out as -1
    public byte kind;


    /**
     * The length argument is stored as the timestamp field.
     */
    public Ticket(long length, byte value, String label, boolean status) {
        this.label = label;
        timestamp = length;
        count = value;
        code = status;
        // Set to -1 here; the field is public and may be reassigned later.
        kind = -1;
    }


    public final byte getCount() {
        return count;
    }


    public final boolean isCode() {
        return code;
    }


    public final String getLabel() {
        return label;
    }
}
