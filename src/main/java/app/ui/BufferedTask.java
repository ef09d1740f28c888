package app.ui;

import javax.microedition.lcdui.Graphics;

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
    /** The player's place has come (SessionHandler.WALK). */
    public boolean placed;

    // What moves: its size and facing, the animation over it (a figure's), the projectile it fires at
    // a unit or an object (its three sprites in frames), its speech bubble; for the player, where it
    // stands in the story (figures show quest marks by it) and the object it selected. Per direction,
    // for each of a figure's three layers, the part and its x and y offsets: nothing fills them.
    public int width, height, halfWidth, halfHeight;
    public int facing, direction;
    public SpriteSet animation;
    public int frameIndex;
    public Projectile projectile;
    public BufferedTask unitTarget, objectTarget;
    public boolean chained;
    public int[] frames;
    public TextBlock speechBubble;
    public int chapter;
    /**
     * Every actor gets a mission of its own; quest starts null.
     */
    public Quest mission = new Quest(), quest;
    public BufferedTask target;
    public static int[][][] offsets;

    public BufferedTask(int id) {
        this.id = id;
    }

    BufferedTask() {
    }

    /** Whether it stands in the camera's view. */
    public boolean isVisible() {
        // width and height act as half-extents around (x, y), and touching edges count as visible.
        // For example, with x 100, width 10 and camera x 210, 110 is not >= 210, so the actor is
        // not visible.
        return x + width >= Camera.x && x - width <= Camera.x + Camera.width
                && y + height >= Camera.y && y - height <= Camera.y + Camera.height;
    }

    /** A frame of the actor: its projectile flies on. */
    public void tick() {
        if (projectile != null) {
            projectile.fly();
        }
    }

    /** Its projectile is over; what an actor does then stands in no copy. */
    public void update() {
    }

    /** An actor's own look stands in no copy: a figure draws its own (StreamDecoder). */
    public void paint(Graphics g) {
    }

    /** The player. */
    public static BufferedTask current() {
        // Null until login runs.
        return player;
    }

    /** Walks the player to (x, y) of the map and cell it is in. */
    public static void walkTo(int x, int y) {
        // Uses GameData's current map and cell, so it only walks within them.
        SessionHandler.getInstance().walk(GameData.map, GameData.cell, x, y);
    }

    /** Makes the player, the actor of the login answer. */
    public static void login(int id) {
        // Each login replaces the player; references taken earlier keep the previous actor.
        player = new BufferedTask(id);
    }
}
