package app.util;

public final class FrameDecoder {
	public int value;

	private String label;

	public LabelFormat format;

	// Builds the label once: for format types 62, 64 and 70 the value is shown in thousandths.
	public final String getLabel() {
		// The label is cached after the first call, so later changes to value or format are not
		// reflected.
		if (label == null) {
			if ((format.type == 62) || (format.type == 64) || (format.type == 70)) {
				// For example, a value of 1500 becomes 1.5 before it replaces "#".
				final float f = value / 1000f;
				label = TextUtil.replace(format.template, "#", String.valueOf(f));

			} else
				label = TextUtil.replace(format.template, "#", String.valueOf(value));
		}
		return label;
	}
}
