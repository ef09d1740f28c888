package app.ui;

/**
 * Only fields: kind, flags and value start at 0 and name at null until a caller sets them.
 */
public final class SettingsData {

    public byte kind;

    public byte flags;
    public int value;

    public String name;
}
