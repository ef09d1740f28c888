/*
 * Stores scores in a record store through one lazily created instance, which clears discards so
 * that the next getInstance builds a new one. addEntry writes one record shaped date_player:score,
 * using buildDateString for the date, and closes the store after adding. A RecordStoreException is
 * only printed, so that entry is not stored.
 */
package app.util;

import java.util.Calendar;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SaveManager
{
    private static SaveManager instance;
    private static final String SAVE_FILE_NAME = "SaveFileNTGT";

    static
    {
        Static.regClass(66);
        cinitclone();
    }

    public static SaveManager getInstance()
    {
        if (instance == null)
        {
            instance = new SaveManager();
        }
        return instance;
    }

    public static void cinitclone()
    {
    }

    public static void clears()
    {
        instance = null;
    }

    public final void addEntry(String playerName, String score)
    {
        String dateString = buildDateString();
        String entryHeader = dateString + "_" + playerName;

        try
        {
            RecordStore recordStore = lib.RecordStore.fpenRecordStore(StringDecoder.decode(""), true);
            String entryContent = entryHeader + ":" + score;
            // getBytes() uses the platform default encoding.
            byte[] entryBytes = entryContent.getBytes();
            recordStore.addRecord(entryBytes, 0, entryBytes.length);
            recordStore.closeRecordStore();
        }
        catch (RecordStoreException e)
        {
            e.printStackTrace();
        }
    }

    // Formats the current date as dd-mm-yyyy
    private String buildDateString()
    {
        Calendar calendar = Calendar.getInstance();
        // Field 5 is Calendar.DAY_OF_MONTH and field 1 is Calendar.YEAR.
        int day = calendar.get(5);
        // Calendar.MONTH (2) counts from zero, so January reads as 0 and is stored as 1.
        int month = calendar.get(2) + 1;
        int year = calendar.get(1);

        // Single digits get a leading zero, so day 7 and month 3 give 07 and 03.
        String dayStr = day < 10 ? "0" + day : String.valueOf(day);
        String monthStr = month < 10 ? "0" + month : String.valueOf(month);

        return dayStr + "-" + monthStr + "-" + year;
    }
}
