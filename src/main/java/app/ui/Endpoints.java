package app.ui;

/**
 * Where the program connects: the game server's socket URL and the server table's HTTP URL, from
 * two properties of the MIDlet (its jad), so that a run points them at this machine.
 */
public final class Endpoints {
    /** The names of the two properties (new names, not texts of the code). */
    public static final String SOCKET = "Socket-URL", TABLE = "Table-URL";

    /** The socket URL; the code's own (hidden) one where the property isn't set. */
    public static String resolve(String hidden) {
        // getAppProperty gives null when the jad lacks the property. Only then is the hidden URL
        // used.
        String url = GameMidlet.instance.getAppProperty(SOCKET);
        return url == null ? hidden : url;
    }

    public static String table() {
        // Null when Table-URL is unset. There is no fallback here.
        return GameMidlet.instance.getAppProperty(TABLE);
    }
}
