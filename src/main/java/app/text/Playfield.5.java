/*
 * Keeps a set of settings in static fields, shows them on an editable form, and stores them in one
 * record of a record store. Class loading runs cinitclone, which sets defaults and then overwrites
 * them from the stored record when the store has any records. An instance must have buildForm
 * called to add its items and commands and show the form. commandAction then parses the entries
 * back into the statics on OK, writes them out in the same order cinitclone reads them, and
 * returns to the main menu for either command.
 */
package app.text;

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

public final class Playfield implements CommandListener {
    /**
     * Scratch streams and store handle, reassigned on every load and save rather than kept open
     * between calls.
     */
    private static ByteArrayInputStream inputBytes;
    private static DataInputStream dataInput;
    private static ByteArrayOutputStream outputBytes;
    private static DataOutputStream dataOutput;
    private static RecordStore recordStore;
    private final Form form;
    private final Command okCommand;
    private final Command cancelCommand;
    public static String name_value;
    private TextField nameField;
    public static int sh_idx;
    public static int sv_idx;
    private TextField shField;
    private TextField svField;
    public static int rng;
    public static int mirror_idx;
    private TextField rngField;
    private TextField mirrorField;
    public static int rng_idx;
    public static int max_size;
    private TextField rngIdxField;
    private TextField maxSizeField;
    private final ChoiceGroup choiceGroup;
    public static boolean show_class_b;
    public static boolean show_class_d;
    public static boolean show_class_c;
    public static boolean show_class_f;
    public static boolean show_class_e;
    public static boolean show_sprites_b;
    private final ChoiceGroup choiceGroup2;
    public static boolean merge_nodes;
    public static boolean custom_nodes;

    /**
     * Each text field is pre-filled from the statics as they are when the instance is built. The
     * choice selections are applied later, in buildForm.
     */
    public Playfield() {
        final Form form = new Form(SD.d(""));
        this.form = form;
        // Command types 4 and 3 are the MIDP OK and CANCEL types, both with priority 1.
        this.okCommand = new Command(SD.d(""), 4, 1);
        this.cancelCommand = new Command(SD.d(""), 3, 1);
        this.nameField = new TextField(SD.d(""), Playfield.name_value, 1024, 0);
        // The int is turned into text by appending it to an empty string, so a default sh_idx of
        // -1 becomes "-1". Values must fit the three-character maximum.
        this.shField = new TextField(SD.d(""), new StringBuffer().append("").append(Playfield.sh_idx).toString(), 3, 1);
        this.svField = new TextField(SD.d(""), new StringBuffer().append("").append(Playfield.sv_idx).toString(), 3, 1);
        this.rngField = new TextField(SD.d(""), new StringBuffer().append("").append(Playfield.rng).toString(), 3, 3);
        this.mirrorField = new TextField(SD.d(""), new StringBuffer().append("").append(Playfield.mirror_idx).toString(), 3, 3);
        // Constraint 2 is TextField.NUMERIC, so these two fields take only whole-number entry.
        this.rngIdxField = new TextField(SD.d(""), new StringBuffer().append("").append(Playfield.rng_idx).toString(), 3, 2);
        this.maxSizeField = new TextField(SD.d(""), new StringBuffer().append("").append(Playfield.max_size).toString(), 3, 2);
        // Type 2 is ChoiceGroup.MULTIPLE. Indexes 0 to 5 map to the six show flags in the same
        // order in buildForm and commandAction.
        this.choiceGroup = new ChoiceGroup(SD.d(""), 2, new String[]{SD.d(""), SD.d(""), SD.d(""), SD.d(""), SD.d(""), SD.d("")}, (Image[]) null);
        // Index 0 is merge_nodes and index 1 is custom_nodes.
        this.choiceGroup2 = new ChoiceGroup(SD.d(""), 2, new String[]{SD.d(""), SD.d("")}, (Image[]) null);
    }

