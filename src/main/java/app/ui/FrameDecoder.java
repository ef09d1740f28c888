package app.ui;

/**
 * Builds a text label for a playfield, filling the "#" placeholder of the
 * playfield's name with a value.
 */
public final class FrameDecoder
{
	/**
	 * The definition (Section) this label is built for.
	 */
	public Section playfield;

	/**
	 * Value put into the label. For some frame types it is shown divided by 1000.
	 */
	public int frameDelays;


	/**
	 * The label, built on first use and cached afterwards.
	 */
	private String label;

	/**
	 * The label is computed once; later changes to frameDelays or the playfield's name are not
	 * reflected because the cached string is returned.
	 */
	public final String getLabel()
	{
		if (label == null) {
			if (playfield.frameType == '>' || playfield.frameType == '@' || playfield.frameType == 'F') {
				// For these three frame types the value is shown in thousandths, so 1500 becomes
				// "1.5".
				float f = frameDelays / 1000.0f;
				label = Utils.replace(playfield.name, "#", String.valueOf(f));
			} else {
				label = Utils.replace(playfield.name, "#", String.valueOf(frameDelays));
			}
		}
		return label;
	}
}
