/*
 * Edits the game settings held in static Settings fields through one form, and persists them when
 * the user confirms. The constructor builds the form from current Settings values and picks each
 * exclusive choice from the matching flag. On the OK command, commandAction parses every field
 * back into Settings, rebuilds both word lists, and serializes a record through Storage. Any
 * command then returns to the main screen. Showing a screen relies on GameMidlet.instance being
 * set.
 */
package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

public final class InfoScreen
implements CommandListener {
    /**
     * Holds every input item and both commands; it is built once in the constructor and reused
     * each time it is shown.
     */
    Form Playfield;
    private Command FrameDecoder;
    private Command label;
    private TextField TrackerTask;
    private TextField frameDelays;
    private TextField entries;
    private ChoiceGroup iconImage;
    private ChoiceGroup busy;
    private TextField AbstractTransferHandler;
    private TextField pageField;
    private TextField textField2;

    /**
     * Create the settings form with its fields and commands
     */
    public InfoScreen() {
        // commandAction compares commands by identity, so only this instance triggers saving; the
        // second command just leaves the form.
        FrameDecoder = new Command(StringDecoder.decode(
""),
        Command.OK, 0);
        label = new Command(StringDecoder.decode(
""),
        Command.CANCEL, 1);

        // Numeric field seeded from Settings.firstNumber and limited to 4 characters.
        textField2 = new TextField(StringDecoder.decode(
""),
        String.valueOf(Settings.firstNumber) , 
        4, TextField.NUMERIC);

        Playfield = new Form(StringDecoder.decode(
""));

        // Seeded with the joined contents of Settings.firstList, which commandAction splits back
        // into the list on save.
        TrackerTask = new TextField(StringDecoder.decode(
""),
        buildFirstString(), 1024, 1024*512);

        frameDelays = new TextField(StringDecoder.decode(
""),
            Settings.firstText, 32, 1024*512);

        entries = new TextField(StringDecoder.decode(
""),
        buildSecondString(), 1024, 1024*512);
        
        AbstractTransferHandler = new TextField(StringDecoder.decode(
""),
            Settings.secondText, 1024, 1024*512);
        pageField = new TextField(StringDecoder.decode(
""),
        String.valueOf(Settings.timeoutValue),
         10, TextField.NUMERIC);

        // A new Image[2] has null elements, so both choices carry no image; index 0 stands for
        // flagA being true.
        iconImage = new ChoiceGroup(StringDecoder.decode(
""), Choice.EXCLUSIVE,
                new String[]{ StringDecoder.decode(
""), StringDecoder.decode(
"")}, new Image[ 2 ] );

        busy = new ChoiceGroup(StringDecoder.decode(
""), Choice.EXCLUSIVE,
                new String[]{StringDecoder.decode(
""), StringDecoder.decode(
"")}, new Image[2]);
                

        // Add the fields
        Playfield.append(textField2);
        Playfield.append(TrackerTask);
        Playfield.append(StringDecoder.decode(
""));
        Playfield.append(entries);
        Playfield.append(StringDecoder.decode(
""));
        Playfield.append(frameDelays);
        Playfield.append(iconImage);
        Playfield.append(AbstractTransferHandler);
        Playfield.append(StringDecoder.decode(
""));
        Playfield.append( pageField) ;
        Playfield.append(busy);

        // Add two buttons, OK (positive) and CANCEL (negative)
        Playfield.addCommand( FrameDecoder );
        Playfield.addCommand(label);

        // Add CommandListener (ourselves)
        Playfield.setCommandListener(this);
        
        // Selecting index 0 for true and 1 for false matches commandAction, which reads the flag
        // back as isSelected(0).
        if(Settings.flagA) {
            iconImage.setSelectedIndex(0, true);
        } else {
            iconImage.setSelectedIndex(1, true);
        }

        if(Settings.flagB) {
            busy.setSelectedIndex(0, true);
        } else {
            busy.setSelectedIndex(1, true);
        }
    }

    public final void showPlayfield() {

        // !!! Get our display and set the
        // !!! form as displayable
        showDisplayable(Playfield) ;
    }

    /**
     * Build string from list of words
     */
    private static String buildFirstString() {
        // Appends each non-empty entry of firstList in order and adds the separator after an entry
        // unless it sits at the last index. For [a, b, ""], a separator follows both a and b,
        // because b's index 1 is below 2, and the empty last entry adds nothing.
        String s = "";
        for (int i = 0; i < Settings.firstList.size(); i++) {
            String word;
            if ((word = (String) Settings.firstList.elementAt( i )).
            length() > 0) {
                s += word;
                if (i < Settings.firstList.size() - 1) {
                    s += "";
                }
            }
        }
        return s;
    }

    /**
     * Build a string from the list of words
     *
     * @return String
     */
    private static String buildSecondString() {
        // Same joining rule as buildFirstString, applied to Settings.secondList.
        String s = "";
        for (int i = 0; i < Settings.secondList.size(); i++) {
            String s1;
            if ((s1 = (String) Settings.secondList.elementAt( i )).length() > 0) {
                s += s1;
                if (i < Settings.secondList.size() - 1) {
                    s += "";
                }
            }
        }
        return s;
    }

    /**
     * Get our display and set the currently
     * active screen of the application
     */
    static void showDisplayable( Displayable d ) {

        // Shared by this form and other screens to switch what the MIDlet displays.
        Display
        .getDisplay( GameMidlet.instance  )
        .setCurrent( d );
    }

    public final void commandAction( Command c, Displayable d ) {
        // Only the OK command saves; both branches fall through to the main screen below.
        if (c == FrameDecoder) {
            String s = textField2.getString().trim();
            try {
                // Non-numeric input such as "12a" or an empty field stores 0 rather than keeping
                // the old value.
                Settings.firstNumber = Integer.parseInt(s);
            } catch (NumberFormatException nfe) {
                Settings.firstNumber = 0;
            }
            // The list and the page count are cleared before reparsing, so the saved list reflects
            // only the current field text.
            Settings.firstList.removeAllElements();
            Settings.getPageState().pageCount = 0;
            String list = "";
            String s1;
            if ((s1 = TrackerTask.getString().trim()).length() > 0) {
                String s2;
                // Trimmed, non-empty pieces go into firstList after Settings.clean, but the stored
                // string keeps the uncleaned trimmed pieces.
                String as[] = Utils.split(s1, "");
                for (int b = 0; b < as.length; b++) {
                    if ((s2 = as[b].trim()).length() > 0) {
                        Settings.firstList.addElement(Settings.clean(s2));
                        list += s2;
                        if (b < as.length - 1) {
                            list += "";
                        }
                    }
                }
            }
            Settings.firstText = frameDelays.getString().trim();
            Settings.secondList.removeAllElements();
            String s3 = entries.getString().trim();
            String s4 = "";
            if (s3.length() > 0) {
                String s5;
                String as1[] = Utils.split(s3, "");
                for (int j = 0; j < as1.length; j++) {
                    if ((s5 = as1[j].trim()).length() > 0) {
                        Settings.secondList.addElement(Settings.clean(s5));
                        s4 += s5;
                        if (j < as1.length - 1) {
                            s4 += "";
                        }
                    }
                }
            }
            // An empty second text leaves secondTextParts null, so its readers must handle null.
            if ((Settings.secondText = AbstractTransferHandler.getString().trim()).length() > 0) {
                Settings.secondTextParts = Utils.split(Settings.secondText,
                                           StringDecoder.decode(
""));
            } else {
                Settings.secondTextParts = null;
            }
            Settings.flagA = iconImage.isSelected( 0 );
            String s6 = pageField.getString().trim();
            try {
            Settings.timeoutValue = Integer.parseInt(s6);
            } catch (NumberFormatException nfe) {}
            if(Settings.timeoutValue < 6000) {
                Settings.timeoutValue = 6000;
            }
            
            Settings.flagB = busy.isSelected( 0 );
            // Every confirmed save restarts the timing reference.
            Settings.startTime = System.currentTimeMillis();
            ByteArrayOutputStream bytearrayoutputstream = new
            ByteArrayOutputStream();
            DataOutputStream dataoutputstream = new DataOutputStream(
            bytearrayoutputstream);
            // Record layout is int, four UTF strings, boolean, long, boolean, and whatever reads
            // it must use the same order. A string over 65535 encoded bytes makes writeUTF throw.
            // That exception is swallowed, so nothing is stored and no message is shown, although
            // Settings already holds the new values.
            try {
                dataoutputstream.writeInt(Settings.firstNumber);
                dataoutputstream.writeUTF(list);
                dataoutputstream.writeUTF(Settings.firstText);
                dataoutputstream.writeUTF(s4);
                dataoutputstream.writeUTF(Settings.secondText);
                dataoutputstream.writeBoolean(Settings.flagA);
                // The int timeout is widened and written as an 8-byte long.
                dataoutputstream.writeLong(Settings.timeoutValue);
                dataoutputstream.writeBoolean(Settings.flagB);
                dataoutputstream.flush();
                bytearrayoutputstream.flush();
                Storage.writeBytes(StringDecoder.decode(
""),
                                   bytearrayoutputstream.toByteArray());
                Messages.show(StringDecoder.decode(
""));
            } catch (IOException ioexception) {} finally {
                // Failures while closing the in-memory streams are ignored.
                try {
                    bytearrayoutputstream.close();
                    dataoutputstream.close();
                } catch (IOException ioexception1) {}
            }
        }
        // Runs for every command, so cancelling also returns to the main screen without touching
        // Settings.
        showDisplayable(Screens.getMain());
    }
}
