/*
 * Edits a set of shared static settings (a name, six integers, six flags and two modes) on a form
 * and keeps them in a single RMS record. Loading the class runs cinitclone, which sets defaults
 * and then replaces them with the values in record 1 if the store has any records. Field
 * initialisers and the constructor copy the current static values into text fields, and buildUi
 * appends the items, ticks the choice boxes and shows the form. On save, commandAction parses the
 * fields back into the statics and rewrites the record in the order cinitclone reads it; every
 * command then returns to the main menu.
 */
package app.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import lib.Display;
import lib.Form;

/**
 * Registers itself as listener on its own form, so both the save and cancel commands arrive at
 * commandAction.
 */
public final class SettingsScreen implements CommandListener {

  // ── Settings persistence state ───────────────────────────────────────────
  private static ByteArrayInputStream recordBytes;
  private static DataInputStream      recordIn;
  private static ByteArrayOutputStream bufferOut;
  private static DataOutputStream    dataOut;
  /**
   * Opened again by each load and each save and closed after use; only the reference is kept
   * between those calls.
   */
  private static RecordStore          store;

  // ── Form ─────────────────────────────────────────────────────────────────
  private final Form      form        = new Form(StringDecoder.decode(""));
  /**
   * In MIDP, command type 4 is Command.OK and 3 is Command.CANCEL; commandAction tests only for
   * saveCommand by identity.
   */
  private final Command   saveCommand   = new Command(StringDecoder.decode(""), 4, 1);
  private final Command   cancelCommand = new Command(StringDecoder.decode(""), 3, 1);

  /**
   * First value in the record, written with writeUTF and read with readUTF.
   */
  public  static String  nameValue;

  /**
   * These four are copied into fields by the constructor, so a form shows the values current when
   * it was built, not later changes.
   */
  public static int  lastIndex;
  public static int  lastRow;
  public static int  pageSize;
  public static int  pageIndex;

  public static int  level;
  public static int  limit;
  private TextField nameField     = new TextField(StringDecoder.decode(""), nameValue, 1024, TextField.ANY);
  private TextField widthField;
  private TextField heightField;
  private TextField sizeField;
  private TextField offsetField;
  /**
   * Instance initialisers run after the static block, so level and limit already hold defaults or
   * stored values here. A 3-character numeric field bounds entries to -99 through 999.
   */
  private TextField speedField    = new TextField(StringDecoder.decode(""), String.valueOf(level), 3, TextField.NUMERIC);
  private TextField gainField     = new TextField(StringDecoder.decode(""), String.valueOf(limit), 3, TextField.NUMERIC);
  private final ChoiceGroup flagGroup;

  public static boolean flag1, flag2, flag3, flag4, flag5,flag6;
  public static boolean mode1, mode2;
  private final ChoiceGroup modeGroup;

  static {
    // Runs once, when the class is first loaded, before any instance builds its fields from the
    // statics.
    Static.regClass(38);
    cinitclone();
  }

  // ---------------------------------------------------------------------------
  // Constructor
  // ---------------------------------------------------------------------------

  public SettingsScreen() {
    widthField  = new TextField(StringDecoder.decode(""), String.valueOf(lastIndex), 3, TextField.EMAILADDR);
    heightField = new TextField(StringDecoder.decode(""), String.valueOf(lastRow), 3, TextField.EMAILADDR);
    sizeField   = new TextField(StringDecoder.decode(""), String.valueOf(pageSize), 3, TextField.PHONENUMBER);
    offsetField = new TextField(StringDecoder.decode(""), String.valueOf(pageIndex), 3, TextField.PHONENUMBER);

    flagGroup = new ChoiceGroup(StringDecoder.decode(""), Choice.MULTIPLE, new String[]{
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
        StringDecoder.decode(""),
    }, null);

    modeGroup = new ChoiceGroup(StringDecoder.decode(""), Choice.MULTIPLE, new String[]{
        StringDecoder.decode(""),
        StringDecoder.decode("")
    }, null);
  }

  // ---------------------------------------------------------------------------
  // Initialise defaults and load from RMS store
  // ---------------------------------------------------------------------------

  public static void cinitclone() {
    // Built-in defaults
    nameValue      = StringDecoder.decode("");
    // These defaults stay in effect when the store is empty or cannot be opened.
    flag1          = flag2 = flag3 = flag4 = flag5 = false;
    flag6=false;
    mode1 =
        mode2 = false;
    level      = 1;
    limit        = 20;
    lastIndex   = -1;
    lastRow    = -1;
    pageSize       = 2;
    pageIndex      = 0;

    // Load persisted values from RMS
    try {
      store = lib.RecordStore.fpenRecordStore(StringDecoder.decode(""), true);
      // Record 1 holds the values in a fixed order: UTF name, six ints, six flags, two modes. This
      // read order and the write order in commandAction must stay identical, or every later value
      // is misread.
      if (store.getNumRecords() != 0) {
        recordBytes = new ByteArrayInputStream(store.getRecord(1));
        recordIn    = new DataInputStream(recordBytes);

        nameValue      = recordIn.readUTF();
        level          = recordIn.readInt();
        limit            = recordIn.readInt();

        lastIndex      = recordIn.readInt();
        lastRow        = recordIn.readInt();
        pageSize       = recordIn.readInt();
        pageIndex      = recordIn.readInt();

        flag1 = recordIn.readBoolean();
        flag2 = recordIn.readBoolean();
        flag3 = recordIn.readBoolean();
        flag4 = recordIn.readBoolean();
        flag5 = recordIn.readBoolean();
        flag6= recordIn.readBoolean();

        mode1 = recordIn.readBoolean();
        mode2 = recordIn.readBoolean();

      }
      store.closeRecordStore();
    } catch (Exception ignored) {
      // Store unreadable: values read so far are kept.
    }
  }

