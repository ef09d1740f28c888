/*
 * Implements a text input field drawn on a canvas. handleKey turns key codes into edits of text,
 * either as direct characters once a full keyboard has been seen, or by multitap cycling through
 * per-key character maps. update runs once per tick: it counts down the multitap window, drives
 * caret blinking, and opens the native editor on a tap. Each edit goes through updateMask and
 * updateScroll, which rebuild the password mask and the pixel offset that paint and paintUnclipped
 * use to draw the text and caret. cinitclone builds the static tables, and clears releases them.
 */
package e;

import javax.microedition.lcdui.Command;

import lib.Canvas;
import lib.Display;
import lib.MIDlet;
import lib.TextBox;

public final class FrameDecoder implements EventHandler {

    /**
     * Field bounds in pixels, used both for drawing and for hit-testing pointer releases in
     * update.
     */
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean focused;
    /**
     * Never read or changed by the code shown.
     */
    private boolean busy = false;

    private static int timeoutIndex;
    /**
     * Sized timeoutIndex + 1 so that multitapTimeouts[timeoutIndex] is a valid index; the value
     * read there is the tick count a multitap window lasts.
     */
    private static int[] multitapTimeouts;
    private static int cursorHeight;
    /**
     * Indexed by key code minus 48, so keys '0'..'9' give entries 0..9, and '*' and '#' (remapped
     * to ':' and ';') give entries 10 and 11.
     */
    private static String[] digitMaps;
    private static String[] alnumDigitMaps;

    public String token = "";
    public String placeholder = "";
    private String text = "";
    private String maskedText = "";
    private String displayText = "";
    /**
     * Insertion point as a character index into text, kept between 0 and text.length() by every
     * edit below.
     */
    private int caret = 0;
    private int ticks = 0;
    private int maxChars = 500;
    /**
     * Horizontal pixel offset of the text, kept at or below zero by updateScroll; negative values
     * shift the text left.
     */
    private int scrollX = 0;
    /**
     * -1984 means "no pending key": the next digit press starts a new character instead of cycling
     * the previous one.
     */
    private int lastKey = -1984;
    private int multitapTimer = 0;
    private int multitapIndex = 0;
    /**
     * Ticks for which the caret stays drawn solid after a caret move, before it returns to
     * blinking.
     */
    private int blinkHold = 10;
    /**
     * 1 appends digits directly, 2 masks the text and limits input to ASCII letters and digits, 3
     * applies the same limit unmasked, and 0 uses digitMaps multitap.
     */
    private int inputMode = 0;

    // set once a key outside the phone keypad range has been seen
    public static boolean qwertyKeyboard;

    private static int inputState;
    /**
     * 0 lowercase, 1 uppercase for the next character only, 2 uppercase until changed, 3 picks the
     * last character of the key's map.
     */
    private int caseMode = 0;
    private static int caseKey;

    public static Canvas canvas;
    public static MIDlet midlet;
    public String title = "";
    public EventTimer repeatTimer;
    public boolean verified;

    static {
        Static.regClass(77);
        cinitclone();
    }

    /**
     * The font must be initialised before construction, since the caret height is taken from it. A
     * stored setting equal to 1 restores the full-keyboard flag that handleKey saved.
     */
    public FrameDecoder() {
        text = "";
        cursorHeight = Fonts.normal.getHeight() + 1;
        repeatTimer = new EventTimer(Labels.scheduler, this, 1000, null);
        inputState = 0;
        if (Settings.getInt(StringDecoder.decode("")) == 1) {
            qwertyKeyboard = true;
        }
    }

