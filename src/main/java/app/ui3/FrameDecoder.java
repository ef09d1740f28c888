/*
 * Holds two IntVector references, frames and frameDelays; constructor arguments replace the
 * default empty vectors.
 */
package app.ui3;

public final class FrameDecoder {
	public FrameDecoder(IntVector frames, IntVector frameDelays) {
		this.frames = frames;
		this.frameDelays = frameDelays;
	}
	public IntVector frames = new IntVector();
	public IntVector frameDelays = new IntVector();
}
