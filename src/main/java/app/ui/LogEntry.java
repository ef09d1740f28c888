/*
 * Plain mutable holder pairing a key and label with an integer level.
 */
package app.ui;

public final class LogEntry {
    public String key;
    public String label;
    public int level;
}
