package ui;

/**
 * Menu screen that draws a title image and a column of labelled rows.
 */
public final class FieldCycler extends BaseScreen implements Screen {
    private int bufferIndex;
    private int codeSequence;
    private int sessionKeepAlive;
    private int active = -1;
    private static String[] blockTypes;
    public static String header;
    public static String footer;

    public final void paint(RegionPainter g) {
        g.setColor(0);
        g.fillRect(0, 0, ScrollLayout.screenWidth, ScrollLayout.screenHeight);
        ScrollLayout.drawBackground(g);

        g.drawImage(Images.title, ScrollLayout.centerX - Images.title.getWidth() / 2,
                sessionKeepAlive + 10
                        - Images.title.getHeight() / 2, 0);

        if (ScrollLayout.config.choice == -1) {
            ScrollLayout.config.choice = 0;
        }

        // Rows start below the title, 35 pixels apart; the active row gets a highlighted background
        int top = sessionKeepAlive + 50;

        for (int i = 0; i < blockTypes.length; ++i) {
            int y = top + i * 35;

            // Render option background
            g.setColor(Theme.rowColor);
            g.fillRect(codeSequence + 10, y, bufferIndex - 20, 28);
            Theme.drawFrame(codeSequence + 10, y, bufferIndex - 20, 28, g);
            if (i == active) {
                g.setColor(Theme.selectedColor);
                g.fillRect(codeSequence + 10, y, bufferIndex - 20, 28);
                Theme.drawFrame(codeSequence + 10, y, bufferIndex - 20, 28, g);
            }

            // Render option label, centred in the row
            if (i < blockTypes.length) {
                if (header.equals("") && footer.equals("")) {
                    if (i == 2) {
                        String string = Choices.labels[ScrollLayout.config.choice];

                        Fonts.menuFont.drawString(g, blockTypes[i] + string, codeSequence + bufferIndex / 2, y + 8, 2);
                    } else {

                        Fonts.menuFont.drawString(g, blockTypes[i], codeSequence + bufferIndex / 2, y + 8, 2);
                    }
                } else {
                    if (i == 0) {

                        Fonts.menuFont.drawString(g, blockTypes[i] + (!footer.equals("") ? "" + footer : (header.startsWith(SD.decode("")) ? "" : "" + header)), codeSequence + bufferIndex / 2, y + 8, 2);
                    } else if (i == 3) {
                        String string = Choices.labels[ScrollLayout.config.choice];

                        Fonts.menuFont.drawString(g, blockTypes[i] + string, codeSequence + bufferIndex / 2, y + 8, 2);
                    } else {

                        Fonts.menuFont.drawString(g, blockTypes[i], codeSequence + bufferIndex / 2, y + 8, 2);
                    }
                }
            }
        }
        if (lastFrameTime > 0L) {
            Fonts.smallFont.drawStringColored(g, SD.decode("") + lastFrameTime + "", 5, 5, 0, Fonts.textColor);
        }

        if (ScrollLayout.popup == null) {
            Theme.drawCommandBar(g, leftCommand, rightCommand, commandState);
        }

        super.paint(g);
    }

    private long lastFrameTime = -1L;
}
