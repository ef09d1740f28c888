package app.text;

public final class Playfield {
	private String text;
	public int code;
	public FrameDecoder decoder;
	
	/**
	 * Builds the text once and caches it, so later changes to code or decoder are not reflected
	 * after the first call.
	 */
	public final String describe() {
		if (this.text == null) {
			// for these decoder types the code is shown divided by 1000
			if (this.decoder.type == 62 || this.decoder.type == 64 || this.decoder.type == 70)
				this.text = Record.connect(this.decoder.pattern, "#", String.valueOf(this.code / 1000.0f));
			else
				this.text = Record.connect(this.decoder.pattern, "#", String.valueOf(this.code));
		}
		return this.text;
	}
}
