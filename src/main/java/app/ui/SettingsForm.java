/*
 * Holds the application's settings as static fields and edits them in a form of text fields and
 * choice groups. Defaults are set when the class loads, then loadSettings overlays them from a
 * stored record and builds the one form that getCurrent returns. The form's items copy the static
 * values when it is constructed, so it has to be built after loading. Pressing OK parses every
 * item, writes the values back into the statics, serializes them in the order loadSettings reads
 * them, stores the record and returns to the main screen. Any other command returns without
 * saving.
 */
package app.ui;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

/**
 * The form is its own command listener and item listener, so OK handling and showing or hiding the
 * mode fields both run on this instance.
 */
public final class SettingsForm extends Form implements CommandListener, ItemStateListener {

    /**
     * These statics are the live settings; the form reads them only at construction and writes
     * them only in commandAction.
     */
    public static boolean timerEnabled;
    public static String prefix;
    public static int width;
    public static int height;
    public static int offsetX;
    public static int offsetY;
    public static int limit;
    public static int startHour;
    public static int startMinute;
    public static short scale;
    public static byte mode;
    public static byte modeMin;
    /**
     * Unlike modeMin, modeMax is kept as an int and takes four bytes in the stored record.
     */
    public static int modeMax;
    public static byte color;
    public static byte layout;
    public static byte theme;
    public static boolean suspend;
    public static byte level;
    public static boolean flagged;
    public static boolean verbose;

    // Only shown while the third mode is selected
    private final TextField modeMinField = new TextField(StringDecoder.decode(""), String.valueOf(modeMin), 2, TextField.NUMERIC);
    private final TextField modeMaxField = new TextField(StringDecoder.decode(""), String.valueOf(modeMax), 2, TextField.NUMERIC);

    /**
     * Index 0 of this group means the timer is enabled and index 1 means disabled, as set in the
     * constructor and read in commandAction.
     */
    private final ChoiceGroup timerGroup = new ChoiceGroup(StringDecoder.decode(""), ChoiceGroup.EXCLUSIVE, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, null);
    private final TextField hourField = new TextField(StringDecoder.decode(""), String.valueOf(startHour), 2, TextField.NUMERIC);
    private final TextField minuteField = new TextField(StringDecoder.decode(""), String.valueOf(startMinute), 2, TextField.NUMERIC);
    /**
     * Up to ten digits are allowed, so a value above Integer.MAX_VALUE fails in parseInt and is
     * handled by the outer catch in commandAction.
     */
    private final TextField limitField = new TextField(StringDecoder.decode(""), String.valueOf(limit), 10, TextField.NUMERIC);
    private final TextField prefixField = new TextField(StringDecoder.decode(""), prefix, 32, TextField.ANY);
    private final TextField widthField = new TextField(StringDecoder.decode(""), String.valueOf(width), 3, TextField.NUMERIC);
    private final TextField heightField = new TextField(StringDecoder.decode(""), String.valueOf(height), 3, TextField.NUMERIC);
    private final TextField offsetXField = new TextField(StringDecoder.decode(""), String.valueOf(offsetX), 3, TextField.NUMERIC);
    private final TextField offsetYField = new TextField(StringDecoder.decode(""), String.valueOf(offsetY), 3, TextField.ANY);
    private final TextField scaleField = new TextField(StringDecoder.decode(""), String.valueOf(scale), 3, TextField.NUMERIC);

