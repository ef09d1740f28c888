package app.ui3;

public final class FieldCycler extends BaseScreen implements EventHandler {
    private int panelWidth;
    private int panelHeight;
    private int panelX;
    private int panelY;
    private int selectedIndex = -1;
    private static String[] menuOptions;
    public static String savedName;
    public static String statusText;
    public static String savedPassword;
    public long lastTick = 0L;

    public final void configure() {
        if (Prefs.getInt(StringDecoder.decode("")) == 0) {
            ScrollLayout.ready2 = true;
        } else {
            ScrollLayout.ready2 = false;
        }
        Display.screenHeight = ScrollLayout.height;
        if (ScrollLayout.displayMode == 2) {
            ScrollLayout.setLevel(0);
        } else {
            ScrollLayout.setLevel(GameConfig.level);
        }
        super.configure();
        if (Display.playfield != null) {
            Display.playfield = null;
        }
        if ((GameConfig.level = (byte) (int) (System.currentTimeMillis() % 9L)) == 5
                || GameConfig.level == 6) {
            GameConfig.level = 4;
        }
        Display.setVisible(true);
        Display.delay = 100;
        panelWidth = 170;
        panelHeight = 175;
        // smaller panel on low-resolution screens
        if (ScrollLayout.width == 128 || ScrollLayout.height <= 208) {
            panelWidth = 126;
            panelHeight = 160;
        }
        panelX = ScrollLayout.width / 2 - panelWidth / 2;
        panelY = ScrollLayout.height / 2 - panelHeight / 2;
        if (ScrollLayout.height <= 250) {
            panelY -= 10;
        }
        confirmButton = new MenuButton(Texts.confirmLabel, ScrollLayout.menuFont, 8885, null);
        backButton = new MenuButton(Texts.backLabel, ScrollLayout.menuFont, 8886, null);
        selectedIndex = -1;
        if (!ScrollLayout.iconsOnly) {
            selectedIndex = 0;
        }
        if (ScrollLayout.iconsOnly && ScrollLayout.width >= 320) {
            confirmButton.x = ScrollLayout.width / 2 + 88;
        }
        // the menu buttons are created once and reused
        if (firstButton == null) {
            firstButton = new MenuButton(ScrollLayout.iconsOnly ? "" : Texts.buttonLabel, this, 1000, null);
            secondButton = new MenuButton(ScrollLayout.iconsOnly ? "" : Texts.buttonLabel, this, 1001, null);
            thirdButton = new MenuButton(ScrollLayout.iconsOnly ? "" : Texts.buttonLabel, this, 1002, null);
            fourthButton = new MenuButton(ScrollLayout.iconsOnly ? "" : Texts.buttonLabel, this, 1003, null);
            extraButton = new MenuButton(ScrollLayout.iconsOnly ? "" : Texts.buttonLabel, this, 20100, null);
            buttonRows = new MenuButton[][]{{firstButton, secondButton, thirdButton, extraButton},
                    {fourthButton, firstButton, secondButton, thirdButton, extraButton}};
        }
        // offer the extra option only when stored credentials exist
        if (savedName != null && (!savedName.equals("") || !savedPassword.equals(""))) {
            menuOptions = new String[]{Texts.continueOption, Texts.startOption, Texts.exitOption};
        } else {
            menuOptions = new String[]{Texts.startOption, Texts.exitOption};
        }
        reset();
        if (Prefs.get(StringDecoder.decode("")) == null) {
            Prefs.put(StringDecoder.decode(""), getHeaderText());
        }
    }
}
