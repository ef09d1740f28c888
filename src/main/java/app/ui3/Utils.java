/*
 * Static helpers for the UI code: string splitting and replacing, time and thousands formatting, a
 * shared random source, a popup and a link launcher, and readers of int-length-prefixed byte
 * blocks. The shared Random is built by the static initializer through cinitclone and dropped by
 * clears, and randomRange and nextInt need it to be present. The three byte readers run the same
 * checks and return an empty array on a short stream, a negative length or an IOException instead
 * of throwing.
 */
package app.ui3;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;

public final class Utils {

   /**
    * Used by randomRange and nextInt; it is null after clears until cinitclone runs again.
    */
   private static Random random;

   public static void cinitclone() {
      random = new Random();
   }

   /**
    * Separators are matched left to right, and adjacent ones yield empty pieces: split("a,b,,c",
    * ",") gives a, b, an empty string and c, while text with no separator gives a one-element
    * array; the separator must be non-empty, since an empty one is found at index 0 each time and
    * the loop never advances.
    */
   public static String[] split( String text, String separator ) {
      IntVector pieces= new IntVector();

      String[] parts;
      for( int index= text.indexOf( separator ); index >= 0; index= text.indexOf(separator) ) {
         pieces.addElement( text.substring( 0, index ) );
         text= text.substring( index + separator.length() );
      }

      pieces.addElement( text );
      parts= new String[pieces.size()];

      for( int i= 0; i < pieces.size(); ++i ) {
         parts[i]= (String)pieces.elementAt( i );
      }

      return parts;
   }

   public static int randomRange( int min, int max ) {
      // Both bounds are inclusive: randomRange(3, 5) calls nextInt(3), which gives 0 to 2, and
      // adding 3 gives 3 to 5; when min >= max the result is max.
      return min >= max ? max : random.nextInt( max + 1 - min ) + min;
   }

   /**
    * Shows two units chosen by size: days and hours, else hours and minutes, else minutes and
    * seconds. For example, 90061 gives days=1 and hourPart=1; 125 takes the last branch with
    * minutePart=2 and seconds 5, and each of those gets an extra string appended before it because
    * it is below 10.
    */
   public static String formatTime( int seconds ) {
      int minutes= seconds / 60;
      int hours= minutes / 60;
      int days= hours / 24;
      int minutePart= minutes % 60;
      int hourPart= hours % 24;
      StringBuffer buffer= new StringBuffer();
      if( days > 0 ) {
         buffer.append( days ).append( "" ).append( hourPart ).append( "" );
      } else if( hourPart > 0 ) {
         buffer.append( hourPart ).append( "" ).append( minutePart ).append( "" );
      } else {
         if( minutePart < 10 )
             buffer.append( "" );

         buffer.append( minutePart ).append( "" );
         if( seconds % 60 < 10 ) {
             buffer.append( "" );
         }

         buffer.append( seconds % 60 );
      }

      return buffer.toString();
   }

   /**
    * Cutting text past each match means replaced output is never rescanned and matches don't
    * overlap: replace("aaa", "aa", "b") gives "ba".
    */
   public static String replace( String text, String target, String replacement ) {
      StringBuffer buffer= new StringBuffer();

      for( int index= text.indexOf( target ); index != -1; index= text.indexOf( target ) ) {
         buffer.append( text.substring( 0, index ) ).append( replacement );
         text= text.substring( index + target.length() );
      }

      buffer.append( text );
      return buffer.toString();
   }

   public static int nextInt( int bound ) {
      return random.nextInt( bound );
   }

   // Shows a popup with two menu items (ids 88827 and 88828)
   public static void showDialog( String text, short code ) {
      // The second string is StringDecoder's result followed by code.
      Popup.show( text,
            new StringBuffer().append( StringDecoder.decode( "" ) ).append( code ).toString(),
            new MenuItem( "", MenuCanvas.getInstance(), 88827, null ),
            new MenuItem( "", MenuCanvas.getInstance(), 88828, null ) );
   }

