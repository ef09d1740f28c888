/*
 * A two-option selection screen. enter() sizes and centers a panel, resets the selection and
 * builds the confirm and back footer buttons. checkInput() toggles or picks an option from keys or
 * a pointer tap, and paint() draws the title and one row per label with the selected row
 * highlighted. Confirming sends code 1000 to handleMessage, which saves the choice and moves on to
 * the next screen.
 */
package app.ui;

/**
 * 菜单变体2屏幕
 *
 */
public final class MenuScreen2 extends BaseScreen implements EventHandler
{
    /**
     * Panel width in pixels, set in enter().
     */
    private int frameCount;
    /**
     * Panel height in pixels, set in enter().
     */
    private int delayTicks;
    /**
     * Left edge of the panel, centered horizontally.
     */
    private int speedBase;
    /**
     * Top edge of the panel.
     */
    private int offsetY;
    /**
     * -1 while no row is selected, otherwise 0 or 1.
     */
    private int selectedIndex = -1;

    public final void update()
    {
        // Wraps back to 100 after passing three widths plus 100, e.g. after 820 when the width is
        // 240.
        if (++Scroller.position > GameCanvas.width * 3 + 100)
        {
            Scroller.position = 100;
        }
        super.update();
    }

    public final void checkInput()
    {
        // Flips between rows 0 and 1; from -1 it goes to 0.
        if (GameCanvas.keys[2] || GameCanvas.keys[4] || GameCanvas.keys[6] || GameCanvas.keys[8])
        {
            selectedIndex = selectedIndex == 0 ? 1 : 0;
        }

        if (GameCanvas.pointerClicked && GameCanvas.isReady(speedBase + 10, offsetY + 45, frameCount - 10, 70))
        {
            if (GameCanvas.touchScreen)
            {
                // 根据触点位置选择选项，每项高 35
                selectedIndex = (GameCanvas.pointerY - (offsetY + 45)) / 35;
            }
            // Confirms with whatever row is current, as the OK button does.
            handleMessage(1000, null);
        }
        super.checkInput();
        GameCanvas.drawFrame();
    }

    public final void handleMessage(int code, Object obj)
    {
        switch (code)
        {
            case 1000:
                GameCanvas.pending = null;
                // Any index but 0, including -1, maps to mode 1.
                int mode = Settings.choice = selectedIndex == 0 ? 0
                        : 1;
                Storage.write(StringDecoder.decode(""), mode);
                Settings.reset();
                // Flushed before the screen changes, so the written choice is stored first.
                Storage.flush();
                GameCanvas.next();
                GameCanvas.display.show();
                break;

            default:
                break;
        }
    }

    public final void paint(RegionPainter g)
    {
        g.setColor(0);
        g.fillRect(0, 0, GameCanvas.width, GameCanvas.height);
        GameCanvas.drawBackground(g);
        Skin.drawPanel(speedBase, offsetY, frameCount, delayTicks, g);
        g.setColor(Skin.fillColor);
        // The box is the title width plus 22, starting 12 px left of the centered text.
        g.fillRoundRect(GameCanvas.centerX - Fonts.large.stringWidth(Settings.title) / 2 - 12, offsetY + 7, Fonts.large.stringWidth(Settings.title) + 22, 24, 6, 6);
        g.setColor(Skin.accentColor);
        g.drawRoundRect(GameCanvas.centerX - Fonts.large.stringWidth(Settings.title) / 2 - 12, offsetY + 7, Fonts.large.stringWidth(Settings.title) + 22, 24, 6, 6);
        Fonts.large.drawString(g, Settings.title, GameCanvas.centerX, offsetY + 12, 2);
        String[] labels = Settings.labels;
        int startY = offsetY + 50;
        // Rows are 28 px high and 35 px apart, leaving a 7 px gap; the selected row is overpainted
        // in the accent color.
        for (int i = 0; i < labels.length; i++)
        {
            g.setColor(Skin.fillColor);
            g.fillRect(speedBase + 10, startY + i * 35, frameCount - 20, 28);
            g.setColor(0x574949);
            g.drawRect(speedBase + 10, startY + i * 35, frameCount - 20, 28);

            if (i == selectedIndex)
            {
                g.setColor(Skin.accentColor);
                g.fillRect(speedBase + 10, startY + i * 35, frameCount - 20, 28);
                g.setColor(0xA8A8A8);
                g.drawRect(speedBase + 10, startY + i * 35, frameCount - 20, 28);
            }
            Fonts.small.drawString(g, labels[i], speedBase + frameCount / 2, startY + i * 35 + 8, 2);
        }
        super.paint(g);
        Skin.drawFooter(g, label3, table, record);
    }

    public final void enter()
    {
        Scroller.viewHeight = GameCanvas.height;
        if (GameCanvas.state == 2)
        {
            GameCanvas.setMode(0);
        }
        else
        {
            GameCanvas.setMode(Scene.pollMode);
        }
        super.enter();
        if (Scroller.overlay != null)
        {
            Scroller.overlay = null;
        }
        // Clock modulo 9 gives 0 to 8, with 5 and 6 replaced by 4; enter() passes this value to
        // setMode on a later entry unless the state is 2.
        if ((Scene.pollMode = (byte) (System.currentTimeMillis() % 9L)) == 5 || Scene.pollMode == 6)
        {
            Scene.pollMode = 4;
        }
        Scroller.setVisible(true);
        Scroller.position = 100;
        frameCount = 170;
        delayTicks = 175;
        // Narrow or short screens get a smaller 126 x 160 panel.
        if (GameCanvas.width == 128 || GameCanvas.height <= 208)
        {
            frameCount = 126;
            delayTicks = 160;
        }
        // Example: width 240 with panel width 170 gives 120 - 85 = 35.
        speedBase = GameCanvas.width / 2 - frameCount / 2;
        offsetY = GameCanvas.height / 2 - delayTicks / 2;
        if (GameCanvas.height <= 250)
        {
            offsetY -= 10;
        }
        // The OK button sends 1000 here, and the back button sends 8885 to the canvas listener.
        table = new Table(GameCanvas.loaded ? ""
                : Settings.okLabel, this, 1000, null);
        record = new Table(Settings.backLabel, GameCanvas.listener, 8885, null);
        selectedIndex = -1;
        if (!GameCanvas.loaded)
        {
            // Preselects row 0, so confirming without input stores mode 0.
            selectedIndex = 0;
        }
        if (GameCanvas.loaded && GameCanvas.width >= 320)
        {
            table.x = GameCanvas.width / 2 - 35;
            record.x = GameCanvas.width / 2 + 88;
            table.y = record.y = GameCanvas.height - 26;
        }
    }

}
