package app.ui;

/**
 * Values that replace the cooldown indicators' own where their flag is set; nothing sets them yet.
 */
public final class Overrides {
    public static boolean frameOffsetForced, nextOffsetForced, keywordOffsetForced;
    public static int frameOffset, nextOffset, keywordOffset;
}
