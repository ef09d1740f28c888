/*
 * Keeps a static list of ResourceReader entries, each tied to an Owner through its id, and turns
 * that list into text. putEntry replaces an owner's entry in place or appends a new one, and
 * removeEntry drops it. findByCode and findByKey look entries up. buildLines, addLine and logByKey
 * render entries for listing or for MessageLog. formatCurrent uses the static level as a rotating
 * cursor to show one entry per call. cinitclone sets up the shared state, and the static
 * initializer runs it once.
 */
package app.util;

public final class checksum {

	public static IntVector entries;
	/**
	 * Cursor used only by formatCurrent; -1 means no entry has been shown yet.
	 */
	public static int level = -1;

	static {
		Static.regClass(24);
		cinitclone();
	}


	public static void cinitclone() {
		checksum.entries = new IntVector();
		checksum.level = -1;
	}


	public static IntVector buildLines() {
		// Holds strings: one line per entry, led by its index, plus a line when its level is
		// positive and another when its depth is positive.
		IntVector result = new IntVector();
		for (int i = 0; i < entries.size(); ++i) {
			ResourceReader entry = (ResourceReader) entries.elementAt(i);
			result.addElement(i + "" + entry.owner.name
					+ StringDecoder.decode("") + entry.key);
			if (entry.level > 0) {
				result.addElement(StringDecoder.decode("") + entry.prefix + ""
						+ entry.level + StringDecoder.decode("") + entry.suffix);
			}
			if (entry.depth > 0) {
				result.addElement(StringDecoder.decode("") + entry.text + ""
						+ entry.depth + StringDecoder.decode("") + entry.detail);
			}
		}

		return result;
	}


	public static void putEntry(Owner entry, String text) {
		ResourceReader updated = ResourceReader.create(entry, text);
		// When create returns null, the list is left unchanged.
		if (updated != null) {
			for (int i = 0; i < entries.size(); ++i) {
				if (((ResourceReader) entries.elementAt(i)).owner.id == entry.id) {
					// Replacing in place keeps the entry's position, so the cursor and the
					// buildLines indexes stay stable.
					entries.setElementAt(updated, i);
					return;
				}
			}

			entries.addElement(updated);
		}
	}


	public static boolean hasPending() {
		for (int i = 0; i < entries.size(); ++i) {
			// Only the enabled flag counts here; the entry does not need to be visible.
			if (((ResourceReader) entries.elementAt(i)).isEnabled()) {
				return true;
			}
		}

		return false;
	}


	public static void addLine(String text) {
		IntVector visible = new IntVector();

		int i;
		ResourceReader entry;
		for (i = 0; i < entries.size(); ++i) {
			entry = (ResourceReader) entries.elementAt(i);
			if (entry.isVisible()) {
				visible.addElement(entry);
			}
		}

		// Only the first two visible entries are written, even when more are visible.
		if (visible.size() > 0) {
			if (visible.size() == 1) {
				entry = (ResourceReader) visible.firstElement();
				MessageLog.addEntry(text, StringDecoder.decode(""));
				MessageLog.addEntry(text, StringDecoder.decode("") + entry.owner.name);
				MessageLog.addEntry(text, StringDecoder.decode("") + entry.key
						+ StringDecoder.decode("") + entry.key + StringDecoder.decode(""));
			}
			else {
				entry = (ResourceReader) visible.elementAt(0);
				ResourceReader entry2 = (ResourceReader) visible.elementAt(1);
				MessageLog.addEntry(text, StringDecoder.decode(""));
				MessageLog.addEntry(text, StringDecoder.decode("") + entry.owner.name + StringDecoder.decode("")
						+ entry2.owner.name);
				MessageLog
						.addEntry(text, StringDecoder.decode("") + entry.key + StringDecoder.decode("")
								+ entry2.key + StringDecoder.decode("") + entry.key
								+ StringDecoder.decode("") + entry2.key + "");
			}
		}

		// This extra line can appear even when no entry is visible, because hasPending checks only
		// enabled entries.
		if (hasPending()) {
			MessageLog.addEntry(text, StringDecoder.decode(""));
		}

		// Written on every call, even when the list is empty.
		MessageLog.addEntry(text, StringDecoder.decode(""));
	}


