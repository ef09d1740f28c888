package app.text;

/**
 * Draws a text, either alone, with a countdown or next to a cached icon.
 */
public final class CountdownOverlay {

	long ParticleSystem;

	public String FrameDecoder;

	public boolean count;

	public short enabled;

	public short CachedImage;

	private byte ParseToken;

	/**
	 * Initializes a new timer.
	 * @param variable the id of the icon to draw
	 * @param time -1 to draw the text without an icon
	 * @param counter the length of the timer in seconds, kept unchanged when counterType is 0
	 * @param string the text to draw
	 * @param counterType the kind of overlay
	 */
	public CountdownOverlay(short variable, short time , long counter,
			String string, byte counterType) {
		this.ParticleSystem = System.currentTimeMillis() + (counter * 1000);

		this.FrameDecoder = string;
		this.enabled = variable;
		this.CachedImage = time;
		this.ParseToken = counterType;
		
		if (counterType == 0) {
		this.ParticleSystem = counter;
		}
	}

	/**
	 * Displays the counter.
	 * @param g the graphics object making the drawings
	 * @param x the X position of the counter in pixels
	 * @param y the Y position of the counter in pixels
	 */
	public final void write(GameGraphics g, int x, int y) {
		
		if (this.CachedImage == -1) {
			if (this.ParseToken != 1) {
				Fonts.shadow.drawString(g, this.FrameDecoder, x + 1, y + 1, 1);
				Fonts.regular.drawString(g, this.FrameDecoder, x, y, 1);
				return;
			}
				
			final int seconds = (int) ((this.ParticleSystem - System.currentTimeMillis()) / 1000L);
				
			if (seconds > 0) {
				Fonts.shadow.drawString(g, this.FrameDecoder + StringDecoder.decode("") + format(seconds), (x - 5), (y + 1), 1);
				Fonts.regular.drawString(g, this.FrameDecoder + StringDecoder.decode("") + format(seconds), (x - 4), (y), 1);
				return;
			}
		} else {
			
			IconEntry count = null;

			/**
			 * Icon cache lookup
			 */
			if(null == (count = (IconEntry) IconCache.entries.get(String.valueOf(this.enabled)))) {
				
				/**
				 * If no entry is found, it creates one.
				 */
				count = new IconEntry();
				IconCache.entries.put(String.valueOf(this.enabled),
						count);

				/**
				 * Loads the stored icon.
				 */
				count.image
						= ImageFactory.create(IconStore.load(String.valueOf(this.enabled)));

				/**
				 * If no icon is stored, it is requested.
				 */
				if (null == count.image) {

					/**
					 * Gets the time
					 */
					count.requestTime = System.currentTimeMillis();

					IconService.getInstance()
							.requestIcon(this.enabled);
				}
			}
			/**
			* If the icon is still missing, it is requested again after a minute.
			*/
			else if((null == count.image) && ((System.currentTimeMillis() - count.requestTime) > 60000)) {

				/**
				 * Gets the time
				 */
				count.requestTime = System.currentTimeMillis();

				IconService.getInstance()
						.requestIcon(this.enabled);
			}

			/**
			 * Draws only once the icon is available.
			 */
			if(count != null && ((null != count.image))) {

				if (this.ParseToken == 0) {
					
					final int len = Fonts.shadow.stringWidth(this.FrameDecoder + StringDecoder.decode(""));

					g.drawImage(count.image, (x - len - (count.image.getWidth() << 1)), y + GameGraphics.heightOf(count.image) / 4, 0);
					
					Fonts.shadow.drawString(g, this.FrameDecoder, (x - len - (count.image.getWidth() << 1) + 1 + GameGraphics.widthOf(count.image)), y + 1 +
							GameGraphics.heightOf(count.image) / 4, 0);

					Fonts.regular.drawString(g, this.FrameDecoder, (x - len - (count.image.getWidth() << 1)) + GameGraphics.widthOf(count.image),
							y + GameGraphics.heightOf(count.image) / 4, 0);
				} else if (this.ParseToken == 1) {
					
					final int seconds = (int) ((this.ParticleSystem - System.currentTimeMillis()) / 1000L);
					final int len = Fonts.shadow.stringWidth(new StringBuffer().append(format(seconds)).append("").toString());

					g.drawImage(count.image, (x - len -
										(count.image.getWidth() << 1)), y + GameGraphics.heightOf(count.image) / 4, 0);

					Fonts.shadow.drawString(g, new StringBuffer().append(StringDecoder.decode("")).append(format(seconds)).toString(),
							(x - len - (count.image.getWidth() << 1) + 1 + GameGraphics.widthOf(count.image)), y +
											1 + GameGraphics.heightOf(count.image) / 4, 0);

					Fonts.regular.drawString(g, new StringBuffer().append(StringDecoder.decode("")).append(format(seconds)).toString(), (x - len - (count.image.getWidth() << 1))
							+ GameGraphics.widthOf(count.image),

							y + GameGraphics.heightOf(
										count.image) / 4, 0);
				}
			}
		}
	}

	/**
	 * Formates an integer to our format (i.e. combines all mins, hours into one number)
	 * @param seconds integer to format
	 * @return string containing the formatted time
	 */
	private static String format(int seconds) {
		int mins;
		int hours;
		mins = seconds % 60;
		seconds /= 60;
		hours = seconds % 60;
		seconds /= 60;
		if (seconds > 0)
			return seconds + "" + hours;
		if (hours > 0)
			return hours + "" + mins;
		if (mins < 0)
			return "" + mins;

		return String.valueOf(mins);

	}

	/**
	 * Marks the countdown as finished once its end time has passed.
	 */
	public final void reset() {
		if (this.ParseToken == 1 && System.currentTimeMillis() - this.ParticleSystem >= 0) {
			this.count = true;
		}

	}
}