    private final ChoiceGroup colorGroup = new ChoiceGroup(StringDecoder.decode(""), ChoiceGroup.EXCLUSIVE, new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")}, null);
    private final ChoiceGroup modeGroup = new ChoiceGroup(StringDecoder.decode(""), ChoiceGroup.EXCLUSIVE, new String[]{StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")}, null);
    private final ChoiceGroup layoutGroup = new ChoiceGroup(StringDecoder.decode(""), ChoiceGroup.EXCLUSIVE, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, null);
    private final ChoiceGroup flagGroup = new ChoiceGroup(StringDecoder.decode(""), ChoiceGroup.MULTIPLE, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, null);
    private final ChoiceGroup themeGroup = new ChoiceGroup(StringDecoder.decode(""), ChoiceGroup.EXCLUSIVE, new String[]{StringDecoder.decode(""), StringDecoder.decode("")}, null);
    private final TextField levelField = new TextField(StringDecoder.decode(""), String.valueOf(level), 1, TextField.NUMERIC);
    private final ChoiceGroup suspendGroup = new ChoiceGroup(StringDecoder.decode(""), ChoiceGroup.MULTIPLE, new String[]{StringDecoder.decode("")}, null);

    private final Command okCommand = new Command(StringDecoder.decode(""), Command.OK, 1);
    /**
     * Set only by loadSettings and cleared by clears, so getCurrent returns null before the first
     * load.
     */
    private static SettingsForm current;

    private SettingsForm() {
        super(StringDecoder.decode(""));

        append(timerGroup);
        append(hourField);
        append(minuteField);
        append(limitField);
        append(prefixField);
        append(widthField);
        append(heightField);
        append(offsetXField);
        append(offsetYField);
        append(scaleField);
        append(colorGroup);
        append(modeGroup);
        append(layoutGroup);
        append(flagGroup);
        append(themeGroup);
        append(levelField);
        append(suspendGroup);

        // The seventeen appended items put modeGroup at index 11, so inserting at 12 and 13 places
        // the two mode fields right after it and moves layoutGroup to 14.
        if (mode == 2) {
            insert(12, modeMinField);
            insert(13, modeMaxField);
        }

        addCommand(okCommand);
        addCommand(new Command(StringDecoder.decode(""), Command.CANCEL, 1));
        setCommandListener(this);
        setItemStateListener(this);
        // The stored bytes are used as choice indices, so color must be 0 to 5 and mode 0 to 2,
        // and layout and theme 0 or 1; an out-of-range value throws here.
        timerGroup.setSelectedIndex(timerEnabled ? 0 : 1, true);
        colorGroup.setSelectedIndex(color, true);
        modeGroup.setSelectedIndex(mode, true);
        layoutGroup.setSelectedIndex(layout, true);
        themeGroup.setSelectedIndex(theme, true);
        suspendGroup.setSelectedIndex(0, suspend);
        flagGroup.setSelectedIndex(0, flagged);
        flagGroup.setSelectedIndex(1, verbose);
    }

    /**
     * Applied by the static initializer, so these values hold until loadSettings finds a matching
     * record.
     */
    public static void cinitclone() {
        timerEnabled = false;
        prefix = "";
        width = 72;
        height = 22;
        offsetX = -1;
        offsetY = -1;
        limit = 1000;
        startHour = -1;
        startMinute = -1;
        scale = -1;
        mode = 0;
        modeMin = 5;
        modeMax = 7;
        color = 2;
        layout = 0;
        theme = 0;
        suspend = false;
        level = 0;
        flagged = false;
        verbose = true;
    }

    /**
     * Keeps indices 12 and 13 in step with the mode choice; each field is inserted only if it is
     * not already at its index, so repeated events never add it twice.
     */
    public final void itemStateChanged(final Item item) {
        if (item == modeGroup) {
            // Show the two extra fields only for the third mode
            if (modeGroup.getSelectedIndex() == 2) {
                if (this.get(12) != modeMinField) {
                    this.insert(12, modeMinField);
                }
                if (this.get(13) != modeMaxField) {
                    this.insert(13, modeMaxField);
                    return;
                }
            } else {
                // Deleting 13 before 12 keeps the min field at index 12 while the max field is
                // removed.
                if (this.size() >= 14 && this.get(13) == modeMaxField) {
                    this.delete(13);
                }
                if (this.size() >= 13 && this.get(12) == modeMinField) {
                    this.delete(12);
                }
            }
        }
    }

    public static void loadSettings() {
        byte[] data = Storage.read(StringDecoder.decode(""));
        // every hidden store name is the one store "": only a record of this layout (a text, then 44 bytes) is taken, else the values stay
        if (data != null && data.length > 1 && data.length == 2 + ((data[0] & 0xFF) << 8 | data[1] & 0xFF) + 44) {
            ByteArrayInputStream bais = new ByteArrayInputStream(data);
            DataInputStream dis = new DataInputStream(bais);
            try {
                // The read order must match the write order in commandAction field for field, or
                // every later value is taken from the wrong bytes.
                prefix = dis.readUTF();
                width = dis.readInt();
                height = dis.readInt();
                offsetX = dis.readInt();
                offsetY = dis.readInt();
                limit = dis.readInt();
                startHour = dis.readInt();
                startMinute = dis.readInt();
                timerEnabled = dis.readBoolean();
                scale = dis.readShort();
                color = dis.readByte();
                mode = dis.readByte();
                modeMin = dis.readByte();
                layout = dis.readByte();
                modeMax = dis.readInt();
                theme = dis.readByte();
                suspend = dis.readBoolean();
                level = dis.readByte();
                flagged = dis.readBoolean();
                verbose = dis.readBoolean();
            } catch (Exception e) {
                Logger.log(StringDecoder.decode(""));
            } finally {
                try {
                    dis.close();
                    bais.close();
                } catch (IOException e) {
                }
            }
        }
        // Built after reading so the items show the loaded values; each call replaces the form
        // that getCurrent returns.
        current = new SettingsForm();
    }

    public static SettingsForm getCurrent() {
        return current;
    }

    /**
     * Only OK saves; any other command skips to the final screen switch without touching the
     * settings.
     */
    public final void commandAction(final Command command, final Displayable displayable) {
        if (command == okCommand) {
            try {
                timerEnabled = timerGroup.getSelectedIndex() == 0;
                if (timerEnabled) {
                    // Hour and minute are parsed only when the timer is enabled, so while it is
                    // disabled startHour and startMinute keep their earlier values.
                    int hour = Integer.parseInt(hourField.getString());
                    int minute = Integer.parseInt(minuteField.getString());
                    // An hour of 24 or a minute of 60 shows an error alert and leaves the form up,
                    // with nothing stored.
                    if (hour < 0 || hour > 23) {
                        final Display display = Display.getDisplay(GameMidlet.instance);
                        Alert alert = new Alert(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                null,
                                AlertType.ERROR
                        );
                        display.setCurrent(alert);
                        return;
                    } else if (minute < 0 || minute > 59) {
                        final Display display = Display.getDisplay(GameMidlet.instance);
                        Alert alert = new Alert(
                                StringDecoder.decode(""),
                                StringDecoder.decode(""),
                                null,
                                AlertType.ERROR
                        );
                        display.setCurrent(alert);
                        return;
                    } else {
                        startHour = hour;
                        startMinute = minute;
                    }
                }
                // Each value is written to its static as soon as it is parsed, so a later parse
                // failure leaves the earlier fields changed in memory but not stored.
                limit = Integer.parseInt(limitField.getString());
                scale = Short.parseShort(scaleField.getString());
                color = (byte) colorGroup.getSelectedIndex();
                mode = (byte) modeGroup.getSelectedIndex();
                // Read even when the mode fields are hidden, so these two items must still hold
                // numbers that fit a byte and an int.
                modeMin = Byte.parseByte(modeMinField.getString());
                modeMax = Integer.parseInt(modeMaxField.getString());
                prefix = prefixField.getString().trim();
                width = Integer.parseInt(widthField.getString());
                height = Integer.parseInt(heightField.getString());
                offsetX = Integer.parseInt(offsetXField.getString());
                offsetY = Integer.parseInt(offsetYField.getString());
                layout = (byte) layoutGroup.getSelectedIndex();
                theme = (byte) themeGroup.getSelectedIndex();
                suspend = suspendGroup.isSelected(0);
                level = Byte.parseByte(levelField.getString());
                flagged = flagGroup.isSelected(0);
                verbose = flagGroup.isSelected(1);
                // This check uses only width and runs before the record is built, so a rejected
                // width is not saved.
                if (!Validator.validate(width)) {
                    final Display display = Display.getDisplay(GameMidlet.instance);
                    Alert alert = new Alert(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            null,
                            AlertType.ERROR
                    );
                    display.setCurrent(alert);
                    return;
                }
                // Levels above 6 are cut to 6; for example an entry of 9 is saved as 6.
                if (level > 6) {
                    level = 6;
                }
                if (suspend) {
                    Engine.instance.running = false;
                }
                // A width of 0 is saved as -1, the same value the defaults use for offsets and
                // scale.
                if (width == 0) {
                    width = -1;
                }
                // The scale falls back to -1 only when both Validator checks reject it.
                if (!Validator.isValid(scale) && !Validator.validate(scale)) {
                    scale = -1;
                }
                // The write order here defines the record layout that loadSettings checks by
                // length and reads back.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                DataOutputStream dos = new DataOutputStream(baos);

                try {
                    dos.writeUTF(prefix);
                    dos.writeInt(width);
                    dos.writeInt(height);
                    dos.writeInt(offsetX);
                    dos.writeInt(offsetY);
                    dos.writeInt(limit);
                    dos.writeInt(startHour);
                    dos.writeInt(startMinute);
                    dos.writeBoolean(timerEnabled);
                    dos.writeShort(scale);
                    dos.writeByte(color);
                    dos.writeByte(mode);
                    dos.writeByte(modeMin);
                    dos.writeByte(layout);
                    dos.writeInt(modeMax);
                    dos.writeByte(theme);
                    dos.writeBoolean(suspend);
                    dos.writeByte(level);
                    dos.writeBoolean(flagged);
                    dos.writeBoolean(verbose);
                    Storage.writeBytes(StringDecoder.decode(""), baos.toByteArray());
                    // Runs only after the record has been handed to Storage, and uses startHour
                    // and startMinute even when the timer is disabled.
                    Engine.startTime = Engine.timeOf(startHour, startMinute);
                    Messages.show(StringDecoder.decode(""));
                    dos.flush();
                    baos.flush();
                } catch (Exception e) {
                    // A failure while writing or storing shows an alert and keeps the form open.
                    final Display display = Display.getDisplay(GameMidlet.instance);
                    Alert alert = new Alert(
                            StringDecoder.decode(""),
                            StringDecoder.decode(""),
                            null,
                            AlertType.ERROR
                    );
                    display.setCurrent(alert);
                    return;
                } finally {
                    try {
                        baos.close();
                        dos.close();
                    } catch (IOException e) {
                    }
                }
            } catch (Exception e) {
                // Reached when a text field does not parse, for example an empty limit field or a
                // level such as 200 that does not fit a byte.
                final Display display = Display.getDisplay(GameMidlet.instance);
                Alert alert = new Alert(
                        StringDecoder.decode(""),
                        StringDecoder.decode(""),
                        null,
                        AlertType.ERROR
                );
                display.setCurrent(alert);
                return;
            }
        }
        // The main screen must be a Canvas, because the cast on the next line throws otherwise.
        Display.getDisplay(GameMidlet.instance).setCurrent(Screens.getMain());
        ((Canvas) Screens.getMain()).setFullScreenMode(true);
    }

    /**
     * Zeroes every setting, nulls the prefix and drops the form, so loadSettings has to run again
     * before getCurrent returns a form.
     */
    public static void clears() {
        timerEnabled = false;
        prefix = null;
        width = 0;
        height = 0;
        offsetX = 0;
        offsetY = 0;
        limit = 0;
        startHour = 0;
        startMinute = 0;
        scale = 0;
        mode = 0;
        modeMin = 0;
        modeMax = 0;
        color = 0;
        layout = 0;
        theme = 0;
        suspend = false;
        level = 0;
        flagged = false;
        verbose = false;
        current = null;
    }

    static {
        // Runs once when the class loads, so the defaults are in place before any code reads the
        // statics or calls loadSettings.
        Static.regClass(37);
        cinitclone();
    }
}
