/*
 * Downloads a text table over HTTP, or reads a saved copy, and holds it as parallel static arrays
 * with one key, value, integer size and byte line count per row. initializeStrings fetches and
 * parses the text through getStrings and split, then calls saveStore to persist it. loadStore
 * rebuilds the arrays from storage and falls back to parsing the strings field. Every load path
 * sets the same index n across all five arrays for one row.
 */
package app.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.io.HttpConnection;

import lib.Connector;

public class StringSource {

	// Data.
	
	public static int[] valuesSize;
	public static String[] values;
	public static int[] indices;
	public static String[] keys;
	public static byte[] maxLinesNumber;
	
	public static String strings;
	
	static {
		Static.regClass(80);
		cinitclone();
	}
	
	public static void cinitclone() {
		strings = StringDecoder.decode("");
	}


	/**
	 * Returns the whole response body, or null on any exception, including a status other than
	 * HTTP_OK.
	 */
	public static String getStrings(String urlString) {
		
		StringBuffer sb = new StringBuffer();
		HttpConnection c = null;
		InputStream is = null;
		InputStreamReader isr = null;
		
		try {
			c = (HttpConnection) Connector.open(urlString);
			
			int response = c.getResponseCode();
			if (response != HttpConnection.HTTP_OK) {
				throw new IOException(c.getResponseMessage());
			}
			
			is = c.openInputStream();
			isr = new InputStreamReader(is, new String(new char[] {}));
			
		    // The body is read in chunks of up to 256 chars until read returns -1.
		    char[] buff = new char[256] ;
		    
		    int len;
		    while ((len = isr.read(buff)) != -1) {
		        sb.append(buff, 0, len);
		    }
		    
		} catch ( Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// The reader, stream and connection are closed on every path, and null checks cover a
			// failure before each was opened.
			try {
				if (isr != null) {isr.close();}
				if (is != null) {is.close();}
				if (c != null) {c.close();}
			} catch ( IOException ex) {
				ex.printStackTrace();
			}
		}

		return sb.toString();

	}
	
	
	/**
	 * Record layout: an int row count, then per row the key and value as UTF, the size as int and
	 * the line count as one byte. The row count comes from values, so the other arrays must be at
	 * least as long. Errors are printed and nothing is written.
	 */
	public static void saveStore() {
				
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos1 = new DataOutputStream(baos);
	    
	    try {
	    	
	    	int nOfRows = values.length;
	        dos1.writeInt(nOfRows);
	        
	        for (int n = 0; n<nOfRows; n++) {
		        dos1.writeUTF(keys[n]);
		        dos1.writeUTF(values[n]);
		        dos1.writeInt(valuesSize[n]);
		        dos1.writeByte(maxLinesNumber[n]);
	        }
	        
	        dos1.flush();
	        baos.flush();

		    RecordStorage.write(new String(new char[] { }), baos.toByteArray());
	        
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	}
	


	public static void loadStore() {

		try {
			
	        ByteArrayInputStream bais = new ByteArrayInputStream(RecordStorage.read(new String(new char[] { })));
	        DataInputStream dis = new DataInputStream(bais);
	        
	        // An empty record skips to parsing. A read error, such as truncated data, is swallowed
	        // and also falls through to parsing.
	        if (bais.available() > 0){
	        	
	        	int keysNumber = dis.readInt();
	        	
	        	keys = new String[keysNumber];
	        	values = new String[keysNumber];
	        	valuesSize = new int[keysNumber];
	        	maxLinesNumber = new byte[keysNumber];
	        	indices = new int[keysNumber];
	        	
		        for (int n = 0; n<keysNumber; n++){
		        	keys[n] = dis.readUTF();
		        	values[n] = dis.readUTF();
		        	valuesSize[n] = dis.readInt();
		        	maxLinesNumber[n] = dis.readByte();
		        	indices[n] = n;
		        }
		        
		        bais.close();
		        dis.close();
		        return;
	        }
	        
		} catch (Exception ex){
		}
		
		// Nothing usable stored: parse the downloaded text and store it.
		String[] rows = split(strings.trim(), new String(new char[] {}), 0);
		
		keys = new String[rows.length];
		values = new String[rows.length];
		valuesSize = new int[rows.length];
		maxLinesNumber = new byte[rows.length];
		indices = new int[rows.length];
		
		for (int i = 0; i < rows.length; i++) {
			// Each row needs at least four fields, otherwise the array index throws. Extra fields
			// are ignored, and parse errors are not caught here.
			String[] fields = split(rows[i].trim(), new String(new char[] {}), 0);
			keys[i] = fields[0];
			values[i] = fields[1];
			valuesSize[i] = Integer.parseInt(fields[2]);
			maxLinesNumber[i] = Byte.parseByte(fields[3]);
			indices[i] = i;
		}
		
		saveStore();
	}
	
	
	// Recursive split: the result array is allocated once the last part is reached.
	public static String[] split(String text, String separator, int index) {
		int pos = text.indexOf(separator);
		String[] parts;
		if (pos >= 0) {
			parts = split(text.substring(pos + separator.length()), separator, index + 1);
		} else {
			parts = new String[index + 1];
			pos = text.length();
		}
		parts[index] = text.substring(0, pos);
		return parts;
	}
	
	
	public static boolean initializeStrings() {
		
		String received = getStrings(new String(new char[] {}));
		
		// Returns false without touching the arrays when the download fails or is empty.
		if (received == null || received.equals(new String(new char[] {}))) {			
			return false;
		}
		
		String[] rows = split(received.trim(), new String(new char[] {}), 0);
		
		keys = new String[rows.length];
		values = new String[rows.length];
		valuesSize = new int[rows.length];
		maxLinesNumber = new byte[rows.length];
		indices = new int[rows.length];
		
		for (int i = 0; i < rows.length; i++) {
			String[] fields = split(rows[i].trim(), new String(new char[] {}), 0);
			keys[i] = fields[0];
			values[i] = fields[1];
			valuesSize[i] = Integer.parseInt(fields[2]);
			maxLinesNumber[i] = Byte.parseByte(fields[3]);
			indices[i] = i;
		}
		
		saveStore();
		return true;
	}
	

	public static void clears() {
		keys = null;
		values = null;
		valuesSize = null;
		maxLinesNumber = null;
		indices = null;
		strings = null;
	}
	
		
}
