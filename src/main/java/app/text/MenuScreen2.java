/*
 * A two-entry selection screen. layout sizes and centres a panel, then resets the selection.
 * refresh turns key or pointer input into a selection and fires event 1000. onEvent stores the
 * chosen index, applies options, commits storage, reloads the engine and shows the return screen.
 * draw paints the panel, a title tag and one row per Options.items entry, highlighting the
 * selected row. timer and step hold the panel width and height, and lineX and lineY hold its
 * top-left corner; layout sets all four before draw or refresh use them.
 */
package app.text;

public final class MenuScreen2
        extends BaseScreen
        implements EventHandler {
    private int timer;
    private int step;
    private int lineX;
    private int lineY;

    /**
     * The value -1 means no row is highlighted, which layout keeps on touch screens.
     */
    private int selected = -1;

    public final void update() {
        // The tick wraps back to 100 once it passes three screen widths plus 100; at width 240 it
        // resets after exceeding 820.
        if (++ScreenManager.tick > Engine.width * 3 + 100) {
            ScreenManager.tick = 100;
        }
        super.update();
    }

    public final void refresh() {
        // keys 2, 4, 6 and 8 switch between the two entries
        if (Engine.keys[2] || Engine.keys[4] || Engine.keys[6] || Engine.keys[8]) {
            // Starting from -1, the first key press selects row 0.
            selected = (selected == 0) ? 1 : 0;
        }
        if (Engine.pointerPressed && Engine.isPointerIn(lineX + 10, lineY + 45, timer - 10, 70)) {
            if (Engine.pointerDown) {
                // Rows are 35 pixels apart starting at lineY + 45, so a pointer at lineY + 80
                // gives row 1.
                selected = (Engine.pointerY - (lineY + 45)) / 35;
            }
            onEvent(1000, null);
        }
        super.refresh();
        // Input is cleared only after the base refresh has run, so that refresh still sees this
        // frame's input.
        Engine.clearInput();
    }

    public final void onEvent(int event, Object data) {
        switch (event) {
            case 1000: {
                Engine.lastEvent = null;
                // Any selection other than 0, including -1, maps to choice 1.
                int choice = Options.choice = (selected == 0) ? 0 : 1;
                Storage.putInt(StringDecoder.decode(""), choice);
                Options.apply();
                Storage.commit();
                Engine.reload();
                Engine.returnScreen.show();
                break;
            }
            default:
                break;
        }
    }

    public final void draw(RegionPainter painter) {
        painter.setColor(0);
        painter.fillRect(0, 0, Engine.width, Engine.height);
        Engine.drawBackground(painter);
        Ui.drawPanel(lineX, lineY, timer, step, painter);
        // title tag centred over the panel
        painter.setColor(Ui.fillColor);
        // The tag starts 12 pixels left of the centred title and is 22 pixels wider than it; a
        // 60-pixel title at centerX 120 gives x 78 and width 82.
        painter.fillRoundRect(Engine.centerX - Fonts.titleFont.stringWidth(Options.title) / 2 - 12, lineY + 7, Fonts.titleFont.stringWidth(Options.title) + 22, 24, 6, 6);
        painter.setColor(Ui.highlightColor);
        painter.drawRoundRect(Engine.centerX - Fonts.titleFont.stringWidth(Options.title) / 2 - 12, lineY + 7, Fonts.titleFont.stringWidth(Options.title) + 22, 24, 6, 6);
        Fonts.titleFont.drawString(painter, Options.title, Engine.centerX, lineY + 12, 2);

        String[] labels = Options.items;

        int top = lineY + 50;

        // Each row is 28 pixels tall, 35 pixels below the previous one, and inset 10 pixels from
        // each panel side.
        for (int index = 0; index < labels.length; index++) {
            painter.setColor(Ui.fillColor);
            painter.fillRect(lineX + 10, top + index * 35, timer - 20, 28);
            painter.setColor(5720393);
            painter.drawRect(lineX + 10, top + index * 35, timer - 20, 28);
            if (index == selected) {
                painter.setColor(Ui.highlightColor);
                painter.fillRect(lineX + 10, top + index * 35, timer - 20, 28);
                painter.setColor(11053224);
                painter.drawRect(lineX + 10, top + index * 35, timer - 20, 28);
            }

            // Anchor 2 is also used for the title, which is centred on centerX; here the label is
            // drawn at the panel's mid x, 8 pixels below the row top.
            Fonts.itemFont.drawString(painter, labels[index], lineX + timer / 2, top + index * 35 + 8, 2);
        }

        super.draw(painter);
        Ui.drawButtons(painter, activeButton, leftButton, rightButton);
    }

    public final void layout() {
        ScreenManager.viewHeight = Engine.height;

        if (Engine.gameMode == 2) {
            Engine.setBackground(0);
        } else {
            Engine.setBackground(Backgrounds.getIndex());
        }

        super.layout();
        if (ScreenManager.dialog != null) {
            ScreenManager.dialog = null;
        }

        // The index is the current millisecond count modulo 9, so 0 to 8, with 5 and 6 replaced by
        // 4.
        if ((Backgrounds.index = (byte) (int) (System.currentTimeMillis() % 9L)) == 5 || Backgrounds.index == 6) {
            Backgrounds.index = 4;
        }

        ScreenManager.setVisible(true);

        ScreenManager.tick = 100;
        timer = 170;
        step = 175;
        // smaller panel on small screens
        if (Engine.width == 128 || Engine.height <= 208) {
            timer = 126;
            step = 160;
        }

        // At 240 by 320 the panel is 170 by 175 with its corner at (35, 73).
        lineX = Engine.width / 2 - timer / 2;
        lineY = Engine.height / 2 - step / 2;

        if (Engine.height <= 250) {
            lineY -= 10;
        }

        // On touch screens the left soft button gets an empty label.
        leftButton = new SoftButton(Engine.touchScreen ? "" : Options.selectLabel, this, 1000, null);
        rightButton = new SoftButton(Options.backLabel, Engine.backHandler, 8885, null);

        selected = -1;
        if (!Engine.touchScreen) {
            selected = 0;
        }

        if (Engine.touchScreen && Engine.width >= 320) {
            leftButton.x = Engine.width / 2 - 35;
            rightButton.x = Engine.width / 2 + 88;
            // Both buttons sit 26 pixels above the bottom edge.
            leftButton.y = rightButton.y = Engine.height - 26;
        }
    }
}
