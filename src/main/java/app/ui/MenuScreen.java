/*
 * Shows a two-row choice screen that sets the app language, stores it in Prefs and moves on to
 * GameCanvas.view. show() must run before paint or handleInput, because it sets the panel
 * geometry, the buttons and the starting selection. update() advances the shared background
 * scroll. Input handling and the left button both confirm through onEvent(1000).
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

public final class MenuScreen extends BaseScreen implements EventHandler {
    /**
     * Panel geometry is set only in show(), and painting and hit-testing both read it.
     */
    private int panelWidth;
    private int panelHeight;
    private int panelX;
    private int panelY;
    /**
     * -1 means no row is highlighted; otherwise 0 or 1.
     */
    private int selected;

    public MenuScreen() {
        this.selected = -1;
    }

    /**
     * Scroll wraps back to 100 after passing three screen widths plus 100; at width 240 that
     * happens after 820.
     */
    public final void update() {
        AppState.scroll++;
        if (AppState.scroll > GameCanvas.width * 3 + 100) {
            AppState.scroll = 100;
        }
        super.update();
    }

    public final void handleInput() {
        if (GameCanvas.keys[2] || GameCanvas.keys[4] || GameCanvas.keys[6] || GameCanvas.keys[8]) {
            // Toggles between the two rows; from -1 it moves to 0.
            this.selected = this.selected == 0 ? 1 : 0;
        }
        // The hit box covers two 35-pixel rows starting 45 below the panel top. Any pointer inside
        // it confirms, and a press first picks the row under it.
        if (GameCanvas.pointer && GameCanvas.inside(this.panelX + 10, this.panelY + 45, this.panelWidth - 10, 70)) {
            if (GameCanvas.pressed) {
                // one row every 35 pixels below the title
                this.selected = (GameCanvas.pointerY - (this.panelY + 45)) / 35;
            }
            this.onEvent(1000, null);
        }
        super.handleInput();
        GameCanvas.clearFrame();
    }

    @Override
    public final void onEvent(int i, Object o) {
        // Code 1000 arrives from both the pointer tap and the left button; other codes are
        // ignored.
        switch (i) {
            case 1000: {
                GameCanvas.dialog = null;
                // Row 0 maps to language 0, and anything else, including -1, maps to 1. Texts are
                // reloaded before the rows are laid out again, so the layout uses the new strings.
                int i2 = Texts.language = this.selected == 0 ? 0 : 1;
                String s2 = StringDecoder.decode("");
                Prefs.put(s2, i2);
                Texts.reload();
                Prefs.save();
                GameCanvas.layoutRows();
                GameCanvas.view.show();
                break;
            }
            default:
                break;
        }
    }

    public final void paint(final Graphics painter) {
        painter.setColor(0);
        painter.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        GameCanvas.drawBackdrop(painter);
        Skin.drawPanel(this.panelX, this.panelY, this.panelWidth, this.panelHeight, painter);
        painter.setColor(Skin.panelColor);
        // The title pill is the text width plus 22 and starts 12 left of the text; text 100 wide
        // with centerX 120 gives x = 58 and width 122.
        painter.fillRoundRect(GameCanvas.centerX - Fonts.fontSet01.measureWidth(Texts.title) / 2 - 12, this.panelY + 7, Fonts.fontSet01.measureWidth(Texts.title) + 22, 24, 6, 6);
        painter.setColor(Skin.accentColor);
        painter.drawRoundRect(GameCanvas.centerX - Fonts.fontSet01.measureWidth(Texts.title) / 2 - 12, this.panelY + 7, Fonts.fontSet01.measureWidth(Texts.title) + 22, 24, 6, 6);
        Fonts.fontSet01.drawText(painter, Texts.title, GameCanvas.centerX, this.panelY + 12, 2);
        final String[] ss = Texts.labels;
        final int i = this.panelY + 50;
        // Rows begin 50 below the panel top, are 28 tall and are spaced 35 apart, and the selected
        // row is refilled with the accent colour.
        for (int i2 = 0; i2 < ss.length; ++i2) {
            painter.setColor(Skin.panelColor);
            painter.fillRect(this.panelX + 10, i + i2 * 35, this.panelWidth - 20, 28);
            painter.setColor(5720393);
            painter.drawRect(this.panelX + 10, i + i2 * 35, this.panelWidth - 20, 28);
            if (i2 == this.selected) {
                painter.setColor(Skin.accentColor);
                painter.fillRect(this.panelX + 10, i + i2 * 35, this.panelWidth - 20, 28);
                painter.setColor(11053224);
                painter.drawRect(this.panelX + 10, i + i2 * 35, this.panelWidth - 20, 28);
            }
            Fonts.fontSet02.drawText(painter, ss[i2], this.panelX + this.panelWidth / 2, i + i2 * 35 + 8, 2);
        }
        super.paint(painter);
        Skin.drawButtons(painter, this.extraButton, this.leftButton, this.rightButton);
    }

    @Override
    public final void show() {
        AppState.viewHeight = GameCanvas.height;
        // The variant set here is the one left by the previous show(), because a new one is picked
        // below.
        if (GameCanvas.mode == 2) {
            GameCanvas.setState(0);
        }
        else {
            GameCanvas.setState(Scenery.variant);
        }
        super.show();
        if (AppState.pending != null) {
            AppState.pending = null;
        }
        // pick a variant from 0..8, with 5 and 6 replaced by 4
        Scenery.variant = (byte)(System.currentTimeMillis() % 9L);
        if (Scenery.variant == 5 || Scenery.variant == 6) {
            Scenery.variant = 4;
        }
        AppState.setEnabled(true);
        AppState.scroll = 100;
        this.panelWidth = 170;
        this.panelHeight = 175;
        // On a 240x320 screen the panel is 170x175 at (35, 73).
        if (GameCanvas.width == 128 || GameCanvas.height <= 208) {
            this.panelWidth = 126;
            this.panelHeight = 160;
        }
        this.panelX = GameCanvas.width / 2 - this.panelWidth / 2;
        this.panelY = GameCanvas.height / 2 - this.panelHeight / 2;
        if (GameCanvas.height <= 250) {
            this.panelY -= 10;
        }
        // On touch screens the left button has no OK label, and the right button sends 8885 to
        // GameCanvas.listener.
        this.leftButton = new Button(GameCanvas.touchScreen ? "" : Texts.okLabel, this, 1000, null);
        this.rightButton = new Button(Texts.backLabel, GameCanvas.listener, 8885, null);
        this.selected = -1;
        // Key-driven devices start with row 0 highlighted.
        if (!GameCanvas.touchScreen) {
            this.selected = 0;
        }
        // Wide touch screens move both buttons to 26 above the bottom edge.
        if (GameCanvas.touchScreen && GameCanvas.width >= 320) {
            this.leftButton.x = GameCanvas.width / 2 - 35;
            this.rightButton.x = GameCanvas.width / 2 + 88;
            this.leftButton.y = this.rightButton.y = GameCanvas.height - 26;
        }
    }
}
