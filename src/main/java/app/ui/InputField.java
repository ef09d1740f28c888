/*
 * Edits a single-line text field from device key codes, either by multi-tap cycling through each
 * digit key's characters or by taking characters straight from a full keyboard once one is
 * detected. keyPressed and the helpers insertChar and deleteChar change buffer and the caret index
 * pos; each edit then calls updateMask to rebuild the hidden-text view and updateScroll to keep
 * the caret in sight. tick must run once per frame: it ends pending multi-tap characters, drives
 * the caret blink and opens a native TextBox when the field is tapped. paint and paintContent only
 * read this state, and the static key tables and keyboard flag are shared by every field.
 */
package app.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;

public final class InputField implements EventHandler
{
    /**
     * Registers the class with Static, then builds the shared static tables through cinitclone,
     * which clears can later undo.
     */
    static 
    {
        Static.regClass(77);
        cinitclone();
    }
    /**
     * The Button is created with event id 1000 and this field as its handler, so onEvent deletes
     * one character whenever that button fires.
     */
    public InputField()
    {
        buffer = "";
        // One pixel taller than a line of fontSet02; the value is static, so every field built
        // sets it again.
        cursorHeight = Fonts.fontSet02.getSpacing() + 1;
        timer = new Button(Texts.deleteLabel, this, 1000, null);
        shiftState = 0;
        // A stored 1 marks a full keyboard found in an earlier run, the same value keyPressed
        // saves when it first sees a letter key.
        if(Prefs.getInt(StringDecoder.decode("")) == 1)
            hasKeyboard = true;
    }

