/*
 * Keeps the game's settings in public static fields, loads them from a record store when the class
 * is first initialised, and offers a form that edits and saves them. The static initialiser calls
 * cinitclone, which sets defaults and then replaces them with record 1 if the store holds any
 * record. An instance must call buildForm to show the editor, and its widgets take their values
 * from the statics at that moment. On confirm, commandAction copies the widgets back into the
 * statics. It then writes them in the same order the loader reads them, stores the single record
 * and returns to the main screen.
 */
package c;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import lib.Display;
import lib.Form;

public final class OptionsForm implements CommandListener {
    
    /**
     * These stream fields are shared scratch state for one load or save at a time, and clears
     * drops them.
     */
    private static ByteArrayInputStream byteIn;
    
    private static DataInputStream dataIn;
    
    private static ByteArrayOutputStream byteOut;
    
    private static DataOutputStream dataOut;
    
    /**
     * The store is opened and closed around each load and each save rather than held open.
     */
    private static RecordStore store;
    
    private final Form form = new Form( StringDecoder.decode(""));
    
    private final Command confirmCommand = new Command( StringDecoder.decode(""), Command.OK, 1);
    
    private final Command cancelCommand = new Command( StringDecoder.decode(""), Command.CANCEL, 1);
    
    public static String title;
    
    /**
     * Field initialisers run after the static block, so each new form shows the current values of
     * title, level and interval rather than the defaults.
     */
    private TextField nameField = new TextField( StringDecoder.decode(""), title, 1024, TextField.ANY);
    
    public static int level;
    
    public static int interval;
    
    /**
     * hostField edits level and portField edits interval. The length limit of 3 caps entry at
     * three characters, such as 999 or -99.
     */
    private TextField hostField = new TextField( StringDecoder.decode(""), "" + level, 3, TextField.NUMERIC);
    
    private TextField portField = new TextField( StringDecoder.decode(""), "" + interval, 3, TextField.NUMERIC);
    
    public static int minValue;
    
    public static int maxValue;
    
    private TextField userField;
    
    private TextField passField;
    
    public static int retries;
    
    public static int mode;
    
    private TextField noteField;
    
    private TextField tagField;
    
    private final ChoiceGroup modeGroup;
    
    public static boolean soundOn;
    
    public static boolean vibrateOn;
    
    public static boolean autoSave;
    
    public static boolean hardMode;
    
    public static boolean showHints;
    
    public static boolean fullscreen;
    
    private final ChoiceGroup optionGroup;
    
    public static boolean debugMode;
    
    public static boolean trackScore;
    
