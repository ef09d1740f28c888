package app.ui;

/**
 * Imports the cached lines one by one and can be stopped between lines.
 */
public class ConfigLineReader
        implements Runnable {
    /** Set while an import is asked; no copy sets it. */
    public static boolean ready;

    public void run() {
        IntVector lines = MessageCache.indexed();
        for (int i = 0; i < lines.size(); i++) {
            // Tested before each line, so clearing ready stops the import after the current line
            // and skips the closing log.
            if (!ConfigLineReader.ready) {
                Logger.log(StringDecoder.decode(""));
                return;
            }
            String line = (String) lines.elementAt(i);
            int pos1 = line.indexOf("");
            String subLine = line.substring(pos1 + 1).trim();
            if (Validator.isValid(subLine)) {
                int distance = Prefs.getInt(subLine);
                // A stored distance of 5 is replaced by Utils.randomRange(11, 120). That drawn
                // value is then both saved and stored.
                if (distance == 5) {
                    distance = Utils.randomRange(11, 120);
                }
                RecordSaver.getInstance().saveRecord(subLine,
                        SessionHandler.getInstance().name
                        + distance);
                Prefs.put(subLine,
                        "" + distance);
                // Removed once imported, so the same line is not imported again.
                MessageCache.remove(subLine);
            } else {
                Logger.log(StringDecoder.decode("")
                        + subLine + StringDecoder.decode(""));
            }
        }
        Logger.log(StringDecoder.decode(""));
        ConfigLineReader.ready = false;
    }
}
