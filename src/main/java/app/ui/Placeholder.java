package app.ui;

/**
 * The choices that SettingsForm2 edits: on/off, the level (4..11, the form's first level at the
 * start) and the delay (5 or 6).
 */
public final class Placeholder {
    public static boolean enabled;
    public static int level = 4;
    public static int delay;
}
