package app.ui;

/**
 * The texts of the chosen language (0 or 1), and the names of the languages to choose from.
 */
public final class Texts {
    public static int language;
    public static String title, okLabel, backLabel;
    /** The label of a text field's delete button. */
    public static String deleteLabel = StringDecoder.decode("");
    /** The start menu's soft key, its rows and its question to a saved guest. */
    public static String confirmLabel = StringDecoder.decode(""), buttonLabel = StringDecoder.decode("");
    public static String continueOption = StringDecoder.decode(""), startOption = StringDecoder.decode(""),
            loginOption = StringDecoder.decode(""), serverOption = StringDecoder.decode(""),
            exitOption = StringDecoder.decode("");
    public static String promptText = StringDecoder.decode(""), acceptText = StringDecoder.decode(""),
            cancelText = StringDecoder.decode("");
    /** The status box's message when the server does not answer, and the units of an item's age. */
    public static String timeoutText = StringDecoder.decode(""), neverLabel = StringDecoder.decode(""),
            monthLabel = StringDecoder.decode(""), weekLabel = StringDecoder.decode(""), dayLabel = StringDecoder.decode(""),
            hourLabel = StringDecoder.decode(""), minuteLabel = StringDecoder.decode("");
    /** The input bar's buttons (send; close, then delete), and a speech bubble's next page. */
    public static String sendLabel = StringDecoder.decode(""), closeLabel = StringDecoder.decode(""),
            nextLabel = StringDecoder.decode("");
    /** The chat's four channels, each its name and the lines its log starts with; the line that starts
     * the log of a channel opened later. */
    public static String[] labelsF = { StringDecoder.decode(""), StringDecoder.decode("") },
            labelsG = { StringDecoder.decode(""), StringDecoder.decode("") },
            labelsH = { StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("") },
            labelsI = { StringDecoder.decode(""), StringDecoder.decode("") };
    public static String suffix = StringDecoder.decode("");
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
