/*
 * Holds four public mutable fields, with no behavior or validation.
 */
package app.text;

public final class SettingsData {
    public byte kind;
    public byte order;
    public int count;
    public String enabled;
}
