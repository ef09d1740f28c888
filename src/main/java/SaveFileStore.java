/*
 * Appends date-stamped text records to a record store through one lazily created shared instance.
 * addRecord builds a key from today's date and the given level, puts it in front of the record
 * text, opens the store through lib.RecordStore.apenRecordStore, adds the bytes and closes the
 * store again. clears drops the shared instance so that the next get builds a fresh one.
 */
import java.util.Calendar;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SaveFileStore {
    private static SaveFileStore instance;
    private static final String SAVE_FILE_NAME = "SaveFileNTGT";

    static {
        Static.regClass(66);
        cinitclone();
    }

    //The dates should be in dd-mm-yyyy format
    public final void addRecord(String level, String record) {
        String recordkey = today();
        recordkey += "_";
        recordkey += level;
        try {
            RecordStore rs = lib.RecordStore.apenRecordStore(SD.d(""), true);
            // A record "x" at level "A" is stored as the date, an underscore, "A", a colon and
            // then "x".
            record = new StringBuffer(recordkey).append(":").append(record).toString();
            // getBytes uses the platform's default character encoding.
            byte[] recordBytes = record.getBytes();
            rs.addRecord(recordBytes, 0, recordBytes.length);
            rs.closeRecordStore();
        }catch(RecordStoreException rse) {
        	// A store failure is only printed, so the caller never learns whether the record was
        	// written.
        	rse.printStackTrace();
        }
    }

    public static SaveFileStore get() {
    	if(instance == null) {
    		instance = new SaveFileStore();
    	}
        return instance;
    }
    
    private String today() {
    	Calendar cal = Calendar.getInstance();
    	int date = cal.get(Calendar.DATE);
    	// Calendar months count from 0, so one is added to give 1 to 12.
    	int month = cal.get(Calendar.MONTH) + 1;
    	int year = cal.get(Calendar.YEAR);
    	
    	String today = "";
    	// Day and month are zero-padded to two digits, so 7 becomes "07"; the year is appended as
    	// is.
    	today += (date < 10) ? ("0"+date):date;
    	today +="-";
    	today += (month < 10) ? ("0"+month):""+month;
    	today +="-";
    	today +=year;
    	return today;
    }

    public static void cinitclone() {}

    public static void clears() {
        instance = null;
    }
}
