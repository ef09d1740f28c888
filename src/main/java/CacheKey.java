/**
 * Pairs a string title with a byte slot in two public, mutable fields set by the constructor.
 */
public final class CacheKey {
	public String Playfield;
	public byte FrameDecoder;

	public CacheKey(String title, byte slot) {
		Playfield = title;
		FrameDecoder = slot;
	}
}
