package app.ui;

/**
 * The part of the world that the screen shows: its corner follows the player, centred.
 */
public final class Camera {
    public static int x, y, width, height;

    public static void update() {
        width = GameCanvas.width;
        height = GameCanvas.height;
        BufferedTask player = BufferedTask.current();
        if (player != null) {
            // Centres the view on the player: with a 240-wide screen and player x 500, x is 380.
            // Without a player, the last corner stays.
            x = player.x - width / 2;
            y = player.y - height / 2;
        }
    }
}
