/*
 * Keeps a static list of key-and-integer string entries, loaded from Storage at class
 * initialization and fully rewritten after each change as an int count followed by one UTF string
 * per entry.
 */
package app.ui3;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class TokenWriter {
	private static IntVector entries;

	private static void save() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream dout = new DataOutputStream(out);
		// Errors are only printed, so callers never see a failed write.
		try {
			dout.writeInt(entries.size());
			for(int i = 0; i < entries.size(); i++)
				dout.writeUTF((String)entries.elementAt(i));
			dout.flush();
			out.flush();
			byte[] data = out.toByteArray();
			Storage.write(StringDecoder.decode(""), data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static IntVector numbered() {
		IntVector out = new IntVector();
		for(int i = 0; i < entries.size(); i++) {
			String str = (String)entries.elementAt(i);
			int n = str.indexOf("");
			if (n >= 0) str = str.substring(0, n);
			// Numbering starts at 1, from the entry's list position.
			out.addElement((i + 1) + "" + str);
		}
		return out;
	}

	public static void reset() {
		entries.removeAllElements();
		save();
	}

	public static void remove(String key) {
		for(int i = 0; i < entries.size(); i++) {
			String s = (String)entries.elementAt(i);
			// Only the first match is removed and saved.
			if (s.startsWith(key + "") || s.equals(key)) {
				entries.removeElementAt(i);
				save();
				return;
			}
		}
	}

	/**
	 * Every other method reads entries, so cinitclone must run again before further use.
	 */
	public static void clears() {
		entries = null;
	}

	public static void put(String key, int value) {
		// Dropping any old entry first keeps one entry per key; the new one goes last.
		remove(key);
		entries.addElement(key + "" + value);
		save();
	}

	public static int getValue(String key) {
		for(int i = 0; i < entries.size(); i++) {
			String s = (String)entries.elementAt(i);
			if (s.startsWith(key + "")) {
				int n = s.indexOf("");
				if (n >= 0 && n < s.length() - 1) {
					// 120 is the result when no entry matches, nothing follows the split point, or
					// the rest is not an integer.
					int clr = 120;
					try { clr = Integer.parseInt(s.substring(n + 1)); } catch (Exception e) {}
					return clr;
				}
			}
		}
		return 120;
	}

	public static void cinitclone() {
		entries = new IntVector();
		entries.removeAllElements();
		try {
			byte[] d = Storage.read(StringDecoder.decode(""));
			if (d != null) {
				ByteArrayInputStream bin = new ByteArrayInputStream(d);
				DataInputStream din = new DataInputStream(bin);
				int n = din.readInt();
				for(int i = 0; i < n; i++)
					entries.addElement(din.readUTF());
				din.close();
				bin.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	static {
		Static.regClass(56);
		cinitclone();
	}
}
