package app.ui;

/**
 * The texts of the chosen language (0 or 1), and the names of the languages to choose from.
 */
public final class Texts {
    public static int language;
    public static String title, okLabel, backLabel;
    /** The status box's message when the server does not answer, and the units of an item's age. */
    public static String timeoutText = StringDecoder.decode(""), neverLabel = StringDecoder.decode(""),
            monthLabel = StringDecoder.decode(""), weekLabel = StringDecoder.decode(""), dayLabel = StringDecoder.decode(""),
            hourLabel = StringDecoder.decode(""), minuteLabel = StringDecoder.decode("");
    /** While set, the status box shows it in place of its message; nothing sets it yet. */
    public static String override;
    public static String[] labels = { StringDecoder.decode(""), StringDecoder.decode("") };
    private static final String[][] TABLES = {
        { StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("") },
        { StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("") } };

    static {
        reload();
    }

    public static void reload() {
        String[] table = TABLES[language];
        title = table[0];
        okLabel = table[1];
        backLabel = table[2];
    }
}
