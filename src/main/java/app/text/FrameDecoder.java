/*
 * Copies per-index frame values from FrameTables for a given FrameState: cursor and phase depend
 * on its mode, while total does not.
 */
package app.text;

public final class FrameDecoder {
	int cursor;
	int phase;
	int total;

	public FrameDecoder(FrameState it) {
		// The state's mode picks which lookup tables supply cursor and phase
		if (it.isReady()) {
			cursor = FrameTables.readyCursors[it.index];
			phase = FrameTables.readyPhases[it.index];
		} else if (it.isActive()) {
			cursor = FrameTables.activeCursors[it.index];
			phase = FrameTables.activePhases[it.index];
		} else if (it.isBusy()) {
			cursor = FrameTables.busyCursors[it.index];
			phase = FrameTables.busyPhases[it.index];
		} else {
			cursor = 0;
			phase = 0;
		}
		// Read for every mode, including the zeroed fallback, using the same index.
		total = FrameTables.totals[it.index];
	}
}
