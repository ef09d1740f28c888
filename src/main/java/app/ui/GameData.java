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
    /** The automation's: the map and cell the player is in (SessionHandler.WALK). */
    public static int map, cell;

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

    /**
     * This hands back the screen manager as the tile sheet and builds nothing.
     */
    public static TileSheet load() {
        return ScreenManager.getInstance();
    }

    /** The actor of that type (kind) nearest to the player, or null. */
    public static synchronized BufferedTask nearest(int kind) {
        BufferedTask player = BufferedTask.current(), best = null;
        for (int i = 0; i < actors.size(); i++) {
            BufferedTask actor = (BufferedTask) actors.elementAt(i);
            // Distance is |dx| + |dy|. The player itself is skipped, and on a tie the actor
            // earlier in the list stays.
            if (actor != player && actor.type == kind && (best == null
                    || Math.abs(actor.x - player.x) + Math.abs(actor.y - player.y) < Math.abs(best.x - player.x) + Math.abs(best.y - player.y))) {
                best = actor;
            }
        }
        return best;
    }

    /** The id of the nearest actor of that type, or -1. */
    public static int idOf(int kind) {
        BufferedTask actor = nearest(kind);
        return actor == null ? -1 : actor.id;
    }

    /** The player's item slot that holds the item of that id, or null. */
    public static Glyph lookup(short id) {
        Glyph[] items = BufferedTask.current().glyphs;
        // A null slot array, null slots and slots without a sprite are all skipped. The first slot
        // that matches wins.
        for (int i = 0; items != null && i < items.length; i++) {
            if (items[i] != null && items[i].sprite != null && items[i].sprite.id == id) {
                return items[i];
            }
        }
        return null;
    }

    /** Which maps have a single cell, and which ones the tasks keep away from, stands nowhere: none. */
    public static boolean isFixed(int map) {
        return false;
    }

    public static boolean isBlocked(int map) {
        return false;
    }

    /** The actor of that id; one that no frame named before is made now. */
    public static synchronized BufferedTask find(int id) {
        for (int i = 0; i < actors.size(); i++) {
            BufferedTask actor = (BufferedTask) actors.elementAt(i);
            if (actor.id == id) {
                return actor;
            }
        }
        // find never returns null. An unknown id appends a new actor, so every lookup of a new id
        // grows actors.
        BufferedTask actor = new BufferedTask(id);
        actors.addElement(actor);
        return actor;
    }
}
