package app.ui;

public final class Sampler implements Runnable {
	private Frame samples;

	Sampler(Frame display) {
		samples = display;
	}

	public final void run() {
		StatusReporter.show(
				StringDecoder.decode(""),
				null,
				1000);

		for (int step = 0; step < 6; ++step) {
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			int mode;
			// An opaque pixel at this offset selects mode 2; otherwise the opaque
			// pixels along the row and along the column decide between 1 and 0.
			if (samples.pixels[step * 10 + 120] >>> 24
					!= 0) {
				mode = 2;
			} else {
				int columnCount = 0;
				int rowCount = 0;

				for (int i = 0; i < 10; ++i) {
					if (samples.pixels[
							step * 10 + i] >>> 24 != 0) {
						++rowCount;
					}
				}

				for (int i = 0; i < 10; ++i) {
					if (samples.pixels[
							step * 10 + i * 60] >>> 24 != 0) {
						++columnCount;
					}
				}

				if (rowCount < columnCount) {
					mode = 1;
				} else {
					mode = 0;
				}
			}

			StatusReporter.show(
					(new StringBuffer()).append(StringDecoder.decode("")).append(samples
							.modeNames[mode])
							.toString(),
					null,
					1000);
			Frame.setMode(
					samples, (byte) mode);
		}

	}
}
