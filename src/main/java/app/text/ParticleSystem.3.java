/*
 * Keeps a static list of string entries, each pairing a name with an integer, and persists it
 * through TokenWriter as an int count followed by that many UTF strings. The static initializer
 * registers the class with Static, then loads the list through cinitclone. Each call that changes
 * the list rewrites the whole store through save. count reads back the integer stored for a name,
 * and numberedItems builds 1-based display lines. After clears the list is null, so cinitclone
 * must run again before any other call.
 */
package app.text;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class ParticleSystem {
	private static IntVector items;

	public ParticleSystem() {
	}

	/**
	 * Any exception is only printed, so the stored copy can then differ from the in-memory list.
	 */
	private static void save() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeInt(items.size());
			for (int i = 0; i < items.size(); i++) {
				dos.writeUTF((String) items.elementAt(i));
			}
			dos.flush();
			baos.flush();
			TokenWriter.write(SD.d(""), baos.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void reset() {
		items.removeAllElements();
		save();
	}

	/**
	 * Uses the first entry that begins with the name and has text after the marker; an unparsable
	 * number or no match both give 120.
	 */
	public static int count(String s) {
		for (int i = 0; i < items.size(); i++) {
			String s2 = (String) items.elementAt(i);
			int p;
			if (!s2.startsWith(s + "") || (p = s2.indexOf("")) < 0
					|| p >= s2.length() - 1)
				continue;
			try {
				return Integer.parseInt(s2.substring(p + 1));
			} catch (Exception e) {
				return 120;
			}
		}

		return 120;
	}

	/**
	 * Only the first match is removed, and save runs only when something was removed.
	 */
	public static void remove(String s) {
		for (int i = 0; i < items.size(); i++) {
			String s2 = (String) items.elementAt(i);
			if (s2.startsWith(s + "") || s2.equals(s)) {
				items.removeElementAt(i);
				save();
				break;
			}
		}

	}

	public static void add(String s, int i) {
		// Dropping the old entry first means add leaves one entry for the name.
		remove(s);
		items.addElement(s + "" + i);
		save();
	}

	public static IntVector numberedItems() {
		IntVector vector = new IntVector();
		for (int i = 0; i < items.size(); i++) {
			String s = (String) items.elementAt(i);
			// Keeps only the name part before the marker, prefixed below by the entry's 1-based
			// position.
			int p = s.indexOf("");
			if (p >= 0)
				s = s.substring(0, p);
			vector.addElement((i + 1) + "" + s);
		}

		return vector;
	}

	public static void clears() {
		items = null;
	}

	public static void cinitclone() {
		items = new IntVector();
		items.removeAllElements();
		try {
			// A null result leaves the list empty; a read failure keeps the entries read before
			// it.
			byte data[] = TokenWriter.read(SD.d(""));
			if (data != null) {
				ByteArrayInputStream bais = new ByteArrayInputStream(data);
				DataInputStream dis = new DataInputStream(bais);
				int i = dis.readInt();
				for (int j = 0; j < i; j++)
					items.addElement(dis.readUTF());

				dis.close();
				bais.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static {
		// Registration comes before loading, so the list is read once when the class is
		// initialized.
		Static.regClass(56);
		cinitclone();
	}
}
