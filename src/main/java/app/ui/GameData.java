package app.ui;

/**
 * The game's data, and the view that the canvas runs.
 */
public final class GameData {
    public static RecordList records;

    public static TileSheet load() {
        return ScreenManager.getInstance();
    }
}
