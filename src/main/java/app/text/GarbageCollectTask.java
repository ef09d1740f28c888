/*
 * Parses the slot's token, requests a collection, then refreshes the playfield and clears its busy
 * flag.
 */
package app.text;

public final class GarbageCollectTask implements Runnable {

	private final int slot;

	GarbageCollectTask(int slot) {
		this.slot = slot;
	}

	public final void run() {
		try {
			Utils.ParseToken(slot);
		} catch (Exception e) {
			e.printStackTrace();
		}

		System.gc();

		if (ParticleSystem.isReady().busy)
			Frame.reset().write();

		Playfield.refresh();
		Playfield.busy = false;
	}
}