   public static void openLink( String url ) {
      try {
         GameMidlet.instance.platformRequest( url );
      } catch( Exception e ) {
         e.printStackTrace();
      } finally {
         // Runs whether or not platformRequest throws, so the MIDlet always asks to be destroyed
         // after a link is opened.
         GameMidlet.instance.notifyDestroyed();
      }
   }

   public static String groupThousands( String number ) {
      if( number.equals( "" ) ) {
         return "";
      } else {
         StringBuffer buffer= new StringBuffer();
         // 45 is the character '-'; the sign is removed so it is never grouped, then put back at
         // the end.
         boolean isNegative= number.charAt( 0 ) == 45;
         if( isNegative ) {
            number= number.substring( 1 );
         }

         int digitCount= 0;

         for( int i= number.length() - 1; i >= 0; --i ) {
            // Walks from the rightmost digit and inserts a dot before every third one, so
            // "-1234567" becomes "-1.234.567"; a lone "-" comes back as "-".
            if( digitCount > 0 && digitCount % 3 == 0 ) {
               buffer.insert( 0, '.' );
            }

            buffer.insert( 0, number.charAt( i ) );
            ++digitCount;
         }

         if( isNegative ) {
            buffer.insert( 0, '-' );
         }

         return buffer.toString();
      }
   }

   // Reads an int length followed by that many bytes
   public static byte[] readBytes( ByteStream source ) {
      try {
         DataInputStream stream= source.getStream();
         // Fewer than 4 bytes means no length can be read.
         if( stream.available() < 4 ) {
            System.err.println( StringDecoder.decode( "" ) );
            return new byte[0];
         } else {
            int length= stream.readInt();
            if( length < 0 ) {
               throw new IOException( StringDecoder.decode( "" ) + length );
            } else if( stream.available() < length ) {
               System.err.println( StringDecoder.decode( "" ) );
               return new byte[0];
            } else {
               byte[] data= new byte[length];
               stream.readFully( data );
               return data;
            }
         }
      } catch( IOException e ) {
         e.printStackTrace();
         return new byte[0];
      }
   }

   /**
    * Same checks and result as readBytes, applied to the source's stream.
    */
   public static byte[] readBytesAlt( ByteStream source ) {
      try {
         DataInputStream stream= source.getStream();
         if( stream.available() < 4 ) {
            System.err.println( StringDecoder.decode( "" ) );
            return new byte[0];
         } else {
            int length= stream.readInt();
            if( length < 0 ) {
               throw new IOException( StringDecoder.decode( "" ) + length );
            } else if( stream.available() < length ) {
               System.err.println( StringDecoder.decode( "" ) );
               return new byte[0];
            } else {
               byte[] data= new byte[length];
               stream.readFully( data );
               return data;
            }
         }
      } catch( IOException e ) {
         e.printStackTrace();
         return new byte[0];
      }
   }

   /**
    * Same as the ByteStream overload, but reads the given stream directly.
    */
   public static byte[] readBytes( DataInputStream stream ) {
      try {
         if( stream.available() < 4 ) {
            System.err.println( StringDecoder.decode( "" ) );
            return new byte[0];
         } else {
            int length= stream.readInt();
            if( length < 0 ) {
               throw new IOException( StringDecoder.decode( "" ) + length );
            } else if( stream.available() < length ) {
               System.err.println( StringDecoder.decode( "" ) );
               return new byte[0];
            } else {
               byte[] data= new byte[length];
               stream.readFully( data );
               return data;
            }
         }
      } catch( IOException e ) {
         e.printStackTrace();
         return new byte[0];
      }
   }

   /**
    * Once cleared, randomRange and nextInt need cinitclone to be called first.
    */
   public static void clears() {
      random= null;
   }

   static
   {
        // Registers the class with Static before the shared Random is created.
        Static.regClass( 61 );
        cinitclone();
   }
}