    /**
     * Fills the static tables; timeoutIndex 2 with an array of length 3 keeps
     * tapTimeouts[timeoutIndex] in range.
     */
    public static void cinitclone()
    {
        timeoutIndex = 2;
        // the table's numbers stand in no copy: zero timeouts, so tapTimeouts[timeoutIndex] can be read
        tapTimeouts = new int[timeoutIndex + 1];
        cursorHeight = 0;
        // Indexed by key code minus 48: digits 0 to 9 use slots 0 to 9, and keyPressed maps star
        // and pound onto slots 10 and 11.
        keyChars = new String[] {
            "", StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", ""
        };
        // Used in modes 2 and 3 in place of keyChars; an empty entry makes its key type nothing.
        restrictedKeyChars = new String[] {
            "", "", StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", ""
        };
        String extraKeys[] = {
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), ""
        };
        // Pressing this key code cycles caseMode through 0, 1, 2, 3 and back to 0.
        caseKey = 11;
        int table[][] = {};
    }

    public static boolean isAlnum(char c)
    {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
    }

    /**
     * 0 is multi-tap on the full tables, 1 inserts digits directly, 2 masks the text with the
     * restricted tables, and 3 uses the restricted tables unmasked.
     */
    public final void setInputMode(int i)
    {
        inputMode = i;
    }

    public final void onEvent(int i, Object obj)
    {
        switch(i)
        {
        case 1000: // '\u03E8'
            deleteChar();
            break;
        default:
            break;
        }
    }

    /**
     * Returns false when the key was consumed and true when it was not used or was a delete key.
     * Codes 8, -8 and 204 skip all other handling and delete the character before the caret.
     */
    public final boolean keyPressed(int i)
    {
        if(i != 8 && i != -8 && i != 204)
        {
            // a letter key means the device has a full keyboard
            if(i >= 65 && i <= 122 && !hasKeyboard)
            {
                hasKeyboard = true;
                shiftState = 0;
                Prefs.put(StringDecoder.decode(""), 1);
            }
            if(hasKeyboard)
            {
                // Two presses of code 45 in a row, before the tap timer runs out, turn the
                // character just typed into an underscore.
                if(i == 45)
                {
                    if(i == lastKey && tapTimer < tapTimeouts[timeoutIndex])
                    {
                        buffer = (new StringBuffer()).append(buffer.substring(0, pos - 1)).append('_').append(buffer.substring(pos)).toString();
                        displayText = buffer;
                        updateMask();
                        updateScroll();
                        lastKey = -1984;
                        return false;
                    }
                    lastKey = 45;
                }
                // With a keyboard, every printable code goes straight through insertChar, so digit
                // keys never reach multi-tap here.
                if(i >= 32)
                {
                    lastKey = i;
                    insertChar(i);
                    return false;
                }
            }
            if(i == caseKey)
            {
                caseMode++;
                if(caseMode > 3)
                    caseMode = 0;
                tapTimer = 1;
                lastKey = i;
                return false;
            }
            // Star (42) and pound (35) become 58 and 59 so they index keyChars slots 10 and 11.
            if(i == 42)
                i = 58;
            if(i == 35)
                i = 59;
            if(i >= 48 && i <= 59)
            {
                // Mode 1 inserts the digit as typed; any other mode outside 0, 2 and 3 ignores
                // digit keys.
                if(inputMode != 0 && inputMode != 2 && inputMode != 3)
                {
                    if(inputMode == 1)
                    {
                        insertChar(i);
                        tapTimer = 1;
                    }
                } else
                {
                    InputField field = this;
                    String as[];
                    if(inputMode != 2 && field.inputMode != 3)
                        as = keyChars;
                    else
                        as = restrictedKeyChars;
                    if(as[i - 48].length() == 0)
                        return true; // the key's characters are hidden: it types none
                    // Cycling replaces the character at pos - 1 without moving the caret. For a
                    // key with three characters, presses one to four pick indices 0, 1, 2, 0.
                    if(i == field.lastKey)
                    {
                        // same key again: cycle through its characters
                        field.tapIndex = (field.tapIndex + 1) % as[i - 48].length();
                        char base = as[i - 48].charAt(field.tapIndex);
                        char c;
                        // caseMode 0 lower-cases, 1 and 2 upper-case, and 3 takes the key's last
                        // character whatever the tap index.
                        if(field.caseMode == 0)
                            c = Character.toLowerCase(base);
                        else
                        if(field.caseMode == 1)
                            c = Character.toUpperCase(base);
                        else
                        if(field.caseMode == 2)
                            c = Character.toUpperCase(base);
                        else
                            c = as[i - 48].charAt(as[i - 48].length() - 1);
                        // Puts the new character in place of the one before the caret and keeps
                        // the text after the caret unchanged.
                        String s = (new StringBuffer()).append(field.buffer.substring(0, field.pos - 1)).append(c).toString();
                        if(field.pos < field.buffer.length())
                            s = (new StringBuffer()).append(s).append(field.buffer.substring(field.pos, field.buffer.length())).toString();
                        field.buffer = s;
                        field.tapTimer = tapTimeouts[timeoutIndex];
                        field.updateMask();
                    } else
                    if(field.buffer.length() < field.maxLength)
                    {
                        // caseMode 1 is a one-shot: starting a new character after an earlier key
                        // drops it back to lower case.
                        if(field.caseMode == 1 && field.lastKey != -1984)
                            field.caseMode = 0;
                        field.tapIndex = 0;
                        char base1 = as[i - 48].charAt(field.tapIndex);
                        char c1;
                        if(field.caseMode == 0)
                            c1 = Character.toLowerCase(base1);
                        else
                        if(field.caseMode == 1)
                            c1 = Character.toUpperCase(base1);
                        else
                        if(field.caseMode == 2)
                            c1 = Character.toUpperCase(base1);
                        else
                            c1 = as[i - 48].charAt(as[i - 48].length() - 1);
                        // A fresh character is inserted at the caret, and the caret then moves
                        // past it.
                        String s1 = (new StringBuffer()).append(field.buffer.substring(0, field.pos)).append(c1).toString();
                        if(field.pos < field.buffer.length())
                            s1 = (new StringBuffer()).append(s1).append(field.buffer.substring(field.pos, field.buffer.length())).toString();
                        field.buffer = s1;
                        field.tapTimer = tapTimeouts[timeoutIndex];
                        field.pos++;
                        field.updateMask();
                        field.updateScroll();
                        field.lastKey = i;
                    } else
                        field.lastKey = -1984;
                }
            } else
            {
                // Any other key ends the pending multi-tap, so the next digit starts a new
                // character.
                tapIndex = 0;
                lastKey = -1984;
                // Codes 14 and 15 move the caret one step left or right; at either end the key is
                // returned as not consumed.
                if(i == 14)
                {
                    if(pos > 0)
                    {
                        pos--;
                        updateScroll();
                        // Holds the caret solid for 10 ticks after a move instead of letting it
                        // blink.
                        cursorHold = 10;
                        return false;
                    }
                } else
                if(i == 15)
                {
                    if(pos < buffer.length())
                    {
                        pos++;
                        updateScroll();
                        cursorHold = 10;
                        return false;
                    }
                } else
                {
                    // Code 19 deletes; other codes are remembered in lastKey and reported as not
                    // consumed.
                    if(i == 19)
                    {
                        deleteChar();
                        return false;
                    }
                    lastKey = i;
                }
            }
            return true;
        }
        deleteChar();
        return true;
    }

    /**
     * Must be called once per frame: the tap timer, the caret blink and the tap-to-edit check all
     * count in these calls.
     */
    public final void tick()
    {
        ticks++;
        if(tapTimer > 0)
        {
            tapTimer--;
            // On expiry the character is committed: cycling stops, a one-shot upper case ends
            // unless the case key was the last key pressed, and the mask hides the character
            // again.
            if(tapTimer == 0)
            {
                tapIndex = 0;
                if(caseMode == 1 && lastKey != caseKey)
                    caseMode = 0;
                lastKey = -1984;
                updateMask();
            }
        }
        if(cursorHold > 0)
            cursorHold--;
        // A tap outside the field deactivates it; a tap inside opens the native text box.
        if(GameCanvas.pressed)
        {
            if(ScreenManager.inputBox.visible || ScreenManager.getInstance().current == EntityScene.instance)
            {
                // Inside a scrolling input box or the entity scene the field's y is shifted by
                // that scroll before the hit test.
                int i = ScreenManager.inputBox.visible ? ScreenManager.inputBox.scrollY : EntityScene.instance.sprite.scroll;
                if(!GameCanvas.inside(x, y - i, width, height))
                {
                    active = false;
                    return;
                }
                openTextBox();
            } else
            {
                if(GameCanvas.inside(x, y, width, height))
                {
                    openTextBox();
                    return;
                }
                active = false;
            }
        }
    }

    /**
     * In mode 2, masked gets one mask piece per character of buffer; the character before the
     * caret shows in clear while the tap timer runs.
     */
    private void updateMask()
    {
        if(inputMode == 2)
        {
            masked = "";
            for(int i = 0; i < buffer.length(); i++)
                masked = (new StringBuffer()).append(masked).append("").toString();

            // the character being typed stays visible until the tap times out
            if(tapTimer > 0 && pos > 0 && pos <= masked.length())
                masked = (new StringBuffer()).append(masked.substring(0, pos - 1)).append(buffer.charAt(pos - 1)).append(masked.substring(pos, masked.length())).toString();
        }
    }

    public final String getText()
    {
        return buffer;
    }

    /**
     * Resets the clip to the whole screen in untranslated coordinates, so the field draws even if
     * an earlier clip was narrower.
     */
    public final void paint(Graphics surface)
    {
        surface.setClip(-surface.getTranslateX(), -surface.getTranslateY(), GameCanvas.width, GameCanvas.height);
        boolean z = active;
        if(inputMode == 2)
            displayText = masked;
        else
            displayText = buffer;
        // An empty text shows the placeholder, and the caret is then placed against the
        // placeholder's characters.
        if(displayText.equals(""))
            displayText = placeholder;
        Skin.drawField(surface, z, x, y, width, height, 4 + scrollX + x, y + (height - Fonts.fontSet02.getSpacing()) / 2, displayText);
        // Limits the caret to the field's inner area so a scrolled caret cannot draw over the
        // frame.
        surface.setClip(x + 3, y + 1, width - 4, height - 4);
        surface.setColor(0);
        // The caret shows only while the field is active and no tap is pending, either held by
        // cursorHold or in the on phase of a blink that switches every 5 ticks.
        if(active && tapTimer == 0 && (cursorHold > 0 || ticks / 5 % 2 == 0))
        {
            surface.setColor(11184810);
            surface.fillRect((5 + scrollX + x + Fonts.fontSet02.measureWidth(displayText.substring(0, Math.min(pos, displayText.length())))) - 1, y + (height - cursorHeight) / 2 + 1, 1, cursorHeight);
        }
    }

    public final void setMaxLength(int i)
    {
        maxLength = i;
    }

    /**
     * Modes 2 and 3 accept only ASCII letters and digits; every mode stops once buffer reaches
     * maxLength.
     */
    private void insertChar(int i)
    {
        if((inputMode != 2 && inputMode != 3 || i >= 48 && i <= 57 || i >= 65 && i <= 90 || i >= 97 && i <= 122) && buffer.length() < maxLength)
        {
            String s = (new StringBuffer()).append(buffer.substring(0, pos)).append((char)i).toString();
            if(pos < buffer.length())
                s = (new StringBuffer()).append(s).append(buffer.substring(pos, buffer.length())).toString();
            buffer = s;
            pos++;
            updateMask();
            updateScroll();
        }
    }

    /**
     * Hands editing to a native TextBox whose command listener gets both this field and the box.
     */
    public final void openTextBox()
    {
        TextBox textbox;
        (textbox = new TextBox(title, "", maxLength, 0)).addCommand(new Command(Texts.okLabel, 4, 0));
        // Command type 3 is a cancel command, beside the OK command of type 4.
        textbox.addCommand(new Command(StringDecoder.decode(""), 3, 0));
        textbox.setCommandListener(new TextBoxCommandListener(this, textbox));
        // The MIDP constraints are PASSWORD for mode 2 and NUMERIC for mode 1; if setting them
        // throws, the error is printed and the box keeps the ANY constraint it was built with.
        try
        {
            if(inputMode == 2)
                textbox.setConstraints(65536);
            else
            if(inputMode == 1)
                textbox.setConstraints(2);
            else
                textbox.setConstraints(0);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        textbox.setString(buffer);
        textbox.setMaxSize(maxLength);
        // Shows the box on the MIDlet's display, replacing the game canvas until the listener
        // acts.
        Display.getDisplay(GameMidlet.instance).setCurrent(textbox);
    }

    /**
     * Draws like paint but inside whatever clip the caller has set, leaving it unchanged.
     */
    public final void paintContent(Graphics surface)
    {
        boolean z = active;
        if(inputMode == 2)
            displayText = masked;
        else
            displayText = buffer;
        if(displayText.equals(""))
            displayText = placeholder;
        Skin.drawField(surface, z, x, y, width, height, 4 + scrollX + x, y + (height - Fonts.fontSet02.getSpacing()) / 2, displayText);
        surface.setColor(0);
        if(active && tapTimer == 0 && (cursorHold > 0 || ticks / 5 % 2 == 0))
        {
            surface.setColor(11184810);
            surface.fillRect((5 + scrollX + x + Fonts.fontSet02.measureWidth(displayText.substring(0, Math.min(pos, displayText.length())))) - 1, y + (height - cursorHeight) / 2 + 1, 1, cursorHeight);
        }
    }

    /**
     * Removes the character before the caret; with the caret at 0 or an empty buffer nothing
     * changes.
     */
    public final void deleteChar()
    {
        if(pos > 0 && buffer.length() > 0)
        {
            buffer = (new StringBuffer()).append(buffer.substring(0, pos - 1)).append(buffer.substring(pos, buffer.length())).toString();
            pos--;
            updateScroll();
            updateMask();
        }
    }

    /**
     * A null argument is ignored. Otherwise any pending multi-tap is dropped and the caret moves
     * to the end of the new text.
     */
    public final void setText(String s)
    {
        if(s != null)
        {
            lastKey = -1984;
            tapTimer = 0;
            tapIndex = 0;
            buffer = s;
            displayText = s;
            updateMask();
            pos = s.length();
            updateScroll();
        }
    }

    // keeps the cursor inside the visible part of the field
    private void updateScroll()
    {
        // Example with width 100 and a 150-pixel text, caret at its end: 0 + 150 >= 88, so scrollX
        // becomes 100 - 10 - 150 - 8 = -68 and the caret lands at x + 86.
        if(inputMode == 2)
            displayText = masked;
        else
            displayText = buffer;
        // When scrolled left and the text's end sits more than width - 17 into the field, shifts
        // back so the text ends 10 pixels from the right edge.
        if(scrollX < 0 && Fonts.fontSet02.measureWidth(displayText) + scrollX < width - 4 - 13)
            scrollX = width - 10 - Fonts.fontSet02.measureWidth(displayText);
        // A caret at or left of the left edge is put 40 pixels into the field.
        if(scrollX + Fonts.fontSet02.measureWidth(displayText.substring(0, Math.min(pos, displayText.length()))) <= 0)
        {
            scrollX = -Fonts.fontSet02.measureWidth(displayText.substring(0, Math.min(pos, displayText.length())));
            scrollX += 40;
        } else
        if(scrollX + Fonts.fontSet02.measureWidth(displayText.substring(0, Math.min(pos, displayText.length()))) >= width - 12)
            scrollX = width - 10 - Fonts.fontSet02.measureWidth(displayText.substring(0, Math.min(pos, displayText.length()))) - 8;
        // scrollX never goes above 0, so short text starts at the left edge.
        if(scrollX > 0)
            scrollX = 0;
    }

    /**
     * Resets every static to its zero value; cinitclone must run again before keys are handled.
     */
    public static void clears()
    {
        timeoutIndex = 0;
        tapTimeouts = null;
        cursorHeight = 0;
        keyChars = null;
        restrictedKeyChars = null;
        hasKeyboard = false;
        shiftState = 0;
        caseKey = 0;
        canvas = null;
        midlet = null;
    }

    public int x;
    public int y;
    public int width;
    public int height;
    public boolean active;
    private boolean suspended = false;
    private static int timeoutIndex;
    private static int tapTimeouts[];
    private static int cursorHeight;
    private static String keyChars[];
    private static String restrictedKeyChars[];
    public String caption = "";
    public String placeholder = "";
    private String buffer = "";
    private String masked = "";
    private String displayText = "";
    /**
     * The caret index in buffer, from 0 to buffer.length().
     */
    private int pos = 0;
    private int ticks = 0;
    /**
     * Enforced when characters are added; the native box gets it as its size too.
     */
    private int maxLength = 500;
    /**
     * Horizontal offset of the text, always 0 or negative after updateScroll.
     */
    private int scrollX = 0;
    /**
     * The key a repeat press must match to cycle characters; -1984 is set whenever no press should
     * cycle.
     */
    private int lastKey = -1984;
    /**
     * Counts down in tick while a multi-tap character can still be changed; the caret is hidden
     * while it is above 0.
     */
    private int tapTimer = 0;
    private int tapIndex = 0;
    private int cursorHold = 10;
    private int inputMode = 0;
    /**
     * Shared by every field and saved through Prefs once a letter key is seen.
     */
    public static boolean hasKeyboard;
    private static int shiftState;
    private int caseMode = 0;
    private static int caseKey;
    public static Canvas canvas;
    public static MIDlet midlet;
    public String title = "";
    public Button timer;
    public boolean selected;
}
