/*
 * Implements an editable single-line text field. handleKey edits the string output at the caret
 * index. Once a letter key code has been seen, keys are inserted as typed; before that, digit keys
 * build letters by multi-tap over static letter groups. onTick must be called regularly: it counts
 * down the multi-tap timer that commits a pending letter, drives caret blinking and, in native
 * input mode, opens a platform TextBox while the field is on screen. Each edit calls emit to
 * recompute the horizontal scroll, which paint and paintUnclipped then use to draw the text and
 * caret.
 */
package d;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.MIDlet;
import lib.TextBox;

public final class FrameDecoder implements RequestThrottle
{
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean flagged;
    private boolean inQuote;
    private static int version;
    private static int[] shifts;
    private static int pendingCode;
    private static String[] words;
    private static String[] altWords;
    public String label;
    public String placeholder;
    private String output;
    private String maskedText;
    private String tag;
    /**
     * Caret position in output, from 0 to output.length(); inserts go at index and deletes remove
     * the character at index - 1.
     */
    private int index;
    private int ticks;
    private int limit;
    private int scroll;
    /**
     * Last key taken, used to spot a repeated multi-tap press; -1984 means no key is pending.
     */
    private int code;
    /**
     * Ticks left before a multi-tap letter is committed; while above zero the caret is hidden and,
     * in password mode, the pending letter stays unmasked.
     */
    private int tapTimer;
    private int matchCount;
    private int timer;
    /**
     * Input mode: 1 numeric, 2 password (drawn from maskedText), 3 restricted to ASCII letters and
     * digits like mode 2 but unmasked, anything else free text.
     */
    private int repeat;
    public static boolean loaded;
    private static int lastOp;
    private int sequence;
    private static int mark;
    public static Canvas canvas;
    public static MIDlet midlet;
    public String text;
    public ThrottledSender sender;
    public boolean ready;

