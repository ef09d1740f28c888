package app.text;

public final class Threshold extends label3 {
	private int cur = 0;
	
	public Threshold() {
		cur = Board.instance().GarbageCollectTask;
	}
	
	// True once the board's counter has moved past the value captured at construction.
	public boolean Playfield(Board logic) {
		return (logic.GarbageCollectTask > cur);
	}

	public void Playfield(Board logic, byte dest, byte source) {}

	public String toString() {
		return StringDecoder.decode("");
	}
}