  // ---------------------------------------------------------------------------
  // Build the UI
  // ---------------------------------------------------------------------------

  public final void buildUi() {
    form.append(nameField);
    form.append(speedField);
    form.append(gainField);
    form.append(widthField);
    form.append(heightField);
    form.append(sizeField);
    form.append(offsetField);
    form.append(flagGroup);
    form.append(modeGroup);

    form.addCommand(saveCommand);
    form.addCommand(cancelCommand);
    form.setCommandListener(this);

    // Indices 0 to 5 map to flag1 to flag6, and modeGroup indices 0 and 1 to mode1 and mode2, the
    // same mapping commandAction reads back.
    flagGroup.setSelectedIndex(0, flag1);
    flagGroup.setSelectedIndex(1, flag2);
    flagGroup.setSelectedIndex(2, flag3);
    flagGroup.setSelectedIndex(3, flag4);
    flagGroup.setSelectedIndex(4, flag5);
    flagGroup.setSelectedIndex(5, flag6);

    modeGroup.setSelectedIndex(0, mode1);
    modeGroup.setSelectedIndex(1, mode2);

    showScreen(form);
  }

  // ---------------------------------------------------------------------------
  // Screen transition
  // ---------------------------------------------------------------------------

  private static void showScreen(Displayable d) {
    // Replaces whatever screen is current on the display of GameMidlet.instance.
    Display.getDisplay(GameMidlet.instance).setCurrent(d);
  }

  // ---------------------------------------------------------------------------
  // Command handling
  // ---------------------------------------------------------------------------

  public final void commandAction(Command cmd, Displayable d) {
    // Cancel and any other command skip straight to the menu without touching the statics.
    if (cmd == saveCommand) {
      try {
        // Read fields from the form
        nameValue    = nameField.getString();
        // An empty or non-numeric field throws NumberFormatException here. Values parsed before it
        // keep their new values in memory, while later ones and the record stay unchanged.
        level        = Integer.parseInt(speedField.getString());
        limit          = Integer.parseInt(gainField.getString());

        lastIndex    = Integer.parseInt(widthField.getString());
        lastRow      = Integer.parseInt(heightField.getString());
        pageSize     = Integer.parseInt(sizeField.getString());
        pageIndex    = Integer.parseInt(offsetField.getString());

        flag1 = flagGroup.isSelected(0);
        flag2 = flagGroup.isSelected(1);
        flag3 = flagGroup.isSelected(2);
        flag4 = flagGroup.isSelected(3);
        flag5 = flagGroup.isSelected(4);
        flag6= flagGroup.isSelected(5);

        mode1 = modeGroup.isSelected(0);
        mode2 = modeGroup.isSelected(1);

        // Persist all values to RMS
        bufferOut = new ByteArrayOutputStream();
        // For a name of "abc", the record is 37 bytes: writeUTF gives 2 length bytes plus 3, six
        // ints give 24, and eight booleans give 8.
        dataOut   = new DataOutputStream(bufferOut);
        try {
          dataOut.writeUTF(nameValue);
          dataOut.writeInt(level);
          dataOut.writeInt(limit);

          dataOut.writeInt(lastIndex);
          dataOut.writeInt(lastRow);
          dataOut.writeInt(pageSize);
          dataOut.writeInt(pageIndex);

          dataOut.writeBoolean(flag1);
          dataOut.writeBoolean(flag2);
          dataOut.writeBoolean(flag3);
          dataOut.writeBoolean(flag4);
          dataOut.writeBoolean(flag5);
          dataOut.writeBoolean(flag6);

          dataOut.writeBoolean(mode1);
          dataOut.writeBoolean(mode2);

          dataOut.flush();
          // Closing dataOut also closes bufferOut, and toByteArray still returns the written bytes
          // after that.
          dataOut.close();
          bufferOut.flush();

          store = lib.RecordStore.fpenRecordStore(StringDecoder.decode(""), true);
          byte[] data = bufferOut.toByteArray();
          bufferOut.close();

          // RMS gives the first added record id 1, which is the id cinitclone reads and the else
          // branch overwrites.
          if (store.getNumRecords() == 0) {
            store.addRecord(data, 0, data.length);
          } else {
            store.setRecord(1, data, 0, data.length);
          }
          store.closeRecordStore();
        } catch (Exception ignored) {
        }
        // Reached whenever all fields parsed, including when the inner catch has swallowed a store
        // error.
        Notice.show(StringDecoder.decode(""));
      } catch (NumberFormatException ignored) {
        // Invalid numeric input: nothing is written to the store.
      }
    }
    // Leave the settings form after any command
    showScreen(MainMenu.getScreen());
  }

  /**
   * Drops all static references and sets the numbers to zero rather than to the defaults of
   * cinitclone; for example, level becomes 0 instead of 1. Calling cinitclone again restores the
   * defaults and the stored values.
   */
  public static void clears() {
    recordBytes = null;
    recordIn = null;
    bufferOut = null;
    dataOut = null;
    store = null;

    nameValue = null;
    lastIndex = 0;
    lastRow = 0;
    pageSize = 0;
    pageIndex = 0;

    level = 0;
    limit = 0;

    flag1 = flag2 = flag3 = flag4 = flag5 = flag6 = false;
    mode1 = mode2 = false;

  }
}
