package app.ui;

/**
 * The settings that DataEntryForm, OptionsForm, the word-list form (InfoScreen) and the options
 * menu edit. Other copies of these forms name it game, the menu's copies Config, Settings and Options
 * (the menu's interval, 93/94, is OptionsForm's). Nothing reads them but the forms themselves.
 */
public final class Settings {
    // DataEntryForm
    public static long longValue;
    public static byte firstByte, secondByte;
    public static short shortValue;
    public static int firstInt, secondInt;
    public static boolean firstMode;

    // OptionsForm; how many delays there are stands nowhere: none until their reader is built
    public static boolean automatic, flag, showStatus, showClock, showHints;
    public static int limit, count, timeout;
    public static long interval;
    /**
     * Empty, not null, so a loop over it runs zero times until delays are set.
     */
    public static int[] delays = new int[0];
    public static String userAgent, address, server;

    // the chat (NavigationHistory): a channel opened later starts its log without a line; nothing sets it
    public static boolean silent;

    // InfoScreen
    public static int firstNumber;
    /**
     * Made at class load, so both lists exist before InfoScreen first fills them.
     */
    public static IntVector firstList = new IntVector(), secondList = new IntVector();
    public static String firstText, secondText;
    public static String[] secondTextParts;
    public static boolean flagA, flagB;
    public static long timeoutValue, startTime;

    // OptionsMenu (95/96)
    public static boolean showPictures, autoRotate;

    /** The paging of the word lists, which InfoScreen starts anew. */
    private static final Settings pageState = new Settings();
    public int pageCount;

    /**
     * The same object for every caller, so a pageCount set through it is seen by all who read it.
     */
    public static Settings getPageState() {
        return pageState;
    }

    /** A word as the lists keep it (how the code cleaned it stands nowhere: as it is). */
    public static String clean(String word) {
        // Returns its argument unchanged; null stays null.
        return word;
    }

    /** OptionsForm's save: the layout of its record stands in no copy, so nothing is stored. */
    public static void save() {
    }
}
