/*
 * Pending entries, each tagged with a short code picked from a token type, possibly tied to an
 * owning BufferedTask. Entries sit in TaskRegistry.pending, and the static methods walk that
 * shared list to clear or re-resolve owners by matching each entry's position. An entry's owner is
 * the current task when its position equals that task's pollingWorker; otherwise it is looked up
 * through TaskRegistry.findOwner.
 */
package app.ui2;

public final class TokenEntry {

	/**
	 * Only the first entry whose position matches is cleared, since the loop breaks after one hit.
	 */
	public static void releaseEntries(int pollIndex) {
		for (int i = 0; i < TaskRegistry.pending.size(); i++) {
			TokenEntry entry;
			if ((entry = (TokenEntry) TaskRegistry.pending.elementAt(i)).position == pollIndex) {
				entry.owner = null;
				break;
			}
		}

	}

	/**
	 * Type values outside 0 to 6 leave code at 0; position and owner stay unset here.
	 */
	public TokenEntry(byte tokenType, int tokenIndex, String tokenSource, int anchorPos) {
		switch (tokenType) {
		case 0:
			code = 647;
			break;
		default:
			break;
		case 1:
			code = 1182;
			break;
		case 2:
			code = 1181;
			break;
		case 6:
			code = 1119;
			break;
		case 5:
			code = 676;
			break;
		case 4:
			code = 645;
			break;
		case 3:
			code = 643;
			break;
		}
		text = tokenSource;
		offset = tokenIndex;
		index = anchorPos;
	}

	/**
	 * Entries at the current task's pollingWorker keep their owner; all others are re-resolved
	 * through the registry.
	 */
	public static void releaseOwned() {
		for (int k = 0; k < TaskRegistry.pending.size(); k++) {
			TokenEntry entry = (TokenEntry) TaskRegistry.pending.elementAt(k);
			if (entry.position != BufferedTask.getCurrent().pollingWorker) {
				entry.owner = TaskRegistry.findOwner(entry.position);
			}
		}

	}

	public short code;

	public String text;
	public int index;
	public int position;
	public boolean busy;
	public int offset;
	public BufferedTask owner;

	public TokenEntry(int argPosition, byte tokenType, String argText, boolean argBusy) {
		position = argPosition;
		busy = argBusy;
		switch (tokenType) {
		case 0:
			code = 647;
			break;
		default:
			break;
		case 1:
			code = 1182;
			break;
		case 2:
			code = 1181;
			break;
		case 6:
			code = 1119;
			break;
		case 5:
			code = 676;
			break;
		case 4:
			code = 645;
			break;
		case 3:
			code = 643;
			break;
		}
		text = argText;
		// Positions matching the current task's polling worker skip the registry lookup.
		if (argPosition == BufferedTask.getCurrent().pollingWorker) {
			owner = BufferedTask.getCurrent();
		} else {
			owner = TaskRegistry.findOwner(argPosition);
		}
	}
}
