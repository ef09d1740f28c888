package app.ui;

public final class ScanTask implements Runnable {
	private final int index;

	ScanTask(int index) {
		this.index = index;
	}

	public final void run() {
		try {
			TileAtlas.isLoaded(index);
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.gc();
		if (Settings.automatic) {
			GameScreen.getInstance().repaint();
		}

		StatusReporter.clear();
		GameState.busy = false;
	}
}
