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

    // what moves: the figures that the server placed (StreamDecoder), their layers and the animations
    // shown over them (nothing fills these two), and the kind of figure that the world's state animates
    public static final IntVector objects = new IntVector();
    public static SpriteSet[] sprites;
    public static final SpriteSet[] animations = new SpriteSet[63];
    public static byte kind = -1;

    /** Brings the animated kind up to date: what it follows stands in no copy, so it stays as set. */
    public static void updateState() {
    }

    public static byte activeKind() {
        return kind;
    }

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
