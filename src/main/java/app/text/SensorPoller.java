/*
 * Over six steps one second apart, reads the frame's pixel alpha to pick mode 0, 1 or 2, shows
 * that mode's frame delay, and applies the mode to the frame.
 */
package app.text;

public final class SensorPoller implements Runnable {

	private Frame frame;

	SensorPoller(Frame frame) {
		this.frame = frame;
	}

	public final void run() {
		int mode;
		StatusText.write(StringDecoder.decode(""), 1000, TextStyle.current());

		for (int i = 0; i < 6; i++) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// An opaque marker pixel selects mode 2; otherwise compare the
			// opaque pixels along the row with those along the column.
			if (frame.pixels[i * 10 + 120] >>> 24 != 0)
				mode = 2;

			else {
				int columnHits = 0;
				int rowHits = 0;

				// Row samples are i*10 to i*10+9, while column samples step by 60, so i=1 reads
				// 10, 70, up to 550.
				for (int j = 0; j < 10; j++)
					if (frame.pixels[i * 10 + j] >>> 24 != 0)
						rowHits++;

				for (int k = 0; k < 10; k++)
					if (frame.pixels[i * 10 + k * 60] >>> 24 != 0)
						columnHits++;

				// Ties give mode 0.
				if (rowHits < columnHits)
					mode = 1;

				else
					mode = 0;
			}

			StatusText.write(StringDecoder
					.decode("")
					+ frame.frameDelays[mode], 1000, TextStyle.current());
			Frame.setMode(frame, (byte) mode);
		}
	}
}
