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

import lib.Display;
import lib.Form;

public final class SettingsScreen
implements CommandListener {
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
    public SettingsScreen() {
        FrameDecoder = new Command(StringDecoder.decode(
""),
        Command.OK, 0);
        label = new Command(StringDecoder.decode(
""),
        Command.CANCEL, 1);

        textField2 = new TextField(StringDecoder.decode(
""),
        String.valueOf(game.firstNumber) , 
        4, TextField.NUMERIC);

        Playfield = new Form(StringDecoder.decode(
""));

        TrackerTask = new TextField(StringDecoder.decode(
""),
        buildFirstString(), 1024, 1024*512);

        frameDelays = new TextField(StringDecoder.decode(
""),
            game.firstText, 32, 1024*512);

        entries = new TextField(StringDecoder.decode(
""),
        buildSecondString(), 1024, 1024*512);
        
        AbstractTransferHandler = new TextField(StringDecoder.decode(
""),
            game.secondText, 1024, 1024*512);
        pageField = new TextField(StringDecoder.decode(
""),
        String.valueOf(game.timeoutValue),
         10, TextField.NUMERIC);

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
        
        if(game.flagA) {
            iconImage.setSelectedIndex(0, true);
        } else {
            iconImage.setSelectedIndex(1, true);
        }

        if(game.flagB) {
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
        String s = "";
        for (int i = 0; i < game.firstList.size(); i++) {
            String word;
            if ((word = (String) game.firstList.elementAt( i )).
            length() > 0) {
                s += word;
                if (i < game.firstList.size() - 1) {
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
        String s = "";
        for (int i = 0; i < game.secondList.size(); i++) {
            String s1;
            if ((s1 = (String) game.secondList.elementAt( i )).length() > 0) {
                s += s1;
                if (i < game.secondList.size() - 1) {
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

        Display
        .getDisplay( GameMidlet.AbstractTransferHandler  )
        .setCurrent( d );
    }

    public final void commandAction( Command c, Displayable d ) {
        if (c == FrameDecoder) {
            String s = textField2.getString().trim();
            try {
                game.firstNumber = Integer.parseInt(s);
            } catch (NumberFormatException nfe) {
                game.firstNumber = 0;
            }
            game.firstList.removeAllElements();
            game.getPageState().pageCount = 0;
            String list = "";
            String s1;
            if ((s1 = TrackerTask.getString().trim()).length() > 0) {
                String s2;
                String as[] = TextUtil.split(s1, "");
                for (int b = 0; b < as.length; b++) {
                    if ((s2 = as[b].trim()).length() > 0) {
                        game.firstList.addElement(game.clean(s2));
                        list += s2;
                        if (b < as.length - 1) {
                            list += "";
                        }
                    }
                }
            }
            game.firstText = frameDelays.getString().trim();
            game.secondList.removeAllElements();
            String s3 = entries.getString().trim();
            String s4 = "";
            if (s3.length() > 0) {
                String s5;
                String as1[] = TextUtil.split(s3, "");
                for (int j = 0; j < as1.length; j++) {
                    if ((s5 = as1[j].trim()).length() > 0) {
                        game.secondList.addElement(game.clean(s5));
                        s4 += s5;
                        if (j < as1.length - 1) {
                            s4 += "";
                        }
                    }
                }
            }
            if ((game.secondText = AbstractTransferHandler.getString().trim()).length() > 0) {
                game.secondTextParts = TextUtil.split(game.secondText,
                                           StringDecoder.decode(
""));
            } else {
                game.secondTextParts = null;
            }
            game.flagA = iconImage.isSelected( 0 );
            String s6 = pageField.getString().trim();
            try {
            game.timeoutValue = Integer.parseInt(s6);
            } catch (NumberFormatException nfe) {}
            if(game.timeoutValue < 6000) {
                game.timeoutValue = 6000;
            }
            
            game.flagB = busy.isSelected( 0 );
            game.startTime = System.currentTimeMillis();
            ByteArrayOutputStream bytearrayoutputstream = new
            ByteArrayOutputStream();
            DataOutputStream dataoutputstream = new DataOutputStream(
            bytearrayoutputstream);
            try {
                dataoutputstream.writeInt(game.firstNumber);
                dataoutputstream.writeUTF(list);
                dataoutputstream.writeUTF(game.firstText);
                dataoutputstream.writeUTF(s4);
                dataoutputstream.writeUTF(game.secondText);
                dataoutputstream.writeBoolean(game.flagA);
                dataoutputstream.writeLong(game.timeoutValue);
                dataoutputstream.writeBoolean(game.flagB);
                dataoutputstream.flush();
                bytearrayoutputstream.flush();
                Storage.writeBytes(StringDecoder.decode(
""),
                                   bytearrayoutputstream.toByteArray());
                Messages.show(StringDecoder.decode(
""));
            } catch (IOException ioexception) {} finally {
                try {
                    bytearrayoutputstream.close();
                    dataoutputstream.close();
                } catch (IOException ioexception1) {}
            }
        }
        showDisplayable(ScreenManager.restoreScreen());
    }
}
