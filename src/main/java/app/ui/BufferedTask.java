package app.ui;

/**
 * An actor of the world: the player (made from the login answer) or another that a frame of the
 * server names (GameData.find). Its place, type and mode, the five item slots and the timed effect
 * over it that sub-messages 0 and 1 set.
 */
public class BufferedTask {
    private static BufferedTask player;
    public int id;
    public int x, y;
    public int type, mode;
    public Glyph[] glyphs;
    public GlyphEffect session;
    /** The automation's: the level, stage and count of the player (SessionHandler.PLAYER); active: nothing sets it. */
    public int level, stage, steps;
    public boolean active;

    public BufferedTask(int id) {
        this.id = id;
    }

    /** The player. */
    public static BufferedTask current() {
        return player;
    }

    /** Walks the player to (x, y) of the map and cell it is in. */
    public static void walkTo(int x, int y) {
        SessionHandler.getInstance().walk(GameData.map, GameData.cell, x, y);
    }

    /** Makes the player, the actor of the login answer. */
    public static void login(int id) {
        player = new BufferedTask(id);
    }
}
