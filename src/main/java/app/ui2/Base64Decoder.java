/*
 * Decodes Base64 text into a byte array, or into a String built from those bytes with the platform
 * default charset. decodeBytes first keeps only alphabet and padding characters, then sizes the
 * output from the filtered length less a padding count, then packs the six-bit index of each
 * character into bytes.
 */
package app.ui2;

public class Base64Decoder {
   private static final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

   public static String decodeToString(String input) {
      return new String(decodeBytes(input));
   }

   public static byte[] decodeBytes(String input) {
      StringBuffer buffer = new StringBuffer();
      int i = 0;

      while(true) {
         // keep only characters of the Base64 alphabet and the padding sign
         while(i < input.length()) {
            char c = input.charAt(i);
            if((c < 65 || c > 90) && (c < 97 || c > 122) && (c < 48 || c > 57) && c != 43 && c != 47 && c != 61) {
               ++i;
            } else {
               buffer.append(c);
               ++i;
            }
         }

         String filtered = buffer.toString();
         int padding = 0;
         if(filtered.endsWith("")) {
            padding = 2;
         } else if(filtered.endsWith("")) {
            padding = 1;
         }

         int length = filtered.length();
         // Each character carries six bits, so eight filtered characters give 8*6/8 = 6 bytes
         // before padding is subtracted.
         byte[] bytes = new byte[length * 6 / 8 - padding];
         int out = 0;
         int bits = 0;
         int bitCount = 0;

         for(int j = 0; j < length; ++j) {
            char ch = filtered.charAt(j);
            // Decoding stops at the first '=' sign.
            if(ch == 61) {
               break;
            }

            int index = StringDecoder.decode("").indexOf(ch);
            if(index >= 0) {
               // Bits accumulate in an int; after two characters bitCount is 12, drops to 4, and
               // bits>>4 is written as one byte.
               bits = bits << 6 | index;
               bitCount += 6;
               if(bitCount >= 8) {
                  bitCount -= 8;
                  bytes[out++] = (byte)(bits >> bitCount & 255);
               }
            }
         }

         return bytes;
      }
   }
}
