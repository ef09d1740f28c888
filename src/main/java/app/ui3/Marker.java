package app.ui3;

public final class Marker
{
	public int index;

	private String text;

	public Playfield owner;

	// Builds the owner's label with '#' replaced by the index; animation kinds show it in seconds.
	public final String describe()
	{
		// The text is cached on first call, so later changes to index, owner or the label are not
		// reflected.
		if (text == null)
		{
			if ( (owner.kind == 62) ||
				    (owner.kind == 64)||
				    (owner.kind == 70) )
			{
				// Index is milliseconds here, so 1500 becomes "1.5".
				float seconds = index / (float)1000;
				text = TextUtil.replace(
					owner.label,
					"#", String.valueOf(seconds));
			}
			else
			{
				text =
					TextUtil.replace
					(owner.label,
					"#",
					String.valueOf(index) );
			}
		}

		return text;
	}
}
