/*
 * Shows a dialog that lets the user pick between list items with direction keys, a tap or the left
 * softkey, then saves the choice and starts the game. reset() must run first, because it sets the
 * dialog size, position, softkeys and starting selection that step() and paint() read. Confirming
 * always goes through handleMessage(1000). That call turns the selection into Lang.index, stores
 * it in Prefs, reloads Lang, saves, refreshes Main and starts Main.game.
 */
package app.util;

/**
 * Dialog with a two-item list; choosing an item stores the choice and continues.
 */
public final class MenuDialog extends BaseLayer
        implements Callback {

    private int width;   // dialog width
    private int height;  // dialog height
    private int x;       // dialog left edge
    private int y;       // dialog top edge
    /**
     * Only 0 and 1 are ever chosen; -1 means no row is highlighted, which is the starting state on
     * touch screens.
     */
    private int busy = -1; // selected item, -1 for none

    public final void update() {
        // Wrap the scroll counter
        if (++Scroller.ticks > Main.width * 3 + 100) {
            Scroller.ticks = 100;
        }
        super.update();
    }

    public final void step() {
        // Direction keys toggle the selection
        if (Main.keys[2] || Main.keys[4] || Main.keys[6] || Main.keys[8]) {
            // Any of the four keys flips the selection between the two rows; from -1 the first
            // press selects row 0.
            busy = busy == 0 ? 1 : 0;
        }

        // Touch: tap on the list area
        if (Main.pointerPressed && Main.hit(x + 10, y + 45, width - 10, 70)) {
            if (Main.pointerActive) {
                // The row comes from the tap offset at 35 pixels per row: a tap at y+80 gives
                // (80-45)/35 = 1.
                busy = (Main.pointerY - (y + 45)) / 35;
            }
            // Any press inside the list area confirms, even when the selection was not updated by
            // the tap.
            handleMessage(1000, null);
        }

        super.step();

        // Reset pointer state
        Main.clearPointer();
    }

    public final void handleMessage(int msgId, Object msgData) {
        switch (msgId) {
            case 1000:
                Main.pendingAction = null;
                // Only a selection of 0 maps to index 0; 1 and the unset -1 both map to 1.
                int i = Lang.index = (busy == 0) ? 0 : 1;
                Prefs.put(StringDecoder.decode(""), i);
                // Lang is reloaded after the index is set, so the refreshed screens and the game
                // use the new strings.
                Lang.load();
                Prefs.save();
                Main.refresh();
                Main.game.start();
                break;
        }
    }

    public final void paint(RegionPainter screen) {
        // Background
        screen.setColor(0);
        screen.fillRect(0, 0, Main.width, Main.height);
        Main.paintBackground(screen);
        Ui.drawPanel(x, y, width, height, screen);

        // Title bar
        screen.setColor(Ui.fillColor);
        // The title pill is centered on the screen, with 12 pixels of padding on the left and 22
        // pixels of extra width in total.
        screen.fillRoundRect(Main.centerX - Fonts.titleFont.stringWidth(Lang.title) / 2 - 12, y + 7,
                Fonts.titleFont.stringWidth(Lang.title) + 22, 24, 6, 6);
        screen.setColor(Ui.accentColor);
        screen.drawRoundRect(Main.centerX - Fonts.titleFont.stringWidth(Lang.title) / 2 - 12, y + 7,
                Fonts.titleFont.stringWidth(Lang.title) + 22, 24, 6, 6);
        Fonts.titleFont.drawString(screen, Lang.title, Main.centerX, y + 12, 2);

        // Menu items
        String[] strings = Lang.items;
        int i1 = y + 50;
        for (int i = 0; i < strings.length; i++) {
            screen.setColor(Ui.fillColor);
            // Rows are 28 pixels tall and spaced 35 apart, leaving a 7-pixel gap; the selected row
            // is filled again in the accent color.
            screen.fillRect(x + 10, i1 + i * 35, width - 20, 28);
            screen.setColor(5720393);
            screen.drawRect(x + 10, i1 + i * 35, width - 20, 28);
            if (i == busy) {
                screen.setColor(Ui.accentColor);
                screen.fillRect(x + 10, i1 + i * 35, width - 20, 28);
                screen.setColor(11053224);
                screen.drawRect(x + 10, i1 + i * 35, width - 20, 28);
            }
            Fonts.itemFont.drawString(screen, strings[i], x + width / 2, i1 + i * 35 + 8, 2);
        }

        super.paint(screen);

        // Softkeys
        Ui.drawSoftkeys(screen, centerSoftkey, leftSoftkey, rightSoftkey);
    }

    public final void reset() {
        Scroller.height = Main.height;
        if (Main.mode == 2) {
            Main.setTheme(0);
        } else {
            Main.setTheme(Options.theme);
        }

        super.reset();

        if (Scroller.current != null) {
            Scroller.current = null;
        }

        // Pick a random theme, replacing 5 and 6 with 4
        if ((Options.theme = (byte) (int) (System.currentTimeMillis() % 9L)) == 5
                || Options.theme == 6) {
            Options.theme = 4;
        }

        Scroller.setVisible(true);
        Scroller.ticks = 100;

        // Smaller dialog on small screens
        width = 170;
        height = 175;
        // Screens 128 pixels wide, or 208 pixels tall or less, get the smaller 126 by 160 dialog.
        if (Main.width == 128 || Main.height <= 208) {
            width = 126;
            height = 160;
        }

        // Center on screen
        x = Main.width / 2 - width / 2;
        y = Main.height / 2 - height / 2;
        if (Main.height <= 250) {
            y -= 10;
        }

        // On touch screens the left softkey has an empty label but still sends message 1000.
        leftSoftkey = new Softkey(Main.touchScreen ? "" : Lang.okLabel, this, 1000, null);
        rightSoftkey = new Softkey(Lang.exitLabel, Main.instance, 8885, null);

        busy = -1;
        if (!Main.touchScreen) {
            busy = 0;
        }
        if (Main.touchScreen && Main.width >= 320) {
            leftSoftkey.x = Main.width / 2 - 35;
            rightSoftkey.x = Main.width / 2 + 88;
            leftSoftkey.y = rightSoftkey.y = Main.height - 26;
        }
    }
}
