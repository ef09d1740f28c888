/*
 * Copies a total and phase for the state's cursor from FrameDecoder tables, checking active, then
 * ready, then closed to pick the pair.
 */
package c;

public final class Playfield {
	
	int total;
	int phase;
	int maxDepth;
	
	public Playfield(State state) {
		if (state.isActive()) {
			total = app.ui2.FrameDecoder.busy[state.cursor];
			phase = app.ui2.FrameDecoder.frameDelays[state.cursor];
		} else if (state.isReady()) {
			total = app.ui2.FrameDecoder.readyTotals[state.cursor];
			phase = app.ui2.FrameDecoder.readyPhases[state.cursor];
		} else if (state.isClosed()) {
			total = app.ui2.FrameDecoder.closedTotals[state.cursor];
			phase = app.ui2.FrameDecoder.closedPhases[state.cursor];
		} else {
			total = 0;
			phase = 0;
		}
		// Read in every case, so cursor must index label3.
		maxDepth = app.ui2.FrameDecoder.label3[state.cursor];
	}
}
