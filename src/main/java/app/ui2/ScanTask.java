package app.ui2;

public final class ScanTask implements Runnable {
	private final int index;

	ScanTask(int index) {
		this.index = index;
	}

	public final void run() {
		try {
			Playfield.load(index);
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.gc();
		if (Settings.get().autoRefresh) {
			Display.getInstance().refresh();
		}

		Frame.clearStatus();
		Frame.busy = false;
	}
}
