package app.ui;

/**
 * The device's platform, whose name OptionsForm puts at the front of its default user agent
 * (where it comes from stands nowhere: empty).
 */
public final class Platform {
    private static Platform instance;
    public String name = "";

    public static Platform get() {
        if (instance == null) {
            instance = new Platform();
        }
        return instance;
    }
}
