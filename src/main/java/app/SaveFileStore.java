/*
 * Appends one text record per call to an RMS record store, formatted as "date_category:type" with
 * today's date in dd-MM-yyyy form. getInstance creates a shared instance on first use, and clears
 * drops it so the next call builds a new one. Each save opens the store, adds the bytes and closes
 * it; a RecordStoreException is printed and not rethrown.
 */
package app;

import java.util.Calendar;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SaveFileStore {
    private static SaveFileStore instance;
    private static final String FILE_NAME = "SaveFileNTGT";

    static {
        Static.regClass(66);
        cinitclone();
    }

    /**
     * "날짜_categoryName:type" 형식의 레코드를 RMS에 추가
     */
    public final void save(String categoryName, String type) {

		String date = today();
		
	    String diet = date + "_" + categoryName;
	    
		try {
			RecordStore data = lib.RecordStore.epenRecordStore(StringDecoder.decode(""), true);
			// getBytes uses the platform default encoding.
			byte[] s = (diet + ":" + type).getBytes();
			data.addRecord(s, 0, s.length);
			
			data.closeRecordStore();				
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
		
    }

    public static SaveFileStore getInstance() {
		if( instance == null)
			instance = new SaveFileStore();
		return instance;
	}

    /**
     * 현재 날짜 구하기 (dd-MM-yyyy)
     * @return : 현재 날짜
     */
    private String today() {
    	Calendar calendar = Calendar.getInstance();
    	int day = calendar.get(Calendar.DATE); 
	    // Calendar.MONTH counts from zero, so March gives 2 and becomes 3.
	    int month = calendar.get(Calendar.MONTH) + 1;
	    int year = calendar.get(Calendar.YEAR);
	    // Day 5 and month 3 give "05-03-" followed by the year.
	    String date = (day < 10 ? "0" + day : String.valueOf(day)) + "-"
	    	 + (month < 10 ? "0" + (month) : String.valueOf(month)) + "-" + (year);
	    
	    return date;
	}

    public static void cinitclone() {}

	public static void clears() {
		instance = null;
	}

}