    static { Static.regClass(77); FrameDecoder.cinitclone(); }

public FrameDecoder()
{
    label = "";
    placeholder = "";
    output = "";
    maskedText = "";
    tag = "";
    index = 0;
    ticks = 0;
    limit = 500;
    scroll = 0;
    // Starts with no pending key, so the first digit press always inserts a new letter instead of
    // cycling one.
    code = -1984;
    tapTimer = 0;
    matchCount = 0;
    timer = 10;
    repeat = 0;
    inQuote = false;
    sequence = 0;
    text = "";

    output = "";
    // caret height follows the font height
    pendingCode = Fonts.font.getHeight() + 1;
    sender = new ThrottledSender(Globals.scheduler, this, 1000, null);
    lastOp = 0;
    // A stored value of 1 means a letter key was seen in an earlier run, so direct typing is on
    // from the start.
    if(Prefs.getInt(StringDecoder.decode("")) == 1)
        loaded = true;
}
public final void showInputBox()
{
    TextBox box;
    (box = new TextBox(text, "", limit, TextField.ANY)).addCommand(new Command(Globals.okLabel, Command.OK, 0));
    box.addCommand(new Command(StringDecoder.decode(""), Command.CANCEL, 0));
    box.setCommandListener(new TextBoxCommandListener(this, box));
    try
    {
        // The mode picks the native constraint: 2 gives PASSWORD, 1 NUMERIC, any other value ANY;
        // a failing setConstraints is only printed and the box is still shown.
        if(repeat == 2)
        {
            box.setConstraints(TextField.PASSWORD);
        }
        else if(repeat == 1)
        {
            box.setConstraints(TextField.NUMERIC);
        }
        else
        {
            box.setConstraints(TextField.ANY);
        }

    }
    catch(Exception e)
    {
        e.printStackTrace();
    }
    // The box is built from text but then filled with output, so it opens showing the field's
    // current edit.
    box.setString(output);
    box.setMaxSize(limit);
    Display.getDisplay(GameMidlet.instance).setCurrent(box);
}
public final boolean handleKey(int key)
{

    // These three codes are treated as backspace in every mode and report true instead of false.
    if(key == 8 || key == -8 || key == 204)
    {
        deleteChar();
        return true;
    }

    // Any code from 65 to 122 switches the field to direct typing for good and stores that choice
    // in Prefs.
    if(key >= 65 && key <= 122)
    {
        if(!loaded)
        {
            loaded = true;
            lastOp = 0;
            Prefs.setInt(StringDecoder.decode(""), 1);

        }
    }
    if(loaded)
    {

        if(key == 45)
        {
            // a quick second '-' turns the inserted '-' into '_'
            if(key == code && tapTimer < shifts[version])
            {

                // Replaces the '-' just inserted at index - 1 with '_' without moving the caret;
                // code is then cleared so a third press inserts a new '-'.
                output = output.substring(0, index - 1) + '_' + output.substring(index);
                tag = output;
                updateMask();
                emit();

                code = -1984;
                return false;
            }

            code = 45;

        }
        if(key >= 32)
        {
            code = key;
            appendChar(key);
            return false;
        }

    }


    // the mark key cycles the letter case mode
    if(key == mark)
    {
        // Cycles 0, 1, 2, 3, 0: 0 lower case, 1 upper case for one letter, 2 upper case held, 3
        // the last character of each group.
        sequence++;
        if(sequence > 3)
            sequence = 0;
        tapTimer = 1;
        code = key;
        return false;
    }

    // '*' and '#' become the last two keypad groups
    if(key == 42)
        key = 58;
    if(key == 35)
        key = 59;
    // Keys '0' to '9' plus the remapped '*' and '#' give group indexes 0 to 11 into words or
    // altWords.
    if(key >= 48 && key <= 59)
    {
        if(repeat == 0 || repeat == 2 || repeat == 3)
        {

            String[] s=words;
            if(repeat == 2 || repeat == 3)
                s=altWords;
            // A repeat only counts while code still holds this key; onTick clears code when
            // tapTimer runs out, so a slow second press inserts a new letter.
            if(key == code)
            {
                // same key again: cycle to the next letter of the group
                matchCount = (matchCount + 1) % s[key - 48].length();
                char ch = s[key - 48].charAt(matchCount);
                if(sequence == 0)
                {
                    ch = Character.toLowerCase(ch);
                }
                else if(sequence == 1)
                {
                    ch = Character.toUpperCase(ch);
                }
                else if(sequence == 2)
                {
                    ch = Character.toUpperCase(ch);
                }
                else
                {
                    ch = s[key - 48].charAt(
                        (s[key - 48].length() - 1));
                }
                // Replaces the character before the caret instead of inserting, so index stays
                // where it is.
                String o = output.substring(0, (index - 1));
                o += ch;
                if(index < output.length())
                    o += output.substring(index, output.length());
                output = o;
                tapTimer = shifts[version];
                updateMask();

            }
            else
            {
                if(output.length() < limit)
                {

                    // One-shot capital mode drops back to lower case once a letter follows an
                    // earlier key; when code is -1984 the capital still applies.
                    if(sequence == 1 && code != -1984)
                    {
                        sequence = 0;
                    }

                    matchCount = 0;
                    char ch = s[key - 48].charAt(matchCount);
                    if(sequence == 0)
                    {

                        ch = Character.toLowerCase(ch);
                    }
                    else if(sequence == 1)
                    {
                        ch = Character.toUpperCase(ch);
                    }
                    else if(sequence == 2)
                    {
                        ch = Character.toUpperCase(ch);
                    }
                    else
                    {
                        ch = s[key - 48].charAt(
                            (s[key - 48].length() - 1));
                    }
                    String o = output.substring(0, index);
                    o += ch;
                    if(index < output.length())
                    {
                        o += output.substring(index, output.length());

                    }
                    output = o;
                    tapTimer = shifts[version];
                    index++;
                    updateMask();
                    emit();
                    code = key;
                }
                else
                    code = -1984;
            }
        }
        else
        {
            if(repeat == 1)
            {
                // Numeric mode inserts the digit as typed; tapTimer 1 commits it on the next tick.
                appendChar(key);
                tapTimer = 1;

            }

        }
    }
    else
    {
        matchCount = 0;
        code = -1984;
        // Keys 14 and 15 move the caret left and right; timer 10 keeps the caret shown solid for
        // ten ticks after a move.
        if(key == 14)
        {
            if(index > 0)
            {
                index--;
                emit();
                timer = 10;
                return false;
            }
        }
        else if(key == 15)
        {
            if(index < output.length())
            {
                index++;
                emit();
                timer = 10;
                return false;
            }
        }
        else
        {
            if(key == 19)
            {
                deleteChar();
                return false;
            }

            code = key;

        }

    }
    // Reached by multi-tap edits, by caret moves at either end, and by keys the field does not
    // use.
    return true;
}

private void appendChar(int key)
{
    // Modes 2 and 3 accept only ASCII letters and digits; other keys are ignored.
    if((repeat == 2 || repeat == 3) && !(key >= '0' && key <= '9') && !(key >= 'A' && key <= 'Z') && !(key >= 'a' && key <= 'z'))
        return;
    // Past the limit the character is dropped silently.
    if(output.length() < limit)
    {
        String o = output.substring(0, index);
        o += ((char)key);
        if(index < output.length())
        {
            o += output.substring(index, output.length());
        }

        output = o;
        index++;
        updateMask();
        emit();

    }
}

public final void onEvent(int code, Object p1)
{
    switch(code)
    {

    // 1000 is the same number given to the ThrottledSender in the constructor.
    case 1000:
        deleteChar();
        break;

    default:
        break;
    }

}
public final void onTick()
{
    ticks++;
    if(tapTimer > 0)
    {
        tapTimer--;
        // Timeout reached: the pending letter is committed by forgetting the repeat state, and the
        // mask is rebuilt so a password letter gets hidden.
        if(tapTimer == 0)
        {
            matchCount = 0;
            // One-shot capital ends here unless the last key was the case key itself.
            if(sequence == 1 && code != mark)
            {
                sequence = 0;
            }
            code = -1984;
            updateMask();
        }
    }
    if(timer > 0)
    {
        timer--;
    }

    if(Screen.nativeInput)
    {
        if(Screen.current == ListScreen.instance)
        {
            if(ListScreen.instance == null)
                ListScreen.instance = new ListScreen();
            // On the list screen the field's y is shifted by the list's scroll offset before the
            // visibility test.
            int i = ListScreen.instance.list.scrollOffset;

            // A field scrolled out of view loses its flag instead of opening the native box.
            if(!Screen.isVisible(x, y - i, width, height))
            {
                flagged = false;
                return;
            }
            showInputBox();
        }
        else
        {
            if(Screen.isVisible(x, y, width, height))
            {
                showInputBox();
                return;
            }
            flagged = false;
        }
    }
}

public final void setMode(int mode)
{
    repeat = mode;
}

public final void setLimit(int limit)
{
    this.limit = limit;
}

private void updateMask()
{
    if(repeat == 2)
    {
        maskedText = "";
        for(int i = 0; i < output.length(); i++)
        {
            maskedText = maskedText + "";
        }
        // the letter still being typed stays readable
        if(tapTimer > 0 && index > 0)
        {
            maskedText = maskedText.substring(0, index - 1) + output.charAt(index - 1)
                + maskedText.substring(index, maskedText.length());
        }
    }
}

public final String getText()
{
    return output;
}

public final void deleteChar()
{
    if(index > 0 && output.length() > 0)
    {
        output = output.substring(0,
                                  index - 1) + output.substring(index,
                output.length());
        index--;
        emit();
        updateMask();

    }

}

public final void setText(String s)
{
    if(s == null)
        return;
    code = -1984;
    tapTimer = 0;
    matchCount = 0;
    output = s;
    tag = s;

    updateMask();

    index = s.length();

    emit();
}
public static boolean isAlphanumeric(char c)
{
    return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') ||
        (c >=
         'a' && c <= 'z');
}

// keeps the caret inside the visible part of the field
private void emit()
{
    tag = repeat == 2? maskedText : output;

    // When the text end has moved left of width - 17 (after a delete), scroll is pulled back so
    // the end lands at width - 10.
    if(scroll < 0 && Fonts.font.stringWidth(tag) + scroll < width - 4 - 13)
        scroll = width - 10 - Fonts.font.stringWidth(tag);
    if(scroll + Fonts.font.stringWidth(tag.substring(0, index)) <= 0)
    {
        // A caret off the left edge is brought back to 40 pixels inside the field.
        scroll = -Fonts.font.stringWidth(tag.substring(0, index));
        scroll += 40;
    }
    else if(scroll + Fonts.font.stringWidth(tag.substring(0, index)) >= width - 12)
        scroll = width - 10 - Fonts.font.stringWidth(tag.substring(0,
                index)) - 8;
    if(scroll > 0)
        scroll = 0;
}

public final void paint(RegionPainter g)
{
    // The field frame is drawn unclipped; the clip is narrowed only for the caret.
    g.setClip(0, 0, Screen.width, Screen.height);
    boolean isFocussed=flagged;
    tag = repeat==2? maskedText : output;
    // An empty field shows the placeholder; index is then usually 0, so the caret still starts at
    // the left edge.
    if(tag.equals(""))
        tag = placeholder;

    TextFieldPainter.draw(g, isFocussed, x, y, width, height, 4 + scroll + x, y + (height - Fonts.font.getHeight()) / 2, tag);

    g.setClip(x + 3, y + 1, width - 4, height - 4);
    g.setColor(0);
    // blinking caret, hidden while a multi-tap letter is pending
    if(flagged && tapTimer == 0 && (timer > 0 || (ticks / 5) % 2 == 0))
    {
        g.setColor(11184810);
        // The caret is a 1-pixel gray bar, pendingCode high, drawn just after the text before
        // index.
        g.fillRect(5 + scroll + x + Fonts.font.stringWidth(tag.substring(0, index)) - 1, y + (height - pendingCode) / 2 + 1, 1, pendingCode);
    }
}

public final void paintUnclipped(RegionPainter g)
{
    boolean isFocussed=flagged;
    tag = repeat==2? maskedText : output;
    if(tag.equals(""))
        tag = placeholder;

    TextFieldPainter.draw(g, isFocussed, x, y, width, height, 4 + scroll + x, y + (height - Fonts.font.getHeight()) / 2, tag);

    g.setColor(0);
    if(flagged && tapTimer == 0 && (timer > 0 || (ticks / 5) % 2 == 0))
    {
        g.setColor(11184810);
        g.fillRect(5 + scroll + x + Fonts.font.stringWidth(tag.substring(0, index)) - 1, y + (height - pendingCode) / 2 + 1, 1, pendingCode);
    }
}

public static void clears()
{
    FrameDecoder.version = 0;
    FrameDecoder.shifts = null;
    FrameDecoder.pendingCode = 0;

    FrameDecoder.words = null;
    FrameDecoder.altWords = null;

    FrameDecoder.loaded = false;
    FrameDecoder.lastOp = 0;
    FrameDecoder.mark = 0;

    FrameDecoder.canvas = null;
    FrameDecoder.midlet = null;
}
public static void cinitclone()
{
    FrameDecoder.version = 2;


    FrameDecoder.shifts = (new int[FrameDecoder.version + 1]);



    FrameDecoder.pendingCode = 0;


    // Twelve groups indexed by key - 48, covering '0' to '9' and then '*' and '#' after handleKey
    // remaps them.
    FrameDecoder.words = new String[]{"",
           StringDecoder.decode(""),
           StringDecoder.decode(""),
           StringDecoder.decode(""),
           StringDecoder.decode(""),
           StringDecoder.decode(""),
           StringDecoder.decode(""),
           StringDecoder.decode(""),
           StringDecoder.decode(""),
           StringDecoder.decode(""),
           "",
           ""};

    // Group table used in modes 2 and 3 instead of words.
    FrameDecoder.altWords = new String[]{"",
           "",
           StringDecoder.decode(""),
           StringDecoder.decode(""),
           StringDecoder.decode(""),
           StringDecoder.decode(""),
           StringDecoder.decode(""),
           StringDecoder.decode(""),
           StringDecoder.decode(""),
           StringDecoder.decode(""),
           "",
           ""};

    String[] symbols = new String[]{StringDecoder.decode(""),
           StringDecoder.decode(""),
           StringDecoder.decode(""),
           ""};



    // Key code that cycles the letter case mode in handleKey.
    FrameDecoder.mark = 11;



    int[][] tab = new int[][] {};

}


}
