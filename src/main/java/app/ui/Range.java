package app.ui;

public final class Range {

    // The start of the range
    public short start;

    // The end of the range
    public short end;

    // The name of the range
    public String name;

    // Starts out as false
    public boolean enabled;


    public Range(String value, short start, short end) {
        // A new range always starts disabled; start and end are stored without any check on their
        // order.
        enabled = false;
        name = value;
        this.start = start;
        this.end = end;
    }
}
