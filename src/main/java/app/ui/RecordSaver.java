/*
 * Appends date-stamped text records to a device record store, reached through one lazily created
 * shared instance that clears discards.
 */
package app.ui;

import java.util.Calendar;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordSaver {
   private static RecordSaver instance;
   private static final String SAVE_FILE_NAME = "SaveFileNTGT";

   public final void saveRecord(String identifier, String record) {
      // Each record is stored as "dd-mm-yyyy_identifier:record", so the save date and identifier
      // prefix the payload.
      String entry = this.getDate();
      entry = entry + "_" + identifier;

      try {
         // The create flag is true, so the first save creates the store if it does not exist.
         RecordStore store = RecordStore.openRecordStore(StringDecoder.decode(""), true);
         byte[] bytes = (entry + ":" + record).getBytes();
         store.addRecord(bytes, 0, bytes.length);
         store.closeRecordStore();
      } catch (RecordStoreException e) {
         // Failures are only printed, so the caller never learns that the record was not saved.
         e.printStackTrace();
      }
   }

   public static RecordSaver getInstance() {
      if(instance == null) {
         instance = new RecordSaver();
      }

      return instance;
   }

   // current date as dd-mm-yyyy
   private String getDate() {
      Calendar calendar = Calendar.getInstance();
      // The Calendar field constants are 5 for DAY_OF_MONTH, 2 for the zero-based MONTH (hence the
      // +1) and 1 for YEAR.
      int day = calendar.get(5);
      int month = calendar.get(2) + 1;
      int year = calendar.get(1);
      // Day and month are zero-padded to two digits, so day 7 of month 3 gives "07-03-" followed
      // by the year.
      return "" + (day < 10?"0" + day:String.valueOf(day)) + "-" + (month < 10?"0" + month:String.valueOf(month)) + "-" + year;
   }

   static {
      Static.regClass(66);
      cinitclone();
   }

   public static void clears() {
      // After this, the next getInstance call builds a fresh instance.
      instance = null;
   }

   public static void cinitclone() {
   }
}
