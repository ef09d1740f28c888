/*
 * Edits and persists a set of shared static settings: one title string, six integers and eight
 * flags. At class load the static block calls cinitclone, which sets start values and then
 * replaces them with the first record of a record store. Building a screen after that seeds its
 * text fields from those statics, and show() lays the fields out with two multiple-choice groups
 * that mirror the flags. On OK, commandAction parses the fields back into the statics, writes them
 * as one record in the same order the loader reads them, and stores that record. Every command
 * then returns to the main screen.
 */
package app.ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class SettingsScreen implements CommandListener {

    private final Form form = new Form(StringDecoder.decode(""));
    private final Command okCommand = new Command(StringDecoder.decode(""), Command.OK, 1);
    private final Command cancelCommand = new Command(StringDecoder.decode(""), Command.CANCEL, 1);

    /**
     * These initializers read title, sampleSize and maxWait, which static initialization has
     * filled before any instance exists. A limit of 3 caps each entry at three characters, such as
     * "-1" or "999".
     */
    private TextField nameField = new TextField(StringDecoder.decode(""), title, 1024, TextField.ANY);
    private TextField hostField = new TextField(StringDecoder.decode(""), "" + sampleSize, 3, TextField.NUMERIC);
    private TextField portField = new TextField(StringDecoder.decode(""), "" + maxWait, 3, TextField.NUMERIC);
    private TextField pathField;
    private TextField tokenField;
    private TextField aliasField;
    private TextField urlField;

    private final ChoiceGroup modeGroup;
    private final ChoiceGroup sizeGroup;

    /**
     * The streams and store sit in statics between calls; clears() drops them.
     */
    private static ByteArrayInputStream readBuffer;
    private static DataInputStream dataIn;
    private static ByteArrayOutputStream writeBuffer;
    private static DataOutputStream dataOut;
    private static RecordStore recordStore;

    /**
     * These public statics are the live settings. Both the loader and commandAction fill them, and
     * show() reads them.
     */
    public static String title;
    public static int sampleSize;
    public static int maxWait;
    public static int minValue;
    public static int maxValue;
    public static int step;
    public static int offset;
    // flags
    public static boolean soundEnabled;
    public static boolean vibrateEnabled;
    public static boolean showHints;
    public static boolean cacheEnabled;
    public static boolean invertAxis;
    public static boolean fullScreen;
    public static boolean debugEnabled;
    public static boolean autoSave;

    static {
        Static.regClass(38);
        cinitclone();
    }

    public SettingsScreen() {
        // EMAILADDR and PHONENUMBER do not restrict input to digits, so text that parseInt rejects
        // can reach commandAction, which then reloads the stored values.
        pathField = new TextField(StringDecoder.decode(""), "" + minValue, 3, TextField.EMAILADDR);
        tokenField = new TextField(StringDecoder.decode(""), "" + maxValue, 3, TextField.EMAILADDR);
        aliasField = new TextField(StringDecoder.decode(""), "" + step, 3, TextField.PHONENUMBER);
        urlField = new TextField(StringDecoder.decode(""), "" + offset, 3, TextField.PHONENUMBER);
        modeGroup = new ChoiceGroup(StringDecoder.decode(""), ChoiceGroup.MULTIPLE, new String[]{
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        }, null);
        sizeGroup = new ChoiceGroup(StringDecoder.decode(""), ChoiceGroup.MULTIPLE, new String[]{
            StringDecoder.decode(""),
            StringDecoder.decode("")
        }, null);
    }

    /**
     * The defaults used when no valid record exists: all flags off, sampleSize 1, maxWait 20,
     * minValue and maxValue -1, step 2, offset 0.
     */
    private static void startValues() {
        title = StringDecoder.decode("");
        soundEnabled = false;
        vibrateEnabled = false;
        showHints = false;
        cacheEnabled = false;
        invertAxis = false;
        fullScreen = false;
        debugEnabled = false;
        autoSave = false;

        sampleSize = 1;
        maxWait = 20;

        minValue = -1;
        maxValue = -1;
        step = 2;
        offset = 0;
    }

    // Every hidden store name is the one store "": the statics take the record's values only when the
    // whole record reads as this form's; otherwise they keep their start values.
    public static void cinitclone() {
        // Setting the defaults first means any later failure still leaves every static with a
        // defined value.
        startValues();
        try {
            recordStore = RecordStore.openRecordStore(StringDecoder.decode(""), true);
            int n = recordStore.getNumRecords();
            if (n != 0) {
                // Record ID 1 is the first ID a new record store hands out, and it is the record
                // that commandAction's addRecord creates.
                readBuffer = new ByteArrayInputStream(recordStore.getRecord(1));
                dataIn = new DataInputStream(readBuffer);
                // The read order must match the write order in commandAction exactly. The record
                // is 2 length bytes plus the title's UTF bytes, then 24 bytes of ints and 8 bytes
                // of booleans; a title "abc" gives 2 + 3 + 24 + 8 = 37 bytes.
                title = dataIn.readUTF();
                sampleSize = dataIn.readInt();
                maxWait = dataIn.readInt();
                minValue = dataIn.readInt();
                maxValue = dataIn.readInt();
                step = dataIn.readInt();
                offset = dataIn.readInt();
                soundEnabled = dataIn.readBoolean();
                vibrateEnabled = dataIn.readBoolean();
                showHints = dataIn.readBoolean();
                cacheEnabled = dataIn.readBoolean();
                invertAxis = dataIn.readBoolean();
                fullScreen = dataIn.readBoolean();
                debugEnabled = dataIn.readBoolean();
                autoSave = dataIn.readBoolean();
                // Leftover bytes mean the record has a different layout, so every value read is
                // replaced by the defaults.
                if (dataIn.available() != 0) {
                    startValues();
                }
            }
            recordStore.closeRecordStore();
        } catch (Exception e) {
            // This catch covers a record that is too short (end of stream) and a store whose
            // record 1 is missing, among other failures; the values fall back to the defaults.
            startValues();
        }
    }

    public final void show() {
        form.append(nameField);
        form.append(hostField);
        form.append(portField);
        form.append(pathField);
        form.append(tokenField);
        form.append(aliasField);
        form.append(urlField);
        form.append(modeGroup);
        form.append(sizeGroup);
        form.addCommand(okCommand);
        form.addCommand(cancelCommand);
        form.setCommandListener(this);

        // Indices 0 to 5 of modeGroup and 0 to 1 of sizeGroup map to the eight flags.
        // commandAction reads them back with the same indices.
        modeGroup.setSelectedIndex(0, soundEnabled);
        modeGroup.setSelectedIndex(1, vibrateEnabled);
        modeGroup.setSelectedIndex(2, showHints);
        modeGroup.setSelectedIndex(3, cacheEnabled);
        modeGroup.setSelectedIndex(4, invertAxis);
        modeGroup.setSelectedIndex(5, fullScreen);
        sizeGroup.setSelectedIndex(0, debugEnabled);
        sizeGroup.setSelectedIndex(1, autoSave);

        setCurrent(form);
    }

    private static void setCurrent(Displayable d) {
        Display.getDisplay(GameMidlet.instance).setCurrent(d);
    }

    public final void commandAction(Command c, Displayable d) {
        if (c == okCommand) {
            try {
                title = nameField.getString();
                // hostField holds sampleSize and portField holds maxWait, as the initializers set
                // them up. If a parse throws, the statics assigned before it already hold new
                // values until the handler reloads.
                sampleSize = Integer.parseInt(hostField.getString());
                maxWait = Integer.parseInt(portField.getString());
                minValue = Integer.parseInt(pathField.getString());
                maxValue = Integer.parseInt(tokenField.getString());
                step = Integer.parseInt(aliasField.getString());
                offset = Integer.parseInt(urlField.getString());

                soundEnabled = modeGroup.isSelected(0);
                vibrateEnabled = modeGroup.isSelected(1);
                showHints = modeGroup.isSelected(2);
                cacheEnabled = modeGroup.isSelected(3);
                invertAxis = modeGroup.isSelected(4);
                fullScreen = modeGroup.isSelected(5);
                debugEnabled = sizeGroup.isSelected(0);
                autoSave = sizeGroup.isSelected(1);

                writeBuffer = new ByteArrayOutputStream();
                dataOut = new DataOutputStream(writeBuffer);
                try {
                    dataOut.writeUTF(title);
                    dataOut.writeInt(sampleSize);
                    dataOut.writeInt(maxWait);
                    dataOut.writeInt(minValue);
                    dataOut.writeInt(maxValue);
                    dataOut.writeInt(step);
                    dataOut.writeInt(offset);
                    dataOut.writeBoolean(soundEnabled);
                    dataOut.writeBoolean(vibrateEnabled);
                    dataOut.writeBoolean(showHints);
                    dataOut.writeBoolean(cacheEnabled);
                    dataOut.writeBoolean(invertAxis);
                    dataOut.writeBoolean(fullScreen);
                    dataOut.writeBoolean(debugEnabled);
                    dataOut.writeBoolean(autoSave);
                    // The stream is flushed and closed before toByteArray so every written byte is
                    // in the buffer.
                    dataOut.flush();
                    dataOut.close();
                    writeBuffer.flush();

                    recordStore = RecordStore.openRecordStore(StringDecoder.decode(""), true);
                    byte[] bytes = writeBuffer.toByteArray();
                    writeBuffer.close();

                    int n = recordStore.getNumRecords();
                    // An empty store gets its first record through addRecord; otherwise record 1
                    // is overwritten in place. A single record therefore holds all settings.
                    if (n == 0) {
                        recordStore.addRecord(bytes, 0, bytes.length);
                    } else {
                        recordStore.setRecord(1, bytes, 0, bytes.length);
                    }

                    recordStore.closeRecordStore();
                } catch (Exception e) {
                    // ignore
                }
                // This message runs even when storing failed, because the inner catch swallows
                // that error. The statics keep the new values for this run.
                Messages.show(StringDecoder.decode(""));
            } catch (NumberFormatException nfe) {
                cinitclone(); // the stored values again, not the ones parsed before the bad field
            }
        }

        // Cancel skips all of the above and only returns to the main screen.
        setCurrent(Screens.getMain());
    }

    /**
     * These values differ from startValues (for example, minValue becomes 0, not -1), so a later
     * cinitclone call is what restores usable settings.
     */
    public static void clears() {
        readBuffer = null;
        dataIn = null;
        writeBuffer = null;
        dataOut = null;
        recordStore = null;
        title = null;
        minValue = 0;
        maxValue = 0;
        step = 0;
        offset = 0;
        sampleSize = 0;
        maxWait = 0;
        soundEnabled = false;
        vibrateEnabled = false;
        showHints = false;
        cacheEnabled = false;
        invertAxis = false;
        fullScreen = false;
        debugEnabled = false;
        autoSave = false;
    }
}