	public static void removeEntry(Owner entry) {
		for (int i = 0; i < entries.size(); ++i) {
			// Only the first entry with this owner id is removed; putEntry keeps ids unique, so at
			// most one matches.
			if (((ResourceReader) entries.elementAt(i)).owner.id == entry.id) {
				entries.removeElementAt(i);
				return;
			}
		}

	}


	public static ResourceReader findByCode(short code) {
		for (int i = 0; i < entries.size(); ++i) {
			ResourceReader entry;
			// The short code is widened and compared with owner.id.
			if ((entry = (ResourceReader) entries.elementAt(i)).owner.id == code) {
				return entry;
			}
		}

		return null;

	}


	// Advances to the next entry that is visible or enabled and formats it.
	public static String formatCurrent() {
		if (entries.size() == 0) {
			return "";
		}

		// An out-of-range cursor, such as the initial -1 or one left past the end after removals,
		// restarts at 0.
		if (level >= entries.size() || level < 0) {
			level = 0;
		}

		int i = level;
		do {
			// The cursor moves before the entry is read. With 3 entries and level 0, the checks go
			// to indexes 1, 2, then 0, and the loop stops back at the start. With a single entry,
			// that entry is checked once.
			ResourceReader entry = (ResourceReader) entries.elementAt(level = (level + 1)
					% entries.size());
			boolean visible = entry.isVisible();
			boolean enabled = entry.isEnabled();
			if (visible && enabled) {
				return "" + Playfield.getName().label
						+ StringDecoder.decode("") + entry.key + " "
						+ entry.text + "" + entry.depth
						+ StringDecoder.decode("") + entry.prefix + ""
						+ entry.level + StringDecoder.decode("");
			}

			if (visible) {
				return "" + Playfield.getName().label
						+ StringDecoder.decode("") + entry.key + " "
						+ entry.text + "" + entry.depth
						+ StringDecoder.decode("");
			}

			if (enabled) {
				return "" + Playfield.getName().label
						+ StringDecoder.decode("") + entry.key + " "
						+ entry.prefix + "" + entry.level
						+ StringDecoder.decode("");
			}

		} while (i != level);

		// Reached only when no entry is visible or enabled; level is then back at its starting
		// value.
		return "";
	}


	public static ResourceReader findByKey(String key) {
		for (int i = 0; i < entries.size(); ++i) {
			ResourceReader entry;
			if ((entry = (ResourceReader) entries.elementAt(i)).key.equals(key)) {
				return entry;
			}
		}

		return null;
	}


	public static void logByKey(String key) {
		int i;
		ResourceReader entry;
		for (i = 0; i < entries.size(); ++i) {
			// Entries whose owner is not active, and entries that are neither visible nor enabled,
			// write nothing.
			if (Playfield.isActive((entry = (ResourceReader) entries.elementAt(i)).owner.id) != null) {
				boolean visible = entry.isVisible();
				boolean enabled = entry.isEnabled();
				if (visible && enabled) {
					MessageLog.addEntry(key, StringDecoder.decode("") + entry.key + " "
							+ entry.owner.name + StringDecoder.decode("") + entry.text
							+ "" + entry.depth + StringDecoder.decode("")
							+ entry.prefix + "" + entry.level + StringDecoder.decode("")
							+ entry.label() + StringDecoder.decode(""));
				}
				else if (visible) {
					MessageLog.addEntry(key, StringDecoder.decode("") + entry.key + " "
							+ entry.owner.name + StringDecoder.decode("") + entry.text
							+ "" + entry.depth + StringDecoder.decode("")
							+ entry.label() + StringDecoder.decode(""));
				}
				else if (enabled) {
					MessageLog.addEntry(key, StringDecoder.decode("") + entry.key + " "
							+ entry.owner.name + StringDecoder.decode("") + entry.prefix
							+ "" + entry.level + StringDecoder.decode("")
							+ entry.summary());
				}
			}
		}
	}


	public static void clears() {
		// cinitclone must run before any other method is used again, because each of them reads
		// entries.size().
		entries = null;
		level = 0;
	}

}
