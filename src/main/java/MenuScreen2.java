/**
 * Runs a two-entry choice screen whose choice sets Texts.language. Entries are picked with keypad
 * keys or a pointer tap, and both paths end in event 1000. That event stores the language, reloads
 * the texts and resets the main menu. reset sizes the panel from the screen and builds the
 * buttons, so it must run before tick or draw use the panel fields; draw then renders the panel,
 * the title badge and the entries.
 */
public final class MenuScreen2
		extends BaseScreen
		implements EventHandler {
	private int panelWidth;

	private int panelHeight;

	private int panelX;

	private int panelY;

	private int selectedIndex;

	public MenuScreen2() {
		selectedIndex = -1;
	}

	@Override
	public final void update() {
		Backdrop.offset++;
		// Wraps the scroll, e.g. width 240 wraps once offset passes 820.
		if (Backdrop.offset > Game.screenWidth * 3 + 100) Backdrop.offset = 100;
		super.update();
	}

	@Override
	public final void tick() {
		// keypad 2/4/6/8 toggles between the two entries
		if (Game.keys[2] || Game.keys[4]
		|| Game.keys[6] || Game.keys[8]) {
			// From the unselected -1 the first toggle selects entry 0.
			selectedIndex = selectedIndex == 0 ? 1 : 0;
		}
		// The hit area spans panelY+45 to +115 and rows are 35 tall, so pointerY = panelY+80 gives
		// index 1; a release without pointerHeld keeps the previous index.
		if (Game.pointerReleased && Game
				.isPointerIn(panelX + 10, panelY +
						45, panelWidth - 10, 70)) {
			// pick the entry under the pointer
			if (Game.pointerHeld) selectedIndex = (Game.pointerY - (panelY + 45))
					/ 35;
			onEvent(1000, null);
		}
		super.tick();
		// Input is cleared only after super.tick has also seen it.
		Game.clearInput();
	}

	@Override
	public final void onEvent(int eventId, Object data) {
		switch (eventId) {
			case 1000:
				Game.textCache = null;
				// Any index other than 0, including -1, maps to language 1.
				int language = Texts.language = selectedIndex == 0 ? 0 : 1;
				Storage.putInt(StringDecoder.decode(""), language);
				Texts.load();
				// Texts are reloaded before saving, and the main menu is reset last, after
				// Game.reloadTexts.
				Storage.save();
				Game.reloadTexts();
				Game.mainMenu.reset();
				break;
		}
	}

	@Override
	public final void draw(RegionPainter painter) {
		painter.setColor(0);
		painter.fillRect(0, 0, Game.screenWidth, Game.screenHeight);
		Game.drawBackground(painter);
		Skin.drawPanel(panelX, panelY, panelWidth, panelHeight, painter);
		painter.setColor(Skin.fillColor);
		// The badge starts 12 pixels left of the centred title and is 22 wider, leaving 10 pixels
		// on the right.
		painter.fillRoundRect(Game.centerX - Fonts.titleFont.stringWidth(Texts.title) / 2 - 12,
				panelY + 7, Fonts.titleFont.stringWidth(Texts.title) + 22, 24, 6, 6);
		painter.setColor(Skin.highlightColor);
		painter.drawRoundRect(Game.centerX - Fonts.titleFont.stringWidth(Texts.title) / 2 - 12,
				panelY + 7, Fonts.titleFont.stringWidth(Texts.title) + 22, 24, 6, 6);
		Fonts.titleFont.drawString(painter, Texts.title, Game.centerX,
				panelY + 12, 2);
		String[] items = Texts.items;
		int topY = panelY + 50;
		for (int i = 0; i < items.length; i++) {
			painter.setColor(Skin.fillColor);
			// Rows are 28 tall on a 35 pitch, so they begin 5 pixels below the top of the touch
			// area.
			painter.fillRect(panelX + 10, topY + i * 35,
					panelWidth - 20, 28);
			painter.setColor(5720393);
			painter.drawRect(panelX + 10, topY + i * 35,
					panelWidth - 20, 28);
			if (i == selectedIndex) {
				painter.setColor(Skin.highlightColor);
				painter.fillRect(panelX + 10, topY + i * 35,
						panelWidth - 20, 28);
				painter.setColor(11053224);
				painter.drawRect(panelX + 10, topY + i * 35,
						panelWidth - 20, 28);
			}
			Fonts.itemFont.drawString(painter, items[i], panelX + panelWidth / 2,
					topY + i * 35 + 8, 2);
		}
		super.draw(painter);
		Skin.drawSoftkeys(painter, centerButton,
				selectButton, backButton);
	}

	@Override
	public final void reset() {
		Backdrop.height = Game.screenHeight;
		if (Game.audioMode == 2) Game.playTrack(0);
		else Game.playTrack(Music.track);
		super.reset();
		if (Backdrop.overlay != null) Backdrop.overlay = null;
		// random track for next time, 5 and 6 fall back to 4
		Music.track = (byte) (System.currentTimeMillis() % 9);
		if (Music.track == 5 || Music.track == 6) Music.track = 4;
		Backdrop.setAnimated(true);
		Backdrop.offset = 100;
		panelWidth = 170;
		panelHeight = 175;
		// A 128x160 screen gets a 126x160 panel at x=1, and the panelY-=10 step then moves it from
		// y=0 to y=-10.
		if (Game.screenWidth == 128 || Game.screenHeight <= 208) {
			panelWidth = 126;
			panelHeight = 160;
		}
		panelX = Game.screenWidth / 2 - panelWidth / 2;
		panelY = Game.screenHeight / 2 - panelHeight / 2;
		if (Game.screenHeight <= 250) panelY -= 10;
		selectButton = new Button(Game.touchMode ? "" :
				Texts.selectLabel, this, 1000, null);
		backButton = new Button(Texts.backLabel, Game.backListener, 8885, null);
		selectedIndex = -1;
		// Touch mode starts with nothing selected.
		if (!Game.touchMode) selectedIndex = 0;
		if (Game.touchMode && Game.screenWidth >= 320) {
			selectButton.x = Game.screenWidth / 2 - 35;
			backButton.x = Game.screenWidth / 2 + 88;
			selectButton.y = backButton.y = Game.screenHeight - 26;
		}
	}
}