    /**
     * Runs from the static initializer; after clears it must run again before any field is used,
     * because handleKey and update index these arrays.
     */
    public static void cinitclone() {
        timeoutIndex = 2;
        multitapTimeouts = new int[timeoutIndex + 1];
        cursorHeight = 0;
        digitMaps = new String[]{"",
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), "", ""};
        alnumDigitMaps = new String[]{"",
                "", StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), "", ""};
        String[] caseLabels = {StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), ""};
        caseKey = 11;
        int[][] table = {};
    }

    /**
     * ASCII only; accented or other Unicode letters return false.
     */
    public static boolean isAlnum(char c) {
        return c >= '0' && c <= '9' || c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z';
    }

    public final void setInputMode(int mode) {
        inputMode = mode;
    }

    /**
     * Id 1000, the same value passed to the repeat timer in the constructor, deletes one
     * character.
     */
    public final void onEvent(int id, Object o) {
        switch (id) {
            case 1000:
                backspace();
                break;
            default:
                break;
        }
    }

    /**
     * Returns false when the key was consumed by an edit, caret move or editor launch, and true
     * otherwise, including after a backspace. Keys 8, -8 and 204 skip everything and fall through
     * to backspace.
     */
    public final boolean handleKey(int key) {
        if (key != 8 && key != -8 && key != 204) {
            // The first code in 65..122 switches the field to full-keyboard mode for good and
            // saves that in Settings.
            if (key >= 65 && key <= 122 && !qwertyKeyboard) {
                qwertyKeyboard = true;
                inputState = 0;
                Settings.setInt(StringDecoder.decode(""), 1);
            }
            if (qwertyKeyboard) {
                if (key == 45) {
                    // a quick second '-' turns the previous one into '_'
                    if (key == lastKey && multitapTimer < multitapTimeouts[timeoutIndex]) {
                        text = new StringBuffer().append(text.substring(0, caret - 1)).append('_').append(text.substring(caret)).toString();
                        displayText = text;
                        updateMask();
                        updateScroll();
                        lastKey = -1984;
                        return false;
                    }
                    lastKey = 45;
                }
                if (key >= 32) {
                    lastKey = key;
                    appendChar(key);
                    return false;
                }
            }
            // Cycles caseMode 0→1→2→3→0. Setting multitapTimer to 1 lets the next update clear
            // lastKey, while caseMode stays 1 because lastKey is still caseKey.
            if (key == caseKey) {
                caseMode++;
                if (caseMode > 3) {
                    caseMode = 0;
                }
                multitapTimer = 1;
                lastKey = key;
                return false;
            }
            // '*' and '#' are moved to ':' and ';' so that all twelve keys fall in the contiguous
            // range 48..59.
            if (key == 42) {
                key = 58;
            }
            if (key == 35) {
                key = 59;
            }
            if (key >= 48 && key <= 59) {
                // In numeric mode appendChar applies no filter, so '*' and '#' enter text as ':'
                // and ';'.
                if (inputMode != 0 && inputMode != 2 && inputMode != 3) {
                    if (inputMode == 1) {
                        appendChar(key);
                        multitapTimer = 1;
                    }
                } else {
                    String[] keyMaps;
                    if (inputMode != 2 && inputMode != 3) {
                        keyMaps = digitMaps;
                    } else {
                        keyMaps = alnumDigitMaps;
                    }
                    // Example: with a four-character map, repeated presses step multitapIndex
                    // through 0,1,2,3,0 and overwrite the character at caret - 1 each time,
                    // without moving the caret.
                    if (key == lastKey) {
                        // same key again: cycle the last typed character
                        multitapIndex = (multitapIndex + 1) % keyMaps[key - 48].length();
                        char c = keyMaps[key - 48].charAt(multitapIndex);
                        char cased;
                        if (caseMode == 0) {
                            cased = Character.toLowerCase(c);
                        } else if (caseMode == 1) {
                            cased = Character.toUpperCase(c);
                        } else if (caseMode == 2) {
                            cased = Character.toUpperCase(c);
                        } else {
                            cased = keyMaps[key - 48].charAt(keyMaps[key - 48].length() - 1);
                        }
                        String s = new StringBuffer().append(text.substring(0, caret - 1)).append(cased).toString();
                        if (caret < text.length()) {
                            s = new StringBuffer().append(s).append(text.substring(caret, text.length())).toString();
                        }
                        text = s;
                        multitapTimer = multitapTimeouts[timeoutIndex];
                        updateMask();
                    } else if (text.length() < maxChars) {
                        // A one-shot uppercase ends here when the previous key is still pending.
                        // After caseKey, update has reset lastKey to -1984, so the first letter
                        // stays uppercase.
                        if (caseMode == 1 && lastKey != -1984) {
                            caseMode = 0;
                        }
                        multitapIndex = 0;
                        char c = keyMaps[key - 48].charAt(multitapIndex);
                        char cased;
                        if (caseMode == 0) {
                            cased = Character.toLowerCase(c);
                        } else if (caseMode == 1) {
                            cased = Character.toUpperCase(c);
                        } else if (caseMode == 2) {
                            cased = Character.toUpperCase(c);
                        } else {
                            cased = keyMaps[key - 48].charAt(keyMaps[key - 48].length() - 1);
                        }
                        String s = new StringBuffer().append(text.substring(0, caret)).append(cased).toString();
                        if (caret < text.length()) {
                            s = new StringBuffer().append(s).append(text.substring(caret, text.length())).toString();
                        }
                        text = s;
                        multitapTimer = multitapTimeouts[timeoutIndex];
                        caret++;
                        updateMask();
                        updateScroll();
                        lastKey = key;
                    } else {
                        // Text is full: the key is dropped, and the next press of the same key
                        // does not cycle.
                        lastKey = -1984;
                    }
                }
            } else {
                // Any non-character key ends the pending multitap sequence.
                multitapIndex = 0;
                lastKey = -1984;
                if (key == 14) {
                    // Key 14 moves the caret left and key 15 moves it right; at either end the key
                    // is not consumed and true is returned.
                    if (caret > 0) {
                        caret--;
                        updateScroll();
                        blinkHold = 10;
                        return false;
                    }
                } else if (key == 15) {
                    if (caret < text.length()) {
                        caret++;
                        updateScroll();
                        blinkHold = 10;
                        return false;
                    }
                } else {
                    // Key 19 opens the native editor; any other key is remembered in lastKey and
                    // reported as unhandled.
                    if (key == 19) {
                        showTextBox();
                        return false;
                    }
                    lastKey = key;
                }
            }
            return true;
        }
        backspace();
        return true;
    }

    /**
     * When multitapTimer reaches zero, the pending character is committed: cycling stops, the
     * one-shot uppercase ends unless the last key was caseKey, and the mask is rebuilt.
     */
    public final void update() {
        ticks++;
        if (multitapTimer > 0) {
            multitapTimer--;
            if (multitapTimer == 0) {
                multitapIndex = 0;
                if (caseMode == 1 && lastKey != caseKey) {
                    caseMode = 0;
                }
                lastKey = -1984;
                updateMask();
            }
        }
        if (blinkHold > 0) {
            blinkHold--;
        }
        // Inside the scroll panel, the field is hit-tested at y minus the panel's scroll offset. A
        // release inside opens the editor; a release outside drops focus.
        if (Screen.pointerReleased) {
            if (Screen.activePanel == ScrollPanel.instance) {
                if (ScrollPanel.instance == null) {
                    ScrollPanel.instance = new ScrollPanel();
                }
                int scrollOffset = ScrollPanel.instance.scroller.offset;
                if (!Screen.hitTest(x, y - scrollOffset, width, height)) {
                    focused = false;
                    return;
                }
                showTextBox();
            } else {
                if (Screen.hitTest(x, y, width, height)) {
                    showTextBox();
                    return;
                }
                focused = false;
            }
        }
    }

    // in password mode every character is masked except a freshly typed one
    private void updateMask() {
        // Only password mode keeps maskedText; other modes draw text directly.
        if (inputMode == 2) {
            maskedText = "";
            for (int i = 0; i < text.length(); i++) {
                maskedText = new StringBuffer().append(maskedText).append("").toString();
            }
            // While a multitap window is open, the character before the caret is shown in clear.
            if (multitapTimer > 0 && caret > 0) {
                maskedText = new StringBuffer()
                        .append(maskedText.substring(0, caret - 1))
                        .append(text.charAt(caret - 1))
                        .append(maskedText.substring(caret, maskedText.length()))
                        .toString();
            }
        }
    }

    public final String getText() {
        return text;
    }

    /**
     * Drawn once clipped to the whole screen, then again with the clip narrowed to the field
     * interior for the caret. The caret blinks on a cycle of ten ticks (five shown, five hidden)
     * unless blinkHold forces it on. It is hidden while multitap is pending.
     */
    public final void paint(Painter g) {
        g.setClip(0, 0, Screen.width, Screen.height);
        boolean isFocused = focused;
        if (inputMode == 2) {
            displayText = maskedText;
        } else {
            displayText = text;
        }
        if (displayText.equals("")) {
            displayText = placeholder;
        }
        Widgets.drawTextField(g, isFocused, x, y, width, height, 4 + scrollX + x,
                y + (height - Fonts.normal.getHeight()) / 2, displayText);
        g.setClip(x + 3, y + 1, width - 4, height - 4);
        g.setColor(0);
        if (focused && multitapTimer == 0 && (blinkHold > 0 || ticks / 5 % 2 == 0)) {
            g.setColor(11184810);
            // The caret x is the text origin plus the pixel width of the characters before the
            // caret, one pixel left of the next character.
            g.fillRect(5 + scrollX + x + Fonts.normal.stringWidth(displayText.substring(0, caret)) - 1,
                    y + (height - cursorHeight) / 2 + 1, 1, cursorHeight);
        }
    }

    public final void setMaxLength(int length) {
        maxChars = length;
    }

    /**
     * Modes 2 and 3 accept only ASCII letters and digits; all modes stop at maxChars. The
     * character is inserted at the caret, not always at the end.
     */
    private void appendChar(int ch) {
        if ((inputMode != 2 && inputMode != 3 || ch >= 48 && ch <= 57 || ch >= 65 && ch <= 90 || ch >= 97 && ch <= 122)
                && text.length() < maxChars) {
            String s = new StringBuffer().append(text.substring(0, caret)).append((char) ch).toString();
            if (caret < text.length()) {
                s = new StringBuffer().append(s).append(text.substring(caret, text.length())).toString();
            }
            text = s;
            caret++;
            updateMask();
            updateScroll();
        }
    }

    /**
     * Replaces the current display with a native editor that holds the current text, with an OK
     * command and a BACK command. The listener receives the result.
     */
    public final void showTextBox() {
        TextBox box = new TextBox(title, "", maxChars, 0);
        box.addCommand(new Command(Labels.ok, 4, 0));
        box.addCommand(new Command(StringDecoder.decode(""), 3, 0));
        box.setCommandListener(new TextBoxCommandListener(this, box));
        // If the constraints are rejected, the stack trace is printed and the box keeps its
        // defaults.
        try {
            if (inputMode == 2) {
                box.setConstraints(65536);
            } else if (inputMode == 1) {
                box.setConstraints(2);
            } else {
                box.setConstraints(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        box.setString(text);
        box.setMaxSize(maxChars);
        Display.getDisplay(GameMidlet.instance).setCurrent(box);
    }

    /**
     * Same drawing as paint, but leaves the caller's clip unchanged.
     */
    public final void paintUnclipped(Painter g) {
        boolean isFocused = focused;
        if (inputMode == 2) {
            displayText = maskedText;
        } else {
            displayText = text;
        }
        if (displayText.equals("")) {
            displayText = placeholder;
        }
        Widgets.drawTextField(g, isFocused, x, y, width, height, 4 + scrollX + x,
                y + (height - Fonts.normal.getHeight()) / 2, displayText);
        g.setColor(0);
        if (focused && multitapTimer == 0 && (blinkHold > 0 || ticks / 5 % 2 == 0)) {
            g.setColor(11184810);
            g.fillRect(5 + scrollX + x + Fonts.normal.stringWidth(displayText.substring(0, caret)) - 1,
                    y + (height - cursorHeight) / 2 + 1, 1, cursorHeight);
        }
    }

    /**
     * Deletes the character before the caret; does nothing at position 0.
     */
    public final void backspace() {
        if (caret > 0 && text.length() > 0) {
            text = new StringBuffer()
                    .append(text.substring(0, caret - 1))
                    .append(text.substring(caret, text.length()))
                    .toString();
            caret--;
            updateScroll();
            updateMask();
        }
    }

    /**
     * A null argument is ignored. Otherwise any pending multitap state is dropped and the caret
     * moves to the end of the new text.
     */
    public final void setText(String newText) {
        if (newText != null) {
            lastKey = -1984;
            multitapTimer = 0;
            multitapIndex = 0;
            text = newText;
            displayText = newText;
            updateMask();
            caret = newText.length();
            updateScroll();
        }
    }

    // keeps the caret inside the visible part of the field
    private void updateScroll() {
        if (inputMode == 2) {
            displayText = maskedText;
        } else {
            displayText = text;
        }
        // When scrolled left but the text ends before width - 17, the text end is pulled back to
        // width - 10. Example: width 100, text 120 px wide and scrollX -60 give 60 < 83, so
        // scrollX becomes -30.
        if (scrollX < 0 && Fonts.normal.stringWidth(displayText) + scrollX < width - 4 - 13) {
            scrollX = width - 10 - Fonts.normal.stringWidth(displayText);
        }
        // A caret off the left edge jumps back so that 40 px of text show before it. A caret
        // within 12 px of the right edge is placed 18 px inside it: for width 100 and a prefix 95
        // px wide, scrollX = 100 - 10 - 95 - 8 = -13.
        if (scrollX + Fonts.normal.stringWidth(displayText.substring(0, caret)) <= 0) {
            scrollX = -Fonts.normal.stringWidth(displayText.substring(0, caret));
            scrollX += 40;
        } else if (scrollX + Fonts.normal.stringWidth(displayText.substring(0, caret)) >= width - 12) {
            scrollX = width - 10 - Fonts.normal.stringWidth(displayText.substring(0, caret)) - 8;
        }
        if (scrollX > 0) {
            scrollX = 0;
        }
    }

    /**
     * Drops every static table and resets the keyboard flag; cinitclone must run again before any
     * FrameDecoder is used.
     */
    public static void clears() {
        timeoutIndex = 0;
        multitapTimeouts = null;
        cursorHeight = 0;
        digitMaps = null;
        alnumDigitMaps = null;
        qwertyKeyboard = false;
        inputState = 0;
        caseKey = 0;
        canvas = null;
        midlet = null;
    }
}
