/**
 * Keeps a shared, ordered list of SpriteDef entries and a cursor, label, used to rotate through
 * them. replaceEntry keeps at most one entry per owner id. replaceEntry and removeEntry edit the
 * list, and the find methods look entries up. newList, addEntries, updateName and summary turn
 * active and busy entries into list rows, log lines sent to a contact, or one status string.
 * cinitclone builds the empty list and runs from the static initializer. After clears nulls the
 * list, cinitclone must run again before any other method, since each of them reads the list.
 */
public final class checksum {

	static {
		Static.regClass(24);
		cinitclone();
	}

	/**
	 * Index of the entry that summary last examined. It is -1 after cinitclone and 0 after clears,
	 * and summary resets any out-of-range value to 0 before use.
	 */
	public static int label;
	private static EntryList frameDelays;

	public static void cinitclone() {
		frameDelays = new EntryList();
		label = -1;
	}

	public static EntryList newList() {
		EntryList entries = new EntryList();
		// Each entry yields one row of index, owner name and entry name, then optional busy and
		// active rows. These rows are chosen by their raw counts being above zero, not by isBusy
		// or isActive.
		for (int i = 0; i < frameDelays.size(); i++) {
			SpriteDef entry = (SpriteDef) frameDelays.elementAt(i);
			entries.addElement("" + i + "" + entry.owner.name
					+ StringDecoder.decode("") + entry.name);
			if (entry.busyCount > 0)
				entries.addElement(StringDecoder.decode("") + entry.busyLabel
						+ "" + entry.busyCount + StringDecoder.decode("")
						+ entry.busyExtra);
			if (entry.activeCount > 0)
				entries.addElement(StringDecoder.decode("") + entry.activeLabel
						+ "" + entry.activeCount + StringDecoder.decode("")
						+ entry.activeExtra);
		}

		return entries;
	}

	public static void replaceEntry(Owner owner, String contact) {
		SpriteDef entry;
		// A null parse result leaves the list unchanged.
		if ((entry = SpriteDef.parse(owner, contact)) == null)
			return;
		// The first entry with the same owner id is overwritten in place, keeping its position;
		// otherwise the new entry is appended at the end.
		for (int i = 0; i < frameDelays.size(); i++)
			if (((SpriteDef) frameDelays.elementAt(i)).owner.id == owner.id) {
				frameDelays.setElementAt(entry, i);
				return;
			}

		frameDelays.addElement(entry);
	}

	public static void clears() {

		frameDelays = null;

		label = 0;

	}

	public static boolean hasAnyBusy() {
		// Stops at the first busy entry and returns false for an empty list.
		for (int i = 0; i < frameDelays.size(); i++)
			if (((SpriteDef) frameDelays.elementAt(i)).isBusy())
				return true;

		return false;
	}

	public static void addEntries(String contact) {
		EntryList activeEntries = new EntryList();
		for (int i = 0; i < frameDelays.size(); i++) {
			SpriteDef entry;
			if ((entry = (SpriteDef) frameDelays.elementAt(i)).isActive())
				activeEntries.addElement(entry);
		}

		// With one active entry, three lines describe it. With two or more, only the first two in
		// list order are reported.
		if (activeEntries.size() > 0)
			if (activeEntries.size() == 1) {
				SpriteDef first = (SpriteDef) activeEntries.firstElement();
				TextLog.log(contact, StringDecoder.decode(""));
				TextLog.log(contact, StringDecoder.decode("") + first.owner.name);
				TextLog.log(contact, StringDecoder.decode("") + first.name
						+ StringDecoder.decode("") + first.name
						+ StringDecoder.decode(""));
			} else {
				SpriteDef first = (SpriteDef) activeEntries.elementAt(0);
				SpriteDef second = (SpriteDef) activeEntries.elementAt(1);
				TextLog.log(contact, StringDecoder.decode(""));
				TextLog.log(contact, StringDecoder.decode("") + first.owner.name
						+ StringDecoder.decode("") + second.owner.name);

				TextLog.log(contact, StringDecoder.decode("") + first.name
						+ StringDecoder.decode("") + second.name
						+ StringDecoder.decode("") + first.name
						+ StringDecoder.decode("") + second.name + "");
			}
		// The busy line appears only when some entry is busy. The closing line is always logged,
		// even when nothing is active.
		if (hasAnyBusy())
			TextLog.log(contact, StringDecoder.decode(""));
		TextLog.log(contact, StringDecoder.decode(""));
	}

