/*
 * Groups an int id with two Entry arrays, entries and records.
 */
package app.ui2;

public final class Table {
    public int id;
    public Entry[] entries;
    public Entry[] records;
}
