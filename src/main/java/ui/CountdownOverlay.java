/*
 * Draws a label on screen, either alone or beside an icon, optionally with a countdown, and flags
 * itself as expired once a countdown passes its end time. The constructor fixes endTime according
 * to the mode. draw picks a layout from the dirty and ScanRange fields and fetches the icon keyed
 * by active through Resources.iconCache and IconDownloader. update only sets expired, so callers
 * must poll it.
 */
package ui;

public final class CountdownOverlay {
	long endTime;
	public String text;
	public short active;
	public short dirty;
	private byte ScanRange;
	public boolean expired;

	/**
	 * With mode 0 the seconds argument is stored as endTime unchanged. Other modes set endTime to
	 * now plus seconds times 1000, so 30 gives now plus 30000 ms.
	 */
	public CountdownOverlay(short type, short state, long seconds, String text, byte mode) {
		this.endTime = System.currentTimeMillis() + seconds * 1000L;
		this.text = text;
		this.active = type;
		this.dirty = state;
		this.ScanRange = mode;
		if (mode == 0) {
			this.endTime = seconds;
		}
	}

	public final void draw(RegionPainter painter, int x, int y) {
		int time;
		ImageEntry icon;
		// a state of -1 draws the text alone, without an icon
		if (dirty == -1) {
			if (ScanRange != 1) {
				Fonts.shadowFont.drawText(painter, text, x + 1, y + 1, 1);
				Fonts.textFont.drawText(painter, text, x, y, 1);
				return;
			}
			// Whole seconds left, truncated toward zero. The text is drawn only while at least one
			// second remains.
			if ((time = (int) ((endTime - System.currentTimeMillis()) / 1000L)) > 0) {
				Fonts.shadowFont.drawText(painter, text + StringDecoder.decode("") + formatTime(time), x - 5, y + 1, 1);
				Fonts.textFont.drawText(painter, text + StringDecoder.decode("") + formatTime(time), x - 4, y, 1);
			}
			return;
		}
		// On a cache miss the entry is stored before the load is tried, so a failed load is not
		// repeated every frame. lastUsed then throttles the download requests.
		if ((icon = (ImageEntry) Resources.iconCache.get(String.valueOf(this.active))) == null) {
			icon = new ImageEntry();
			Resources.iconCache.put(String.valueOf(this.active), icon);
			icon.image = ImageLoader.load(AssetNames.iconPath(String.valueOf(this.active)));
			if (icon.image == null) {
				icon.lastUsed = System.currentTimeMillis();
				IconDownloader.getInstance().request(this.active);
			}
		} else if (icon.image == null && System.currentTimeMillis() - icon.lastUsed > 60000L) {
			icon.lastUsed = System.currentTimeMillis();
			IconDownloader.getInstance().request(this.active);
		}

		if (icon != null && icon.image != null) {
			if (ScanRange == 0) {
				int textWidth = Fonts.shadowFont.measure(text + StringDecoder.decode(""));
				// The icon's left edge sits the text width plus twice the icon width left of x. y
				// is lowered by a quarter of the icon height.
				painter.drawImage(icon.image, x - textWidth - (icon.image.getWidth() << 1), y + RegionPainter.measureHeight(icon.image) / 4, 0);
				Fonts.shadowFont.drawText(painter, text, x - textWidth - (icon.image.getWidth() << 1) + 1 + RegionPainter.measure(icon.image), y + 1 + RegionPainter.measureHeight(icon.image) / 4, 0);
				Fonts.textFont.drawText(painter, text, x - textWidth - (icon.image.getWidth() << 1) + RegionPainter.measure(icon.image), y + RegionPainter.measureHeight(icon.image) / 4, 0);
			} else if (ScanRange == 1) {
				// Unlike the text-only path, this value can be zero or negative after the end time
				// and is still drawn.
				int timeLeft = (int) ((endTime - System.currentTimeMillis()) / 1000L);
				int timeWidth = Fonts.shadowFont.measure(formatTime(timeLeft) + "");
				painter.drawImage(icon.image, x - timeWidth - (icon.image.getWidth() << 1), y + RegionPainter.measureHeight(icon.image) / 4, 0);
				Fonts.shadowFont.drawText(painter, StringDecoder.decode("") + formatTime(timeLeft), x - timeWidth - (icon.image.getWidth() << 1) + 1 + RegionPainter.measure(icon.image), y + 1 + RegionPainter.measureHeight(icon.image) / 4, 0);
				Fonts.textFont.drawText(painter, StringDecoder.decode("") + formatTime(timeLeft), x - timeWidth - (icon.image.getWidth() << 1) + RegionPainter.measure(icon.image), y + RegionPainter.measureHeight(icon.image) / 4, 0);
			}
		}
	}

	/**
	 * Splits the seconds into hours, minutes and seconds and keeps only the largest nonzero unit
	 * and the one below it. For example, 3725 gives hours 1 and minutes 2, and its seconds are
	 * dropped.
	 */
	private static String formatTime(int secondsLeft) {
		int seconds = secondsLeft % 60;
		int total = secondsLeft / 60;
		int minutes = total % 60;
		int hours = total / 60;
		if (hours > 0) {
			return hours + ("" + minutes);
		}
		if (minutes > 0) {
			return String.valueOf(minutes) + ("" + seconds);
		}
		if (seconds < 0) {
			return "" + seconds;
		}
		return String.valueOf(seconds);
	}

	public final void update() {
		// Only mode 1 overlays can expire. The test holds from the moment the current time reaches
		// endTime.
		if (ScanRange == 1 && System.currentTimeMillis() - this.endTime >= 0L) {
			this.expired = true;
		}
	}
}
