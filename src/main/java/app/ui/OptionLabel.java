package app.ui;

/**
 * Builds a text label for a section, filling the "#" placeholder of the
 * section's name with a value.
 */
public final class OptionLabel
{
	/**
	 * The definition (Section) this label is built for.
	 */
	public Section section;

	/**
	 * Value put into the label. For some frame types it is shown divided by 1000.
	 */
	public int value;


	/**
	 * The label, built on first use and cached afterwards.
	 */
	private String label;

	/**
	 * The label is computed once; later changes to value or the section's name are not
	 * reflected because the cached string is returned.
	 */
	public final String getLabel()
	{
		// section must be set before the first call.
		if (label == null) {
			// The float form always has a fraction, so 1000 becomes "1.0", not "1".
			if (section.frameType == '>' || section.frameType == '@' || section.frameType == 'F') {
				// For these three frame types the value is shown in thousandths, so 1500 becomes
				// "1.5".
				float f = value / 1000.0f;
				label = Utils.replace(section.name, "#", String.valueOf(f));
			} else {
				label = Utils.replace(section.name, "#", String.valueOf(value));
			}
		}
		return label;
	}
}
