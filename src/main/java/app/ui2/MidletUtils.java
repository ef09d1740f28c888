/*
 * Static helpers for a MIDlet: string splitting and replacing, number and time formatting, random
 * numbers, a message dialog, a platform request that ends the app, and reading length-prefixed
 * byte blocks. The class's static initializer creates the shared Random, so the random methods
 * work once the class is loaded. Calling clears() drops it until cinitclone() runs again.
 */
package app.ui2;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;

public final class MidletUtils {

	/**
	 * Shared by randomBetween and randomInt, which both need it non-null.
	 */
	private static Random random;

    /**
     * Pieces are cut left to right; a trailing delimiter yields a final empty piece, so "a,b,"
     * with "," gives three elements.
     */
    public static String[] split(String sourceStr, String delimiter) {

		int index = sourceStr.indexOf(delimiter);

		if (index < 0) {

			return new String[] { sourceStr };

		} else {

			IntVector stringList = new IntVector();

			while (index >= 0) {

				stringList.addElement(sourceStr.substring(0, index));
				sourceStr = sourceStr.substring(index + delimiter.length());
				index = sourceStr.indexOf(delimiter);

			}

			// The remainder after the last delimiter is always kept as the last element.
			stringList.addElement(sourceStr);

			String[] res = new String[stringList.size()];

			for (int i = 0; i < stringList.size(); i++)

				res[i] = (String) stringList.elementAt(i);

			return res;

		}

	}
    
    
    /**
     * Inclusive of both ends: min 3 and max 5 gives nextInt(3), which is 0 to 2, plus 3, so 3 to
     * 5.
     */
    public static int randomBetween(int min, int max) {
		if (min >= max)
			return max;
		return random.nextInt(max + 1 - min) + min;
	}
    /**
     * Shows only the two largest units. For 90061 seconds this gives 1501 minutes, 25 hours and 1
     * day, which reduce to 1 hour and 1 minute, so the day branch prints 1 day and 1 hour.
     */
    public static String formatTime(int timeSeconds) {
		int timeMinutes = timeSeconds / 60;

		int timeHours = timeMinutes / 60;

		int timeDays = timeHours / 24;
		timeMinutes %= 60;

		timeHours %= 24;

		StringBuffer strBuf = new StringBuffer();

		if (timeDays > 0) {
			strBuf.append(timeDays).append("").append(timeHours).append("");
		} else if (timeHours > 0) {
			strBuf.append(timeHours).append("").append(timeMinutes).append("");
		} else {
			// Below one hour, minutes and seconds each get extra text when they are under ten.
			if (timeMinutes < 10) {
				strBuf.append("");
			}
			strBuf.append(timeMinutes).append("");
			if (timeSeconds % 60 < 10) {
				strBuf.append("");
			}
			strBuf.append(timeSeconds % 60);
		}
		return strBuf.toString();
	}
    /**
     * Matches are replaced left to right without overlap, so "aaa" with "aa" and "b" gives "ba".
     */
    public static String replace(String strToProcess, String strToFind, String strToReplace) {
		StringBuffer rc = new StringBuffer();
		int beginIndex;
		int endIndex = 0;
		while ((beginIndex = strToProcess.indexOf(strToFind)) != -1) {
			endIndex = beginIndex + strToFind.length();
			rc.append(strToProcess.substring(0, beginIndex)).append(strToReplace);
			strToProcess = strToProcess.substring(endIndex);
		}
		rc.append(strToProcess);
		return rc.toString();
	}
    
    public static int randomInt(int range) {
		return random.nextInt(range);
	}
    public static void showMessage(String msg, short msgCode) {
		MessageDialog.show(msg, SD.decode("") + msgCode,
				new MessageButton("", Language.getMessagesLocaleId(), 88827, null),
				new MessageButton("", Language.getMessagesLocaleId(), 88828, null));
	}
    
    /**
     * The MIDlet is destroyed in the finally block, whether or not the request throws.
     */
    public static void platformRequest(final String url) {
		try {
			GameMidlet.instance.platformRequest(url);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			GameMidlet.instance.notifyDestroyed();
		}
	}
    
    /**
	 * Add a '.' between every 3 numbers
	 */
	public static String addThousandSeparators(String original) {
		// Without this check, charAt(0) would throw on an empty string.
		if (original.equals(""))
			return "";
		StringBuffer buff = new StringBuffer();

		boolean negative = false;
		if (original.charAt(0) == '-') {
			negative = true;
			original = original.substring(1);
		}

		int count = 0;
		for (int i = original.length() - 1; i >= 0; i--) {
			// Digits are walked from the right and a dot goes before every fourth, seventh, and
			// later digit, so "-1234567" becomes "-1.234.567".
			if (count > 0 && count % 3 == 0) {
				buff.insert(0, '.');
			}
			buff.insert(0, original.charAt(i));
			count++;
		}
		if (negative) {
			buff.insert(0, '-');
		}
		return buff.toString();
	}
	
	
	/**
	 * Expects a four-byte big-endian length followed by that many bytes. Too little data or a
	 * negative length gives an empty array rather than an exception.
	 */
	public static byte[] readBytes(Connection2 connToRead){
		try {
			DataInputStream input = connToRead.openInputStream();
			if (input.available() < 4) {
				System.err.println(SD.decode(""));
				return new byte[0];
			}
			int length = input.readInt();
			if (length < 0) {
				throw new IOException(SD.decode("") + length);
			} else if (input.available() < length) {
				System.err.println(SD.decode(""));
				return new byte[0];
			}
			byte buff[] = new byte[length];
			input.readFully(buff);
			return buff;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new byte[0];
	}
	/**
	 * Same steps as readBytes(Connection2).
	 */
	public static byte[] readBytesFromConnection(Connection2 connToRead) {
		try {
			DataInputStream input = connToRead.openInputStream();
			if (input.available() < 4) {
				System.err.println(SD.decode(""));
				return new byte[0];
			}
			int length = input.readInt();
			if (length < 0) {
				throw new IOException(SD.decode("") + length);
			} else if (input.available() < length) {
				System.err.println(SD.decode(""));
				return new byte[0];
			}
			byte buff[] = new byte[length];
			input.readFully(buff);
			return buff;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new byte[0];
	}
	/**
	 * Reads from an already open stream, with the same length-prefix rules.
	 */
	public static byte[] readBytes(DataInputStream input) {
		try {
			if (input.available() < 4) {
				System.err.println(SD.decode(""));
				return new byte[0];
			}
			int length = input.readInt();
			if (length < 0) {
				throw new IOException(SD.decode("") + length);
			} else if (input.available() < length) {
				System.err.println(SD.decode(""));
				return new byte[0];
			}
			byte buff[] = new byte[length];
			input.readFully(buff);
			return buff;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new byte[0];
	}
	public static void cinitclone() {
		random = new Random();
	}
	public static void clears() {
		random = null;
	}
	static {
		Static.regClass(61);
		cinitclone();
	}
}