    /**
     * Sets the defaults first, so they stay in place when the store is empty or cannot be opened.
     * If reading stops part way, the values read so far stay and the rest keep their defaults,
     * because every exception is swallowed.
     */
    public static void cinitclone() {
        name_value = SD.d("");
        show_class_b = false;
        show_class_d = false;
        show_class_c = false;
        show_class_f = false;
        show_class_e = false;
        show_sprites_b = false;
        merge_nodes = false;
        custom_nodes = false;
        rng_idx = 1;
        max_size = 20;
        sh_idx = -1;
        sv_idx = -1;
        rng = 2;
        mirror_idx = 0;
        try {
            // Record 1 holds the name, six ints and eight flags
            Playfield.recordStore = lib.RecordStore.dpenRecordStore(SD.d(""), true);
            // A non-empty store is read as if record 1 exists, since only record 1 is ever
            // written.
            if (Playfield.recordStore.getNumRecords() != 0) {
                Playfield.inputBytes = new ByteArrayInputStream(Playfield.recordStore.getRecord(1));
                Playfield.dataInput = new DataInputStream(Playfield.inputBytes);
                // The read order must match the write order in commandAction exactly, or every
                // later value is read from the wrong bytes.
                name_value = Playfield.dataInput.readUTF();
                rng_idx = Playfield.dataInput.readInt();
                max_size = Playfield.dataInput.readInt();
                sh_idx = Playfield.dataInput.readInt();
                sv_idx = Playfield.dataInput.readInt();
                rng = Playfield.dataInput.readInt();
                mirror_idx = Playfield.dataInput.readInt();
                show_class_b = Playfield.dataInput.readBoolean();
                show_class_d = Playfield.dataInput.readBoolean();
                show_class_c = Playfield.dataInput.readBoolean();
                show_class_f = Playfield.dataInput.readBoolean();
                show_class_e = Playfield.dataInput.readBoolean();
                show_sprites_b = Playfield.dataInput.readBoolean();
                merge_nodes = Playfield.dataInput.readBoolean();
                custom_nodes = Playfield.dataInput.readBoolean();
            }
            Playfield.recordStore.closeRecordStore();
        } catch (Exception unused) {
        }
    }

    /**
     * The append order sets the on-screen order. Selections are applied only after the choice
     * groups are added, using the statics at call time.
     */
    public final void buildForm() {
        this.form.append(this.nameField);
        this.form.append(this.rngIdxField);
        this.form.append(this.maxSizeField);
        this.form.append(this.shField);
        this.form.append(this.svField);
        this.form.append(this.rngField);
        this.form.append(this.mirrorField);
        this.form.append(this.choiceGroup);
        this.form.append(this.choiceGroup2);
        this.form.addCommand(this.okCommand);
        this.form.addCommand(this.cancelCommand);
        this.form.setCommandListener(this);
        // Index order here must stay in step with the isSelected calls in commandAction.
        this.choiceGroup.setSelectedIndex(0, Playfield.show_class_b);
        this.choiceGroup.setSelectedIndex(1, Playfield.show_class_d);
        this.choiceGroup.setSelectedIndex(2, Playfield.show_class_c);
        this.choiceGroup.setSelectedIndex(3, Playfield.show_class_f);
        this.choiceGroup.setSelectedIndex(4, Playfield.show_class_e);
        this.choiceGroup.setSelectedIndex(5, Playfield.show_sprites_b);
        this.choiceGroup2.setSelectedIndex(0, Playfield.merge_nodes);
        this.choiceGroup2.setSelectedIndex(1, Playfield.custom_nodes);
        showDisplayable(this.form);
    }

    private static void showDisplayable(Displayable displayable) {
        Display.getDisplay(GameMidlet.instance).setCurrent(displayable);
    }

