/*
 * Holds the game's settings as static fields, lets the player edit them on a form, and saves them
 * in a record store. The static initializer sets defaults and then loads any saved record, so the
 * values are ready before a Playfield is built. The constructor and field initializers copy those
 * values into text fields. build() shows the form. On OK, commandAction parses the edits back into
 * the statics and writes them as record 1. Load and save use the same layout: a UTF string, six
 * ints, then eight booleans.
 */
package app;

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

public final class Playfield
implements CommandListener {

 /**
  * Stream and store handles are shared by load and save and are reassigned on each use, so only
  * one load or save should be in progress at a time.
  */
 private static ByteArrayInputStream inputStream;
 private static DataInputStream dataInput;
 private static ByteArrayOutputStream outputBuffer;
 private static DataOutputStream dataOutput;
 private static RecordStore recordStore;
 private final Form form = new Form(StringDecoder.d(""));
 private final Command okCommand = new Command(StringDecoder.d(""), 4, 1);
 private final Command backCommand = new Command(StringDecoder.d(""), 3, 1);
 public static String title;
 private TextField nameField = new TextField(StringDecoder.d(""), Playfield.title, 1024, 0);
 public static int speed;
 public static int lives;
 public static int level;
 public static int score;
 public static int delay;
 public static int count;
 private TextField hostField;
 private TextField portField;
 private TextField urlField;
 private TextField pathField;
 /**
  * Constraint 2 is TextField.NUMERIC, limited to three characters, so "-1" fits but four-digit
  * values do not.
  */
 private TextField labelField = new TextField(StringDecoder.d(""), new StringBuffer().append("").append(Playfield.speed).toString(), 3, 2);
 private TextField valueField = new TextField(StringDecoder.d(""), new StringBuffer().append("").append(Playfield.lives).toString(), 3, 2);
 /**
  * Type 2 is Choice.MULTIPLE, so each of the six entries is an independent check box. The index
  * order here must match the indexes used in build() and commandAction.
  */
 private final ChoiceGroup optPrefMisc = new ChoiceGroup(StringDecoder.d(""), 2, new String[]{StringDecoder.d(""), StringDecoder.d(""), StringDecoder.d(""), StringDecoder.d(""), StringDecoder.d(""), StringDecoder.d("")}, (Image[])null);
 public static boolean soundEnabled;
 public static boolean musicEnabled;
 public static boolean vibrate;
 public static boolean fullScreen;
 public static boolean showGrid;
 public static boolean debugMode;
 private final ChoiceGroup optPref = new ChoiceGroup(StringDecoder.d(""), 2, new String[]{StringDecoder.d(""), StringDecoder.d("")}, (Image[])null);
 public static boolean hardMode;
 public static boolean autoSave;


	/**
	 * These text fields take the static values at construction time, so a Playfield built after an
	 * edit shows the saved values, not stale ones.
	 */
	public Playfield() {
		// Constraints 1 and 3 do not limit input to digits, so parsing these four fields in
		// commandAction can throw NumberFormatException.
		hostField = new TextField(StringDecoder.d(""), new StringBuffer().append("").append(level).toString(), 3, 1);
		portField = new TextField(StringDecoder.d(""), new StringBuffer().append("").append(score).toString(), 3, 1);
		urlField = new TextField(StringDecoder.d(""), new StringBuffer().append("").append(delay).toString(), 3, 3);
		pathField = new TextField(StringDecoder.d(""), new StringBuffer().append("").append(count).toString(), 3, 3);
	}

    static {
    	Static.regClass(38);
    	cinitclone();
    }

    // Sets defaults, then loads saved settings from the record store if present.
    public static void cinitclone() {
		title = StringDecoder.d("");
		soundEnabled = false;
		musicEnabled = false;
		vibrate = false;
		fullScreen = false;
		showGrid = false;
		debugMode = false;
		hardMode = false;
		autoSave = false;
		speed = 1;
		lives = 20;
		level = -1;
		score = -1;
		delay = 2;
		count = 0;
		// Any failure is swallowed. Fields read before the failure keep their loaded values and
		// the rest keep the defaults set above.
		try {
			Playfield.recordStore = lib.RecordStore.bpenRecordStore(StringDecoder.d(""), true);
			if (Playfield.recordStore.getNumRecords() != 0) {
				// Reads only the record with id 1, which is the one commandAction creates with
				// addRecord on an empty store.
				Playfield.inputStream = new ByteArrayInputStream(Playfield.recordStore.getRecord(1));
				Playfield.dataInput = new DataInputStream(Playfield.inputStream);
				// The read order must match the write order in commandAction field for field, or
				// values shift into the wrong fields.
				Playfield.title = Playfield.dataInput.readUTF();
				Playfield.speed = Playfield.dataInput.readInt();
				Playfield.lives = Playfield.dataInput.readInt();
				Playfield.level = Playfield.dataInput.readInt();
				Playfield.score = Playfield.dataInput.readInt();
				Playfield.delay = Playfield.dataInput.readInt();
				Playfield.count = Playfield.dataInput.readInt();
				Playfield.soundEnabled = Playfield.dataInput.readBoolean();
				Playfield.musicEnabled = Playfield.dataInput.readBoolean();
				Playfield.vibrate = Playfield.dataInput.readBoolean();
				Playfield.fullScreen = Playfield.dataInput.readBoolean();
				Playfield.showGrid = Playfield.dataInput.readBoolean();
				Playfield.debugMode = Playfield.dataInput.readBoolean();
				Playfield.hardMode = Playfield.dataInput.readBoolean();
				Playfield.autoSave = Playfield.dataInput.readBoolean();
			}
			Playfield.recordStore.closeRecordStore();
		}
		 catch (Exception e) {}
    }

    /**
     * Each checkbox is set from its static before the form is shown, using the same indexes that
     * commandAction reads back.
     */
    public final void build() {
		form.append(nameField);
		form.append(labelField);
		form.append(valueField);
		form.append(hostField);
		form.append(portField);
		form.append(urlField);
		form.append(pathField);
		form.append(optPrefMisc);
		form.append(optPref);
		form.addCommand(okCommand);
		form.addCommand(backCommand);
		form.setCommandListener(this);
		optPrefMisc.setSelectedIndex(0, soundEnabled);
		optPrefMisc.setSelectedIndex(1, musicEnabled);
		optPrefMisc.setSelectedIndex(2, vibrate);
		optPrefMisc.setSelectedIndex(3, fullScreen);
		optPrefMisc.setSelectedIndex(4, showGrid);
		optPrefMisc.setSelectedIndex(5, debugMode);
		optPref.setSelectedIndex(0, hardMode);
		optPref.setSelectedIndex(1, autoSave);
		show(form);
    }

    private static void show(Displayable alert) {
		Display.getDisplay(GameMidlet.instance).setCurrent(alert);
    }

    /**
     * The OK and back commands both end on the menu screen, but only OK applies and saves the
     * edits.
     */
    public final void commandAction(Command c, Displayable d) {
		if (c == okCommand) 
			try {
				title = nameField.getString();
				// If any field fails to parse, the fields assigned before it are changed already.
				// The catch below then calls cinitclone, which resets every field to its default
				// and reloads the saved record, so all edits on the form are dropped.
				speed = Integer.parseInt(labelField.getString());
				lives = Integer.parseInt(valueField.getString());
				level = Integer.parseInt(hostField.getString());
				score = Integer.parseInt(portField.getString());
				delay = Integer.parseInt(urlField.getString());
				count = Integer.parseInt(pathField.getString());
				soundEnabled = optPrefMisc.isSelected(0);
				musicEnabled = optPrefMisc.isSelected(1);
				vibrate = optPrefMisc.isSelected(2);
				fullScreen = optPrefMisc.isSelected(3);
				showGrid = optPrefMisc.isSelected(4);
				debugMode = optPrefMisc.isSelected(5);
				hardMode = optPref.isSelected(0);
				autoSave = optPref.isSelected(1);
				Playfield.outputBuffer = new ByteArrayOutputStream();
				Playfield.dataOutput = new DataOutputStream(Playfield.outputBuffer);
				try {
					Playfield.dataOutput.writeUTF(title);
					Playfield.dataOutput.writeInt(speed);
					Playfield.dataOutput.writeInt(lives);
					Playfield.dataOutput.writeInt(level);
					Playfield.dataOutput.writeInt(score);
					Playfield.dataOutput.writeInt(delay);
					Playfield.dataOutput.writeInt(count);
					Playfield.dataOutput.writeBoolean(soundEnabled);
					Playfield.dataOutput.writeBoolean(musicEnabled);
					Playfield.dataOutput.writeBoolean(vibrate);
					Playfield.dataOutput.writeBoolean(fullScreen);
					Playfield.dataOutput.writeBoolean(showGrid);
					Playfield.dataOutput.writeBoolean(debugMode);
					Playfield.dataOutput.writeBoolean(hardMode);
					Playfield.dataOutput.writeBoolean(autoSave);
					// The stream is flushed and closed before toByteArray so that all bytes
					// written are in the buffer.
					Playfield.dataOutput.flush();
					Playfield.dataOutput.close();
					Playfield.outputBuffer.flush();
					Playfield.recordStore = lib.RecordStore.bpenRecordStore(StringDecoder.d(""), true);
					final byte[] gameRecordData = Playfield.outputBuffer.toByteArray();
					Playfield.outputBuffer.close();
					// On an empty store, addRecord creates the first record, which is id 1 in a
					// fresh store. After that, setRecord overwrites it in place, so only one
					// settings record exists.
					if (Playfield.recordStore.getNumRecords() == 0) 
						Playfield.recordStore.addRecord(gameRecordData, 0, gameRecordData.length);
					 else 
						Playfield.recordStore.setRecord(1, gameRecordData, 0, gameRecordData.length);
					Playfield.recordStore.closeRecordStore();
				}
				 catch (Exception ex) {}
				Notifier.showMessage(StringDecoder.d(""));
			}
			 catch (final NumberFormatException e) { cinitclone(); }
		show(MenuScreen.getScreen());
    }

    /**
     * Sets every static to zero, false or null rather than to the defaults. Call cinitclone
     * afterwards to restore usable values such as lives = 20.
     */
    public static void clears() {
		inputStream = null;
		dataInput = null;
		outputBuffer = null;
		dataOutput = null;
		recordStore = null;
		title = null;
		speed = 0;
		lives = 0;
		level = 0;
		score = 0;
		delay = 0;
		count = 0;
		soundEnabled = false;
		musicEnabled = false;
		vibrate = false;
		fullScreen = false;
		showGrid = false;
		debugMode = false;
		hardMode = false;
		autoSave = false;
    }

}
