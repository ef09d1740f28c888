package app.ui;

// -------------------------------------------------------------------------
/**
 * Decodes Base64 ASCII sequences.
 */
public class Base64Decoder
{
    private static final String ALPHABET =
	"" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "abcdefghijklmnopqrstuvwxyz"
			+ "0123456789" + "+/";


	/**
	 * Returns the original string from a Base64 ASCII sequence.
	 *
	 * @param base64Data
	 *            the Base64 ASCII sequence
	 * @return the original string
	 */
	public static String decode(String base64Data)
	{
		return new String(decodeBytes(base64Data));
	}


	/**
	 * Returns the original bytes, represented by a Base64 ASCII sequence.
	 *
	 * @param base64Data
	 *            the Base64 ASCII sequence
	 * @return the original bytes
	 */
	public static byte[] decodeBytes(String base64Data)
	{
		//
		// Keep only Base64 characters and padding.
		//
		StringBuffer alphabet64 = new StringBuffer();
		// Anything other than alphabet characters and '=' (line breaks, spaces) is dropped before
		// the length is counted.
		for(int loop = 0; loop < base64Data.length(); loop++)
		{
			char nextChar = base64Data.charAt(loop);
			if((nextChar >= 'A' && nextChar <= 'Z')
				|| (nextChar >= 'a' && nextChar <= 'z')
				|| (nextChar >= '0' && nextChar <= '9')
				|| nextChar == '+' || nextChar == '/' || nextChar == '=')
			{
				alphabet64.append(nextChar);
			}
		}
		String filtered = alphabet64.toString();

		int padding = 0;
		if(filtered.endsWith(""))
		{
			padding = 2;
		}
		else if(filtered.endsWith(""))
		{
			padding = 1;
		}
		int length = filtered.length();
		// Each character carries 6 bits, so 8 characters give 48 bits, or 6 bytes, before the
		// padding is taken off.
		byte byteCount[] = new byte[((length) * 6) / 8 - padding];
		int bytesWritten = 0;
		int accumulator = 0;
		int bitCount = 0;
		for(int loop = 0; loop < length; loop++)
		{
			char nextChar = filtered.charAt(loop);
			// Decoding stops at the first '='; anything after it is ignored.
			if(nextChar == '=')
			{
				break;
			}

			int pos = StringDecoder.decode("").indexOf(nextChar);
			if(pos >= 0)
			{
				accumulator = (accumulator << 6) | pos;
				bitCount += 6;
				// A byte goes out each time 8 bits have gathered. Over four characters: after the
				// second, one byte is out and 4 bits wait; after the third, a second byte with 2
				// waiting; after the fourth, a third byte. Older bits shift off the top of the
				// int, and only the low bits are read.
				if(bitCount >= 8)
				{
					bitCount -= 8;
					byteCount[bytesWritten++] = (byte)((accumulator >> bitCount) & 0xFF);
				}
			}
		}
		return byteCount;
	}
}