    /**
     * Any command other than OK skips straight to the main menu and leaves the settings and store
     * untouched.
     */
    public final void commandAction(Command command, Displayable displayable) {
        if (command == this.okCommand) {
            try {
                // Statics are overwritten one at a time. If a later parseInt throws, the earlier
                // ones have already changed until the catch below restores them.
                name_value = this.nameField.getString();
                rng_idx = Integer.parseInt(this.rngIdxField.getString());
                max_size = Integer.parseInt(this.maxSizeField.getString());
                sh_idx = Integer.parseInt(this.shField.getString());
                sv_idx = Integer.parseInt(this.svField.getString());
                rng = Integer.parseInt(this.rngField.getString());
                mirror_idx = Integer.parseInt(this.mirrorField.getString());
                show_class_b = this.choiceGroup.isSelected(0);
                show_class_d = this.choiceGroup.isSelected(1);
                show_class_c = this.choiceGroup.isSelected(2);
                show_class_f = this.choiceGroup.isSelected(3);
                show_class_e = this.choiceGroup.isSelected(4);
                show_sprites_b = this.choiceGroup.isSelected(5);
                merge_nodes = this.choiceGroup2.isSelected(0);
                custom_nodes = this.choiceGroup2.isSelected(1);
                // Serializes in the same field order that cinitclone reads.
                Playfield.outputBytes = new ByteArrayOutputStream();
                Playfield.dataOutput = new DataOutputStream(Playfield.outputBytes);
                try {
                    Playfield.dataOutput.writeUTF(name_value);
                    Playfield.dataOutput.writeInt(rng_idx);
                    Playfield.dataOutput.writeInt(max_size);
                    Playfield.dataOutput.writeInt(sh_idx);
                    Playfield.dataOutput.writeInt(sv_idx);
                    Playfield.dataOutput.writeInt(rng);
                    Playfield.dataOutput.writeInt(mirror_idx);
                    Playfield.dataOutput.writeBoolean(show_class_b);
                    Playfield.dataOutput.writeBoolean(show_class_d);
                    Playfield.dataOutput.writeBoolean(show_class_c);
                    Playfield.dataOutput.writeBoolean(show_class_f);
                    Playfield.dataOutput.writeBoolean(show_class_e);
                    Playfield.dataOutput.writeBoolean(show_sprites_b);
                    Playfield.dataOutput.writeBoolean(merge_nodes);
                    Playfield.dataOutput.writeBoolean(custom_nodes);
                    // The data stream is flushed and closed before the bytes are taken, so no
                    // buffered output is lost.
                    Playfield.dataOutput.flush();
                    Playfield.dataOutput.close();
                    Playfield.outputBytes.flush();
                    Playfield.recordStore = lib.RecordStore.dpenRecordStore(SD.d(""), true);
                    final byte[] byteArray = Playfield.outputBytes.toByteArray();
                    Playfield.outputBytes.close();
                    // On an empty store, addRecord creates the first record, which takes ID 1 in a
                    // new store. Otherwise record 1 is overwritten in place.
                    if (Playfield.recordStore.getNumRecords() == 0) {
                        Playfield.recordStore.addRecord(byteArray, 0, byteArray.length);
                    } else {
                        Playfield.recordStore.setRecord(1, byteArray, 0, byteArray.length);
                    }
                    Playfield.recordStore.closeRecordStore();
                } catch (Exception unused) {
                }
                // Reached whenever parsing succeeded, whether or not the save above threw.
                Platform.openUrl(SD.d(""));
            } catch (NumberFormatException ignored) {
                // Resets to the defaults and reloads the stored record, undoing any partial
                // assignments. Nothing is saved and openUrl is skipped.
                cinitclone();
            }
        }
        // Runs for both commands and for both the success and parse-failure paths.
        showDisplayable(MainMenu.getDisplayable());
    }

    /**
     * Zeroes every static. These values are not the defaults, for example sh_idx becomes 0 rather
     * than -1 and name_value becomes null, so cinitclone must run again to restore usable values.
     */
    public static void clears() {
        Playfield.inputBytes = null;
        Playfield.dataInput = null;
        Playfield.outputBytes = null;
        Playfield.dataOutput = null;
        Playfield.recordStore = null;
        Playfield.name_value = null;
        Playfield.sh_idx = 0;
        Playfield.sv_idx = 0;
        Playfield.rng = 0;
        Playfield.rng_idx = 0;
        Playfield.mirror_idx = 0;
        Playfield.max_size = 0;
        Playfield.show_class_b = false;
        Playfield.show_class_d = false;
        Playfield.show_class_c = false;
        Playfield.show_class_f = false;
        Playfield.show_class_e = false;
        Playfield.show_sprites_b = false;
        Playfield.merge_nodes = false;
        Playfield.custom_nodes = false;
    }

    static {
        // Runs once at class load, so the statics hold stored or default values before any
        // instance is built.
        Static.regClass(38);
        cinitclone();
    }
}
