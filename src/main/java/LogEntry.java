/**
 * Plain holder pairing a numeric level with a tag and message text.
 */
public final class LogEntry {
    public int level;
    public String tag;
    public String message;
}
