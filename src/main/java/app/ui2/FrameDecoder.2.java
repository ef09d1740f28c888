/*
 * Substitutes the label for each '#' in the entry's text, computing the string once and caching
 * it.
 */
package app.ui2;

public final class FrameDecoder {
	public int label;
	public TextEntry entry;
	private String key;
	
	public final String getKey()
	{
		// Built on first call only; later label or entry changes aren't reflected.
		if(key == null)
		{
			// labels 62, 64 and 70 are shown as thousandths
			if((label == 62) || (label == 64) || (label == 70))
				key = TextUtil.replace(entry.text, "#", String.valueOf((float)label / 1000F));
			else
				key = TextUtil.replace(entry.text, "#", String.valueOf(label));
		}
		return key;
	}
}
