package app.ui;

/**
 * The texts of the chosen language (0 or 1), and the names of the languages to choose from.
 */
public final class Texts {
    /**
     * Indexes TABLES, so only 0 or 1 work. After a change, reload must run before title, okLabel
     * and backLabel follow it.
     */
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
    /** The start menu's leave button (a saved guest going to the login screen). */
    public static String leaveText = StringDecoder.decode("");
    /** The login screen's captions, soft keys, hints, options, messages and tips. */
    public static String nameCaption = StringDecoder.decode(""), passwordCaption = StringDecoder.decode(""),
            extraCaption = StringDecoder.decode(""), loginText = StringDecoder.decode(""),
            backText = StringDecoder.decode(""), menuText = StringDecoder.decode(""),
            optionsText = StringDecoder.decode(""), resumeText = StringDecoder.decode(""),
            selectedEntry = StringDecoder.decode(""), defaultEntry = StringDecoder.decode("");
    public static String primaryHint = StringDecoder.decode(""), secondaryHint = StringDecoder.decode(""),
            extraHint = StringDecoder.decode(""), primaryHintShort = StringDecoder.decode(""),
            secondaryHintShort = StringDecoder.decode(""), extraHintShort = StringDecoder.decode("");
    public static String disableLabel = StringDecoder.decode(""), enableLabel = StringDecoder.decode(""),
            exitLabel = StringDecoder.decode(""), resetLabel = StringDecoder.decode(""),
            toggleTitle = StringDecoder.decode(""), exitPrompt = StringDecoder.decode(""),
            yesLabel = StringDecoder.decode(""), noLabel = StringDecoder.decode(""),
            inputTitle = StringDecoder.decode(""), proceedLabel = StringDecoder.decode(""),
            settingChangedMessage = StringDecoder.decode(""), confirmSendTitle = StringDecoder.decode(""),
            declinedTemplate = StringDecoder.decode("");
    public static String emptyInputError = StringDecoder.decode(""), invalidCharError = StringDecoder.decode(""),
            emptyPasswordError = StringDecoder.decode(""), emptyConfirmError = StringDecoder.decode(""),
            shortNameError = StringDecoder.decode(""), passwordMismatchError = StringDecoder.decode("");
    public static String[] confirmNameParts = { StringDecoder.decode(""), StringDecoder.decode("") };
    /** What shows while the program connects and sends (a box without buttons). */
    public static String connectingMessage = StringDecoder.decode(""), sendingMessage = StringDecoder.decode(""),
            loginEntry = StringDecoder.decode(""), waitEntry = StringDecoder.decode("");
    /** The tips that turn while a box is up; their number is hidden with them: one. */
    public static String[] tips = { StringDecoder.decode("") };
    public static String[] labels = { StringDecoder.decode(""), StringDecoder.decode("") };
    /**
     * One row per language, with columns in the order reload reads them: title, ok, back.
     */
    private static final String[][] TABLES = {
        { StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("") },
        { StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("") } };

    static {
        // Must come after TABLES in the source, since static initializers run top to bottom and
        // TABLES would otherwise still be null here.
        reload();
    }

    /** The template with the value put in; the template's mark is hidden with it, so the value follows it. */
    public static String format(String template, String value) {
        // For example, "Score: " and "12" give "Score: 12".
        return template + value;
    }

    /**
     * Only these three texts change with the language; every other field keeps the value it was
     * given at load.
     */
    public static void reload() {
        String[] table = TABLES[language];
        title = table[0];
        okLabel = table[1];
        backLabel = table[2];
    }
}