    public OptionsForm() {
        // These four fields are parsed with Integer.parseInt on confirm, so any text that is not
        // an integer sends commandAction into its NumberFormatException path.
        this.userField = new TextField( StringDecoder.decode(""), "" + minValue, 3, TextField.EMAILADDR);
        this.passField = new TextField( StringDecoder.decode(""), "" + maxValue, 3, TextField.EMAILADDR);
        this.noteField = new TextField( StringDecoder.decode(""), "" + retries, 3, TextField.PHONENUMBER);
        this.tagField = new TextField( StringDecoder.decode(""), "" + mode, 3, TextField.PHONENUMBER);
        // Type 2 is Choice.MULTIPLE, so each box is checked on its own, and indexes 0 to 5 map to
        // soundOn through fullscreen.
        this.modeGroup = new ChoiceGroup( StringDecoder.decode(""), 2, new String[]{ StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")}, (Image[]) null);
        // This is also a MULTIPLE group, where index 0 maps to debugMode and index 1 to
        // trackScore.
        this.optionGroup = new ChoiceGroup( StringDecoder.decode(""), 2, new String[]{ StringDecoder.decode(""), StringDecoder.decode("")}, (Image[]) null);
    }
    
    static {
        Static.regClass(38);
        // Loading runs here once, when the class is first used. commandAction calls cinitclone
        // again to roll back an edit that failed to parse.
        cinitclone();
    }
    
    public static void cinitclone() {
        // Defaults are set first so that they remain when the store is empty or a read fails
        // partway.
        OptionsForm.title =  StringDecoder.decode("");
        OptionsForm.soundOn = false;
        OptionsForm.vibrateOn = false;
        OptionsForm.autoSave = false;
        OptionsForm.hardMode = false;
        OptionsForm.showHints = false;
        OptionsForm.fullscreen = false;
        OptionsForm.debugMode = false;
        OptionsForm.trackScore = false;
        OptionsForm.level = 1;
        OptionsForm.interval = 20;
        OptionsForm.minValue = -1;
        OptionsForm.maxValue = -1;
        OptionsForm.retries = 2;
        OptionsForm.mode = 0;
        // Saved settings live in record 1 of the store
        try {
            OptionsForm.store = lib.RecordStore.cpenRecordStore( StringDecoder.decode(""), true);
            // An empty store means nothing was ever saved, so the defaults stay.
            if (OptionsForm.store.getNumRecords() != 0) {
                OptionsForm.byteIn = new ByteArrayInputStream(OptionsForm.store.getRecord(1));
                OptionsForm.dataIn = new DataInputStream(OptionsForm.byteIn);
                // The read order must match the write order in commandAction exactly: one UTF
                // string, six ints, then eight booleans. Changing either side alone misaligns
                // every later value.
                OptionsForm.title = OptionsForm.dataIn.readUTF();
                OptionsForm.level = OptionsForm.dataIn.readInt();
                OptionsForm.interval = OptionsForm.dataIn.readInt();
                OptionsForm.minValue = OptionsForm.dataIn.readInt();
                OptionsForm.maxValue = OptionsForm.dataIn.readInt();
                OptionsForm.retries = OptionsForm.dataIn.readInt();
                OptionsForm.mode = OptionsForm.dataIn.readInt();
                OptionsForm.soundOn = OptionsForm.dataIn.readBoolean();
                OptionsForm.vibrateOn = OptionsForm.dataIn.readBoolean();
                OptionsForm.autoSave = OptionsForm.dataIn.readBoolean();
                OptionsForm.hardMode = OptionsForm.dataIn.readBoolean();
                OptionsForm.showHints = OptionsForm.dataIn.readBoolean();
                OptionsForm.fullscreen = OptionsForm.dataIn.readBoolean();
                OptionsForm.debugMode = OptionsForm.dataIn.readBoolean();
                OptionsForm.trackScore = OptionsForm.dataIn.readBoolean();
            }
            // If a read throws, this close is skipped and the values read before the failure stay
            // in place, because the catch below ignores the exception.
            OptionsForm.store.closeRecordStore();
        }
        catch (Exception e) {}
    }
    
    /**
     * Appends the nine items in a fixed order, attaches both commands with this object as
     * listener, ticks the boxes from the statics and makes the form current.
     */
    public final void buildForm() {
        this.form.append(this.nameField);
        this.form.append(this.hostField);
        this.form.append(this.portField);
        this.form.append(this.userField);
        this.form.append(this.passField);
        this.form.append(this.noteField);
        this.form.append(this.tagField);
        this.form.append(this.modeGroup);
        this.form.append(this.optionGroup);
        ((Displayable)this.form).addCommand(this.confirmCommand);
        ((Displayable)this.form).addCommand(this.cancelCommand);
        ((Displayable)this.form).setCommandListener((CommandListener)this);
        // Each setSelectedIndex call on a MULTIPLE group sets only that box, so the eight calls
        // together restore every flag.
        this.modeGroup.setSelectedIndex(0, OptionsForm.soundOn);
        this.modeGroup.setSelectedIndex(1, OptionsForm.vibrateOn);
        this.modeGroup.setSelectedIndex(2, OptionsForm.autoSave);
        this.modeGroup.setSelectedIndex(3, OptionsForm.hardMode);
        this.modeGroup.setSelectedIndex(4, OptionsForm.showHints);
        this.modeGroup.setSelectedIndex(5, OptionsForm.fullscreen);
        this.optionGroup.setSelectedIndex(0, OptionsForm.debugMode);
        this.optionGroup.setSelectedIndex(1, OptionsForm.trackScore);
        show((Displayable)this.form);
    }
    
    /**
     * Every screen switch in this class goes through the display obtained for GameMidlet.instance.
     */
    private static void show(final Displayable displayable) {
        Display.getDisplay(GameMidlet.instance).setCurrent(displayable);
    }
    
    public final void commandAction(final Command command, final Displayable displayable) {
        // Only the confirm command saves. Cancel, or any other command, skips to the main screen,
        // leaves the statics untouched and discards what was typed into the widgets.
        if (command == this.confirmCommand) {
            try {
                // The statics are overwritten one by one as each is parsed. A bad number in
                // tagField, for example, leaves title through retries changed until the
                // NumberFormatException handler calls cinitclone, which restores the defaults and
                // then the last saved record.
                OptionsForm.title = this.nameField.getString();
                OptionsForm.level = Integer.parseInt(this.hostField.getString());
                OptionsForm.interval = Integer.parseInt(this.portField.getString());
                OptionsForm.minValue = Integer.parseInt(this.userField.getString());
                OptionsForm.maxValue = Integer.parseInt(this.passField.getString());
                OptionsForm.retries = Integer.parseInt(this.noteField.getString());
                OptionsForm.mode = Integer.parseInt(this.tagField.getString());
                OptionsForm.soundOn = this.modeGroup.isSelected(0);
                OptionsForm.vibrateOn = this.modeGroup.isSelected(1);
                OptionsForm.autoSave = this.modeGroup.isSelected(2);
                OptionsForm.hardMode = this.modeGroup.isSelected(3);
                OptionsForm.showHints = this.modeGroup.isSelected(4);
                OptionsForm.fullscreen = this.modeGroup.isSelected(5);
                OptionsForm.debugMode = this.optionGroup.isSelected(0);
                OptionsForm.trackScore = this.optionGroup.isSelected(1);
                // The encoded size is two bytes of UTF length plus the title bytes, then 24 bytes
                // for the six ints and 8 for the booleans. A five-character ASCII title gives
                // 2+5+24+8 = 39 bytes.
                OptionsForm.byteOut = new ByteArrayOutputStream();
                OptionsForm.dataOut = new DataOutputStream(OptionsForm.byteOut);
                try {
                    OptionsForm.dataOut.writeUTF(OptionsForm.title);
                    OptionsForm.dataOut.writeInt(OptionsForm.level);
                    OptionsForm.dataOut.writeInt(OptionsForm.interval);
                    OptionsForm.dataOut.writeInt(OptionsForm.minValue);
                    OptionsForm.dataOut.writeInt(OptionsForm.maxValue);
                    OptionsForm.dataOut.writeInt(OptionsForm.retries);
                    OptionsForm.dataOut.writeInt(OptionsForm.mode);
                    OptionsForm.dataOut.writeBoolean(OptionsForm.soundOn);
                    OptionsForm.dataOut.writeBoolean(OptionsForm.vibrateOn);
                    OptionsForm.dataOut.writeBoolean(OptionsForm.autoSave);
                    OptionsForm.dataOut.writeBoolean(OptionsForm.hardMode);
                    OptionsForm.dataOut.writeBoolean(OptionsForm.showHints);
                    OptionsForm.dataOut.writeBoolean(OptionsForm.fullscreen);
                    OptionsForm.dataOut.writeBoolean(OptionsForm.debugMode);
                    OptionsForm.dataOut.writeBoolean(OptionsForm.trackScore);
                    OptionsForm.dataOut.flush();
                    OptionsForm.dataOut.close();
                    OptionsForm.byteOut.flush();
                    OptionsForm.store = lib.RecordStore.cpenRecordStore( StringDecoder.decode(""), true);
                    final byte[] record = OptionsForm.byteOut.toByteArray();
                    OptionsForm.byteOut.close();
                    // The first save adds the record, which gets ID 1 in a fresh store, and later
                    // saves replace record 1, so the store holds one record.
                    if (OptionsForm.store.getNumRecords() == 0) {
                        OptionsForm.store.addRecord(record, 0, record.length);
                    }
                    else {
                        OptionsForm.store.setRecord(1, record, 0, record.length);
                    }
                    OptionsForm.store.closeRecordStore();
                }
                catch (Exception e) {}
                // This line is reached after the save block whether or not it threw, because the
                // inner catch swallows store and stream errors. Only a number parse failure skips
                // it.
                StatusMessage.show( StringDecoder.decode(""));
            }
            catch (NumberFormatException ex) { cinitclone(); }
        }
        // This runs for both confirm and cancel, including after a parse failure.
        show(MainScreen.getScreen());
    }
    
    /**
     * Zeroes and nulls every static, unlike cinitclone, which applies the defaults. Afterwards
     * title is null and level is 0 until cinitclone runs again.
     */
    public static void clears() {
        OptionsForm.byteIn = null;
        OptionsForm.dataIn = null;
        OptionsForm.byteOut = null;
        OptionsForm.dataOut = null;
        OptionsForm.store = null;
        OptionsForm.title = null;
        OptionsForm.level = 0;
        OptionsForm.interval = 0;
        OptionsForm.minValue = 0;
        OptionsForm.maxValue = 0;
        OptionsForm.retries = 0;
        OptionsForm.mode = 0;
        OptionsForm.soundOn = false;
        OptionsForm.vibrateOn = false;
        OptionsForm.autoSave = false;
        OptionsForm.hardMode = false;
        OptionsForm.showHints = false;
        OptionsForm.fullscreen = false;
        OptionsForm.debugMode = false;
        OptionsForm.trackScore = false;
    }
}
