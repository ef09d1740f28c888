package app.ui;

/**
 * The game's data, and the view that the canvas runs; the world that the server fills: the
 * countdown overlays, the actors that its frames name, and the particle and target lists.
 */
public final class GameData {
    public static RecordList records;
    public static final IntVector overlays = new IntVector();
    public static final IntVector actors = new IntVector();
    public static final IntVector particles = new IntVector();
    public static final IntVector targets = new IntVector();

    public static TileSheet load() {
        return ScreenManager.getInstance();
    }

    /** The actor of that id; one that no frame named before is made now. */
    public static synchronized BufferedTask find(int id) {
        for (int i = 0; i < actors.size(); i++) {
            BufferedTask actor = (BufferedTask) actors.elementAt(i);
            if (actor.id == id) {
                return actor;
            }
        }
        BufferedTask actor = new BufferedTask(id);
        actors.addElement(actor);
        return actor;
    }
}
