/*
 * Draws a text label or a seconds countdown at a point, each string over a one-pixel-offset
 * shadow, optionally beside an icon held in a shared cache keyed by the image id. The constructor
 * turns a countdown's seconds into an absolute millisecond deadline, draw() recomputes the
 * remaining seconds on each call, and tick() must be called separately to flag expiry.
 */
package c;

/** Text label drawn next to an optional cached icon, or as a countdown. */
public final class CountdownOverlay {
	public String text;
	public short iconFlag;
	public short imageId;
	// set by tick() once a countdown has run out
	public boolean expired;
	// 0 = plain label, 1 = countdown
	private byte kind;

	/**
	 * Absolute deadline in milliseconds for a countdown; for a plain label it holds the
	 * constructor argument unchanged.
	 */
	long endTime;

	public CountdownOverlay(short imageId, short iconFlag, long endTime, String text, byte kind) {
		// Seconds become a millisecond deadline: 90 given at time T yields T + 90000.
		this.endTime = System.currentTimeMillis() + (endTime * 1000);
		this.text = text;
		this.imageId = imageId;
		this.iconFlag = iconFlag;
		this.kind = kind;
		if (this.kind == 0) {
			// a plain label keeps the raw value
			this.endTime = endTime;
		}
	}

	public final void draw(RegionPainter painter, final int x, final int y) {
		// no icon: text only
		if (iconFlag == -1) {
			if (kind != 1) {
				Fonts.shadow.drawText(painter, text, x + 1, y + 1, 1);
				Fonts.regular.drawText(painter, text, x, y, 1);
				return;
			}

			// Integer division truncates, so 1500 ms left gives 1 and 900 ms gives 0, which hides
			// the countdown.
			int remaining = (int)((endTime - System.currentTimeMillis()) / 1000);
			if (remaining > 0) {
				Fonts.shadow.drawText(painter, (text+RegionKey.decode("")+formatTime(remaining)), x - 5, y + 1, 1);
				Fonts.regular.drawText(painter, (text+RegionKey.decode("")+formatTime(remaining)), x - 4, y, 1);
			}
		}
		else {
			// icon missing from the cache or still not loaded after 60 s: request it again
			CachedBitmap mapValue = (CachedBitmap) (IconCache.entries.get(String.valueOf(imageId)));
			if (mapValue == null) {
				mapValue = new CachedBitmap();
				IconCache.entries.put(String.valueOf(imageId), mapValue);
				// A null image means the resource is not stored yet, so the load time is stamped
				// for the 60-second retry check below.
				mapValue.image = ImageFactory.create(ResourceStore.get(String.valueOf(imageId)));
				if (mapValue.image == null) {
					mapValue.loadStart = System.currentTimeMillis();
					ResourceClient.getInstance().requestImage(imageId);
				}
			}
			else if (mapValue.image == null && System.currentTimeMillis() - mapValue.loadStart > 60000L) {
				mapValue.loadStart = System.currentTimeMillis();
				ResourceClient.getInstance().requestImage(imageId);
			}

			if (mapValue != null && mapValue.image != null) {
				if (kind == 0) {
					// icon placed left of the right-aligned label
					int labelWidth = Fonts.shadow.stringWidth(text+RegionKey.decode(""));
					// With x 200, label width 50 and an image 16 wide by both measures, the image
					// goes at 118 and the text at 134, one image width to its right.
					painter.drawImage(mapValue.image, x - labelWidth - (mapValue.image.getWidth() << 1), y + (RegionPainter.height(mapValue.image) / 4), 0);
					Fonts.shadow.drawText(painter, text, (x - labelWidth - (mapValue.image.getWidth() << 1) + 1 + (RegionPainter.width(mapValue.image))), y + 1 + (RegionPainter.height(mapValue.image) / 4), 0);
					Fonts.regular.drawText(painter, text, (x - labelWidth - (mapValue.image.getWidth() << 1) + (RegionPainter.width(mapValue.image))), y + (RegionPainter.height(mapValue.image) / 4), 0);
					return;
				}
				if (kind == 1) {
					int remaining = (int)((endTime - System.currentTimeMillis()) / 1000);
					// Here the width is measured from the formatted time alone, not from the label
					// text.
					int labelWidth = (Fonts.shadow.stringWidth(formatTime(remaining)+""));
					painter.drawImage(mapValue.image, x - labelWidth - (mapValue.image.getWidth() << 1), y + (RegionPainter.height(mapValue.image) / 4), 0);
					Fonts.shadow.drawText(painter, (RegionKey.decode("")+formatTime(remaining)), (x - labelWidth - (mapValue.image.getWidth() << 1)) + 1 + (RegionPainter.width(mapValue.image)), y + 1 + (RegionPainter.height(mapValue.image) / 4), 0);
					Fonts.regular.drawText(painter, (RegionKey.decode("")+formatTime(remaining)), x - labelWidth - (mapValue.image.getWidth() << 1) + (RegionPainter.width(mapValue.image)), y + (RegionPainter.height(mapValue.image) / 4), 0);
				}
			}
		}
	}

	private static String formatTime(final int totalSeconds) {
		// 3725 seconds splits into 1 hour, 2 minutes and 5 seconds; only the two largest nonzero
		// units are returned.
		final int seconds = totalSeconds % 60;
		final int minutes = (totalSeconds / 60) % 60;
		final int hours = (totalSeconds / 60) / 60;
		if (hours > 0) {
			return hours+""+minutes;
		}
		if (minutes > 0) {
			return minutes+""+seconds;
		}
		return seconds < 0 ? ""+seconds : String.valueOf(seconds);
	}

	public final void tick() {
		// Expiry is checked only when tick() runs, and expired is never cleared once set.
		if (kind == 1 && System.currentTimeMillis() - endTime >= 0) {
			expired = true;
		}
	}
}
