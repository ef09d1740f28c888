/*
 * Keeps a set of settings in public static fields, loads them from the first record of a record
 * store, and lets the user edit and save them on a form. The static initializer calls cinitclone
 * when the class loads, so the fields hold stored or default values before any screen is built.
 * The constructor copies the current field values into text fields, and showScreen lays them out
 * with two checkbox groups. When the save command fires, commandAction parses the form back into
 * the statics and writes a record in the same layout that cinitclone reads. Any command ends by
 * showing the main screen.
 */
import javax.microedition.rms.RecordStore;

import lib.Form;

public final class SettingsScreen
        implements javax.microedition.lcdui.CommandListener {

    /**
     * Input streams used only while cinitclone decodes the stored record.
     */
    private static java.io.ByteArrayInputStream ArrayDispatcher;
    private static java.io.DataInputStream dataIn;
    /**
     * Output streams used only while commandAction encodes the record it saves.
     */
    private static java.io.ByteArrayOutputStream PollingWorker;
    private static java.io.DataOutputStream ClientSession;
    /**
     * Store handle shared by load and save; each path opens it, uses it and closes it before
     * returning.
     */
    private static RecordStore GarbageCollectTask;
    /**
     * Type 4 is Command.OK in MIDP. commandAction compares commands by identity, and only this one
     * saves.
     */
    private final javax.microedition.lcdui.Command ConfigLineReader = new javax.microedition.lcdui.Command(SD.d(""), 4, 1);
    /**
     * Type 3 is Command.CANCEL. It has no branch of its own, so it only returns to the main
     * screen.
     */
    private final javax.microedition.lcdui.Command cancelCommand = new javax.microedition.lcdui.Command(SD.d(""), 3, 1);
    private final Form form = new Form(SD.d(""));
    /**
     * The settings statics below are public so other code can read them directly. flag1 to flag6
     * map to optionsGroup indices 0 to 5, and flag7 and flag8 map to modeGroup indices 0 and 1.
     */
    public static int fieldCount;
    private final javax.microedition.lcdui.ChoiceGroup optionsGroup;
    public static boolean flag1;
    public static boolean flag2;
    public static boolean flag3;
    public static boolean flag4;
    public static boolean flag5;
    public static boolean flag6;
    public static boolean flag7;
    public static boolean flag8;
    public static int choiceIndex;
    private final javax.microedition.lcdui.ChoiceGroup modeGroup;
    public static int maxChars;
    public static int selStart;
    public static int selEnd;
    public static java.lang.String title;
    private javax.microedition.lcdui.TextField ownerField;
    private javax.microedition.lcdui.TextField notesField;
    private javax.microedition.lcdui.TextField nameField;
    private javax.microedition.lcdui.TextField hostField;
    private javax.microedition.lcdui.TextField portField;
    private javax.microedition.lcdui.TextField userField;
    private javax.microedition.lcdui.TextField passField;
    public static int offset;


    // Loads the defaults, then overrides them from the first record of the store if present:
    // title, six ints, eight flags.
    public static void cinitclone() {
        // Defaults are set before the store is opened. If reading stops partway through, the
        // fields already read keep their stored values and the rest keep these defaults.
        title = SD.d("");
        flag1 = false;
        flag2 = false;
        flag3 = false;
        flag4 = false;
        flag5 = false;
        flag6 = false;
        flag7 = false;
        flag8 = false;
        choiceIndex = 1;
        maxChars = 0x14;
        // 0xFFFFFFFF is the int -1, so a fresh install shows "-1" in hostField and portField.
        selStart = 0xFFFFFFFF;
        selEnd = 0xFFFFFFFF;
        fieldCount = 2;
        offset = 0;

        try {
            GarbageCollectTask = lib.RecordStore.apenRecordStore(SD.d(""), true);
            if (GarbageCollectTask.getNumRecords() != 0) {
                // Record ID 1 is the first ID a new record store gives out. That is the record
                // commandAction adds when the store is empty, so both paths work on the same
                // record.
                ArrayDispatcher = new java.io.ByteArrayInputStream(GarbageCollectTask.getRecord(1));
                dataIn = new java.io.DataInputStream(ArrayDispatcher);
                // The read order (one UTF string, six ints, eight booleans) must match the write
                // order in commandAction exactly. Any mismatch shifts every later value.
                title = dataIn.readUTF();
                choiceIndex = dataIn.readInt();
                maxChars = dataIn.readInt();
                selStart = dataIn.readInt();
                selEnd = dataIn.readInt();
                fieldCount = dataIn.readInt();
                offset = dataIn.readInt();
                flag1 = dataIn.readBoolean();
                flag2 = dataIn.readBoolean();
                flag3 = dataIn.readBoolean();
                flag4 = dataIn.readBoolean();
                flag5 = dataIn.readBoolean();
                flag6 = dataIn.readBoolean();
                flag7 = dataIn.readBoolean();
                flag8 = dataIn.readBoolean();
            }
            GarbageCollectTask.closeRecordStore();
        } catch (java.lang.Exception ex) {
        }
    }


    public SettingsScreen() {
        // Each int is turned into text by appending it to an empty string, so -1 becomes "-1".
        // That fits the three-character limit given to the numeric fields.
        hostField = new javax.microedition.lcdui.TextField(SD.d(""), new StringBuffer().append("").append(SettingsScreen.selStart).toString(), 3, javax.microedition.lcdui.TextField.EMAILADDR);
        portField = new javax.microedition.lcdui.TextField(SD.d(""), new StringBuffer().append("").append(SettingsScreen.selEnd).toString(), 3, javax.microedition.lcdui.TextField.EMAILADDR);
        nameField = new javax.microedition.lcdui.TextField(SD.d(""), SettingsScreen.title, 1024, javax.microedition.lcdui.TextField.ANY);
        userField = new javax.microedition.lcdui.TextField(SD.d(""), new StringBuffer().append("").append(SettingsScreen.fieldCount).toString(), 3, javax.microedition.lcdui.TextField.PHONENUMBER);
        passField = new javax.microedition.lcdui.TextField(SD.d(""), new StringBuffer().append("").append(SettingsScreen.offset).toString(), 3, javax.microedition.lcdui.TextField.PHONENUMBER);
        ownerField = new javax.microedition.lcdui.TextField(SD.d(""), new StringBuffer().append("").append(SettingsScreen.choiceIndex).toString(), 3, javax.microedition.lcdui.TextField.NUMERIC);
        notesField = new javax.microedition.lcdui.TextField(SD.d(""), new StringBuffer().append("").append(SettingsScreen.maxChars).toString(), 3, javax.microedition.lcdui.TextField.NUMERIC);
        // optionsGroup has six entries and modeGroup has two. These counts fix the indices used in
        // showScreen and commandAction.
        optionsGroup = new javax.microedition.lcdui.ChoiceGroup(SD.d(""), javax.microedition.lcdui.ChoiceGroup.MULTIPLE, new java.lang.String[]{SD.d(""), SD.d(""), SD.d(""), SD.d(""), SD.d(""), SD.d("")}, null);
        modeGroup = new javax.microedition.lcdui.ChoiceGroup(SD.d(""), javax.microedition.lcdui.ChoiceGroup.MULTIPLE, new java.lang.String[]{SD.d(""), SD.d("")}, null);
    }

    public final void showScreen() {
        form.append(nameField);
        form.append(ownerField);
        form.append(notesField);
        form.append(hostField);
        form.append(portField);
        form.append(userField);
        form.append(passField);
        form.append(optionsGroup);
        form.append(modeGroup);
        form.addCommand(ConfigLineReader);
        form.addCommand(cancelCommand);
        form.setCommandListener(this);

        // The checkbox states are set from the current flags after the items are appended, so the
        // form opens showing the saved choices.
        optionsGroup.setSelectedIndex(0, flag1);
        optionsGroup.setSelectedIndex(1, flag2);
        optionsGroup.setSelectedIndex(2, flag3);
        optionsGroup.setSelectedIndex(3, flag4);
        optionsGroup.setSelectedIndex(4, flag5);
        optionsGroup.setSelectedIndex(5, flag6);
        modeGroup.setSelectedIndex(0, flag7);
        modeGroup.setSelectedIndex(1, flag8);
        setDisplay(form);
    }

    private static void setDisplay(javax.microedition.lcdui.Displayable displayable) {
        lib.Display.getDisplay(GameMidlet.midlet).setCurrent(displayable);
    }

    public final void commandAction(javax.microedition.lcdui.Command command, javax.microedition.lcdui.Displayable d) {
        // Only the save command updates the statics. With any other command, edits stay in the
        // fields but the statics are left as they were.
        if (command == ConfigLineReader) {
            try {
                title = nameField.getString();
                // Parsing goes field by field. If any text is not an integer, control jumps to the
                // outer catch, and values already assigned are overwritten there.
                choiceIndex = java.lang.Integer.parseInt(ownerField.getString());
                maxChars = java.lang.Integer.parseInt(notesField.getString());
                selStart = java.lang.Integer.parseInt(hostField.getString());
                selEnd = java.lang.Integer.parseInt(portField.getString());
                fieldCount = java.lang.Integer.parseInt(userField.getString());
                offset = java.lang.Integer.parseInt(passField.getString());
                flag1 = optionsGroup.isSelected(0);
                flag2 = optionsGroup.isSelected(1);
                flag3 = optionsGroup.isSelected(2);
                flag4 = optionsGroup.isSelected(3);
                flag5 = optionsGroup.isSelected(4);
                flag6 = optionsGroup.isSelected(5);
                flag7 = modeGroup.isSelected(0);
                flag8 = modeGroup.isSelected(1);
                // The statics are encoded in the same order cinitclone decodes them: title,
                // choiceIndex, maxChars, selStart, selEnd, fieldCount, offset, then flag1 to
                // flag8.
                PollingWorker = new java.io.ByteArrayOutputStream();
                ClientSession = new java.io.DataOutputStream(PollingWorker);

                try {
                    ClientSession.writeUTF(title);
                    ClientSession.writeInt(choiceIndex);
                    ClientSession.writeInt(maxChars);
                    ClientSession.writeInt(selStart);
                    ClientSession.writeInt(selEnd);
                    ClientSession.writeInt(fieldCount);
                    ClientSession.writeInt(offset);
                    ClientSession.writeBoolean(flag1);
                    ClientSession.writeBoolean(flag2);
                    ClientSession.writeBoolean(flag3);
                    ClientSession.writeBoolean(flag4);
                    ClientSession.writeBoolean(flag5);
                    ClientSession.writeBoolean(flag6);
                    ClientSession.writeBoolean(flag7);
                    ClientSession.writeBoolean(flag8);
                    ClientSession.flush();
                    ClientSession.close();
                    PollingWorker.flush();
                    GarbageCollectTask = lib.RecordStore.apenRecordStore(SD.d(""), true);
                    byte[] cache = PollingWorker.toByteArray();
                    PollingWorker.close();

                    // An empty store gets its first record added, which becomes ID 1. Otherwise
                    // record 1 is replaced, so the store keeps a single settings record.
                    if (GarbageCollectTask.getNumRecords() == 0) {
                        GarbageCollectTask.addRecord(cache, 0, cache.length);
                    } else {
                        GarbageCollectTask.setRecord(1, cache, 0, cache.length);
                    }
                    GarbageCollectTask.closeRecordStore();
                } catch (java.lang.Exception ex) {
                }

                // The message appears whenever parsing succeeded, even if storing failed, because
                // the inner catch absorbs storage exceptions.
                MessageDialog.show(SD.d(""));
            } catch (java.lang.NumberFormatException ex) {
                // cinitclone resets to the defaults and then reloads the stored record, discarding
                // the partly parsed input. The form fields still show what the user typed.
                cinitclone();
            }
        }
        // Runs for every command, after the save attempt, so the user always returns to the main
        // screen.
        setDisplay(MainScreen.getScreen());
    }

    /**
     * Drops every stream and store reference, sets the ints to zero and the flags to false, and
     * leaves title null. These are not the cinitclone defaults; calling cinitclone afterwards
     * restores those.
     */
    public static void clears() {
        title = null;
        ArrayDispatcher = null;
        dataIn = null;
        PollingWorker = null;
        ClientSession = null;
        GarbageCollectTask = null;
        selStart = 0x0;
        selEnd = 0x0;
        fieldCount = 0x0;
        offset = 0x0;
        choiceIndex = 0x0;
        maxChars = 0x0;
        flag1 = false;
        flag2 = false;
        flag3 = false;
        flag4 = false;
        flag5 = false;
        flag6 = false;
        flag7 = false;
        flag8 = false;
    }
    static { Static.regClass(38); cinitclone(); }
}
