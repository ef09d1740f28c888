package app.ui;

import javax.microedition.lcdui.Graphics;

/**
 * The world screen, shown when the server accepts the login. Each frame the camera follows the
 * player, the joystick and the scene objects are updated and the status box's time runs down; the
 * paint shows the scene objects under the camera, then the heads-up display: the server's countdown
 * overlays down the right edge, the status box, the dialog and the soft keys (left: the options
 * menu, event 8886; right: back to the start menu). Shown, it starts the automation's engine (Engine),
 * which runs while it stays shown.
 *
 * What moves: the actors (the player, the others, the figures) step and paint, their projectiles
 * fly; the particles fly; the weather falls over it all. The chat view shows under the top row; left
 * and right choose its channel. A key that types opens the input bar with the text, on the chosen
 * channel; while the bar is open the soft keys are its send and its delete. While a speech bubble has
 * more pages, the centre key turns them.
 */
public final class Frame extends BaseScreen implements EventHandler {
    private final StatusReporter joystick = new StatusReporter();
    /** Snow (no copy makes weather: which, and how much, is a guess). */
    private final SpriteLayer weather = new SpriteLayer((byte) 3, false, 10);
    private final TickerController bar = TickerController.instance();
    private Button optionsButton, backButton;
    /** The pixel reader's (Sampler): the pixels it reads (nothing fills them), the names of its modes and the mode it found. */
    public int[] pixels;
    public String[] modeNames = {"", "", ""};
    public byte mode;

    public static void setMode(Frame frame, byte mode) {
        frame.mode = mode;
    }

    public void show() {
        TileAtlas.create();
        TileAtlas.loadImages();
        // The left key sends 8886 to the canvas listener. The right key's 1000 comes back to
        // onEvent here.
        leftButton = optionsButton = new Button(Texts.okLabel, GameCanvas.listener, 8886, null);
        rightButton = backButton = new Button(Texts.backLabel, this, 1000, null);
        // the chat's logs are made before the view shows (made while it shows, their first lines
        // would ask for the chat that is being made)
        LogScreen.getInstance().scrollToEnd();
        LogScreen.visible = true;
        // The engine's loop runs only while this screen is current, so it starts after the screen
        // is shown.
        super.show();
        Engine.getInstance().start();
    }

    public void update() {
        GameState.frames++;
        Camera.update();
        joystick.update();
        // Counts frames down. Status clears on the frame the count reaches zero, and 0 means no
        // countdown.
        if (StatusReporter.retryCount > 0 && --StatusReporter.retryCount == 0) {
            StatusReporter.clear();
        }
        // an object may leave the list as it updates
        for (int i = BaseLayer.label.size() - 1; i >= 0; i--) {
            ((BaseLayer) BaseLayer.label.elementAt(i)).update();
        }
        // Backwards, so removing a finished overlay skips none.
        for (int i = GameData.overlays.size() - 1; i >= 0; i--) {
            CountdownOverlay overlay = (CountdownOverlay) GameData.overlays.elementAt(i);
            overlay.checkDone();
            if (overlay.frameDelays) {
                GameData.overlays.removeElementAt(i);
            }
        }
        BufferedTask.current().tick();
        for (int i = 0; i < GameData.actors.size(); i++) {
            ((BufferedTask) GameData.actors.elementAt(i)).tick();
        }
        for (int i = 0; i < GameData.objects.size(); i++) {
            ((BufferedTask) GameData.objects.elementAt(i)).tick();
        }
        for (int i = GameData.particles.size() - 1; i >= 0; i--) {
            ((Particle) GameData.particles.elementAt(i)).update();
        }
        weather.update();
        if (bar.started) {
            bar.field.tick();
        }
        // Re-picked every frame, so the keys follow the bar opening and closing.
        leftButton = bar.started ? bar.sendButton : optionsButton;
        rightButton = bar.started ? bar.deleteButton : backButton;
        extraButton = TextBlock.current == null ? null : TextBlock.current.event;
    }

    public void keyPressed(int keyCode) {
        // Keys 14 and 15 switch the chat channel only while the bar is closed.
        if (!bar.started && (keyCode == 14 || keyCode == 15)) {
            if (keyCode == 14) {
                NavigationHistory.getInstance().previous();
            } else {
                NavigationHistory.getInstance().next();
            }
            LogScreen.getInstance().scrollToEnd();
            return;
        }
        bar.field.keyPressed(keyCode);
        // Any other key goes to the field and opens the bar on the current channel.
        bar.openWith(0, SessionHandler.getInstance(), NavigationHistory.getInstance().current().text);
    }

    public void handleInput() {
        super.handleInput();
        GameCanvas.clearFrame();
    }

    public void onEvent(int code, Object obj) {
        // Any other code is ignored.
        if (code == 1000) {
            LogScreen.visible = false;
            GameCanvas.view.show();
        }
    }

    public void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        // Painting walks a copy, so changes to the object list during paint do not disturb the
        // loop.
        BaseLayer.label3.removeAllElements();
        for (int i = 0; i < BaseLayer.label.size(); i++) {
            BaseLayer.label3.addElement(BaseLayer.label.elementAt(i));
        }
        g.translate(-Camera.x, -Camera.y);
        paint(g, BufferedTask.current());
        for (int i = 0; i < GameData.actors.size(); i++) {
            paint(g, (BufferedTask) GameData.actors.elementAt(i));
        }
        for (int i = 0; i < GameData.objects.size(); i++) {
            paint(g, (BufferedTask) GameData.objects.elementAt(i));
        }
        for (int i = 0; i < BaseLayer.label3.size(); i++) {
            ((BaseLayer) BaseLayer.label3.elementAt(i)).paint(g);
        }
        // Back to screen coordinates for the heads-up display.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        weather.paint(g);
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        for (int i = 0; i < GameData.overlays.size(); i++) {
            ((CountdownOverlay) GameData.overlays.elementAt(i)).paint(g, GameCanvas.width - 4, 54 + i * 16);
        }
        if (LogScreen.visible) {
            LogScreen.getInstance().paint(g);
        }
        StatusReporter.draw(g);
        bar.dispatch(g);
        // Reset again because the bar may narrow the clip.
        g.setClip(0, 0, GameCanvas.width, GameCanvas.height);
        super.paint(g);
        Skin.drawButtons(g, extraButton, leftButton, rightButton);
    }

    /** An actor and its projectile. */
    private static void paint(Graphics g, BufferedTask actor) {
        actor.paint(g);
        if (actor.projectile != null) {
            actor.projectile.paint(g);
        }
    }
}
