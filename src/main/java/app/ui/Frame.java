package app.ui;

import javax.microedition.lcdui.Graphics;

/**
 * The world screen, shown when the server accepts the login. Each frame the camera follows the
 * player, the joystick and the scene objects are updated and the status box's time runs down; the
 * paint shows the scene objects under the camera, then the heads-up display: the server's countdown
 * overlays down the right edge, the status box, the dialog and the soft keys (left: the options
 * menu, event 8886; right: back to the start menu). Shown, it starts the automation's engine (Engine),
 * which runs while it stays shown.
 */
public final class Frame extends BaseScreen implements EventHandler {
    private final StatusReporter joystick = new StatusReporter();
    /** The pixel reader's (Sampler): the pixels it reads (nothing fills them), the names of its modes and the mode it found. */
    public int[] pixels;
    public String[] modeNames = {"", "", ""};
    public byte mode;

    public static void setMode(Frame frame, byte mode) {
        frame.mode = mode;
    }

    public void show() {
        frameDelays.create();
        frameDelays.loadImages();
        leftButton = new Button(Texts.okLabel, GameCanvas.listener, 8886, null);
        rightButton = new Button(Texts.backLabel, this, 1000, null);
        super.show();
        Engine.getInstance().start();
    }

    public void update() {
        GameState.frames++;
        Camera.update();
        joystick.update();
        if (StatusReporter.retryCount > 0 && --StatusReporter.retryCount == 0) {
            StatusReporter.clear();
        }
        // an object may leave the list as it updates
        for (int i = BaseLayer.label.size() - 1; i >= 0; i--) {
            ((BaseLayer) BaseLayer.label.elementAt(i)).update();
        }
        for (int i = 0; i < GameData.overlays.size(); i++) {
            ((CountdownOverlay) GameData.overlays.elementAt(i)).checkDone();
        }
    }

    public void handleInput() {
        super.handleInput();
        GameCanvas.clearFrame();
    }

    public void onEvent(int code, Object obj) {
        if (code == 1000) {
            GameCanvas.view.show();
        }
    }

    public void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        BaseLayer.label3.removeAllElements();
        for (int i = 0; i < BaseLayer.label.size(); i++) {
            BaseLayer.label3.addElement(BaseLayer.label.elementAt(i));
        }
        g.translate(-Camera.x, -Camera.y);
        for (int i = 0; i < BaseLayer.label3.size(); i++) {
            ((BaseLayer) BaseLayer.label3.elementAt(i)).paint(g);
        }
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        for (int i = 0; i < GameData.overlays.size(); i++) {
            ((CountdownOverlay) GameData.overlays.elementAt(i)).paint(g, GameCanvas.width - 4, 54 + i * 16);
        }
        StatusReporter.draw(g);
        super.paint(g);
        Skin.drawButtons(g, extraButton, leftButton, rightButton);
    }
}