	public static void removeEntry(Owner owner) {
		// Only the first entry whose owner id matches is removed; nothing happens when none
		// matches.
		for (int i = 0; i < frameDelays.size(); i++)
			if (((SpriteDef) frameDelays.elementAt(i)).owner.id == owner.id) {
				frameDelays.removeElementAt(i);
				return;
			}

	}

	public static SpriteDef findByLevel(short level) {
		for (int i = 0; i < frameDelays.size(); i++) {
			SpriteDef entry;
			// The short is compared against owner.id, returning the first hit or null.
			if ((entry = (SpriteDef) frameDelays.elementAt(i)).owner.id == level)
				return entry;
		}

		return null;
	}

	public static String summary() {
		if (frameDelays.size() == 0)
			return "";
		// Guards the modulo step below against a cursor left outside the current list, for example
		// after removals shrink it.
		if (label >= frameDelays.size() || label < 0)
			label = 0;
		int i = label;
		// cycle through the entries, starting after the last reported one
		do {
			// The cursor advances before each read, so with three entries and label 2 the checks
			// go to index 0, then 1, then 2. The loop stops once the cursor is back at its start,
			// so each entry is seen once.
			SpriteDef entry = (SpriteDef) frameDelays
					.elementAt(label = (label + 1) % frameDelays.size());
			boolean active = entry.isActive();
			boolean busy = entry.isBusy();
			// Both-states text is checked first, so an entry that is active and busy never falls
			// through to the single-state strings.
			if (active && busy) {
				return "" + World.currentName().name + StringDecoder.decode("")
						+ entry.name + " " + entry.activeLabel + ""
						+ entry.activeCount + StringDecoder.decode("")
						+ entry.busyLabel + "" + entry.busyCount
						+ StringDecoder.decode("");
			}
			if (active) {
				return "" + World.currentName().name + StringDecoder.decode("")
						+ entry.name + " " + entry.activeLabel + ""
						+ entry.activeCount + StringDecoder.decode("");
			}
			if (busy) {
				return "" + World.currentName().name + StringDecoder.decode("")
						+ entry.name + " " + entry.busyLabel + ""
						+ entry.busyCount + StringDecoder.decode("");
			}
		} while (i != label);
		// Reached when no entry is active or busy, with the cursor back where it began.
		return "";
	}

	public static SpriteDef findByName(String s) {
		for (int i = 0; i < frameDelays.size(); i++) {
			SpriteDef entry;
			// Returns the first entry whose name equals s, or null if none does.
			if ((entry = (SpriteDef) frameDelays.elementAt(i)).name
					.equals(s))
				return entry;
		}

		return null;
	}

	public static void updateName(String contact) {
		for (int i = 0; i < frameDelays.size(); i++) {
			SpriteDef entry;
			// Only entries whose owner id World.lookup resolves are logged. Active entries append
			// activeDetails, and busy-only entries append busyDetails.
			if (World.lookup((entry = (SpriteDef) frameDelays.elementAt(i)).owner.id) != null) {
				boolean active = entry.isActive();
				boolean busy = entry.isBusy();
				if (active && busy)
					TextLog
							.log(contact,
									StringDecoder.decode("")
											+ entry.name
											+ " "
											+ entry.owner.name
											+ StringDecoder.decode("")
											+ entry.activeLabel
											+ ""
											+ entry.activeCount
											+ StringDecoder.decode("")
											+ entry.busyLabel
											+ ""
											+ entry.busyCount
											+ StringDecoder.decode("")
											+ entry.activeDetails()
											+ StringDecoder.decode(""));
				else if (active)
					TextLog
							.log(contact,
									StringDecoder.decode("")
											+ entry.name
											+ " "
											+ entry.owner.name
											+ StringDecoder.decode("")
											+ entry.activeLabel
											+ ""
											+ entry.activeCount
											+ StringDecoder.decode("")
											+ entry.activeDetails()
											+ StringDecoder.decode(""));
				else if (busy)
					TextLog.log(contact,
							StringDecoder.decode("") + entry.name + " "
									+ entry.owner.name
									+ StringDecoder.decode("")
									+ entry.busyLabel + ""
									+ entry.busyCount
									+ StringDecoder.decode("")
									+ entry.busyDetails());
			}
		}

	}
}
