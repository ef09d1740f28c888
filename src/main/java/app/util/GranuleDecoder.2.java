/*
 * Implements a single-line text entry field driven by phone keypad codes. consume turns each key
 * into an edit of buffer, either by multitap cycling through a per-key character list or by direct
 * insertion once a full keyboard has been detected. tick, called once per frame, expires the
 * multitap timeout, counts down the cursor blink, and opens a native text box when the field is
 * tapped. pendingCount is the cursor shared by all paths: edits call flush to refresh the password
 * mask and commitWord to keep the cursor scrolled into view. paint or paintUnclipped then draw the
 * masked or plain text, a hint when the field is empty, and the cursor.
 */
package app.util;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.TextField;

import lib.Canvas;
import lib.Display;
import lib.MIDlet;
import lib.TextBox;

public final class GranuleDecoder implements FrameSink {
    /**
     * offset, length, index and size are used as the left, top, width and height of the field's
     * rectangle in hit tests, drawing and clipping.
     */
    public int offset;

    public int length;

    public int index;

    public int size;

    /**
     * The cursor is drawn only while this is true, and drawField receives it as ready; tick clears
     * it when a tap lands outside the field.
     */
    public boolean busy;

    private boolean active = false;

    static {
        Static.regClass(77);
        // Runs at class load so the key tables exist before any instance handles keys.
        cinitclone();
    }

    public GranuleDecoder() {
        buffer = "";
        // cursorHeight is static, so each new field resets it for every field; the cursor is one
        // pixel taller than the font.
        cursorHeight = Fonts.font.getHeight() + 1;
        // The 1000 given to gate is the same opcode that onEvent turns into a delete.
        gate = new CommandHandler(ThrottledSender.sender, this, 1000, null);
        seed = 0;
        // A stored value of 1 means a full keyboard was already seen, so found starts true and
        // consume inserts typed characters directly.
        if (Settings.getInt(StringDecoder.decode("")) == 1) {
            found = true;
        }
    }

    private static int delayIndex;

    private static int[] delays;

    private static int cursorHeight;

    private static String[] labels;

    private static String[] names;

    public static boolean found;

    private static int seed;

    // key code that cycles the letter case mode
    private static int base;

    public static Canvas canvas;

    public static MIDlet midlet;

    public String caption = "";

    public CommandHandler gate;

    public boolean ok;

    public String currentWord = "";

    // shown when the field is empty
    public String lastWord = "";

    /**
     * Initialises the multitap key tables.
     */
    public static void cinitclone() {
        // delayIndex picks which entry of delays is the multitap timeout in ticks. labels serves
        // phase 0 and names serves phases 2 and 3; each has 12 entries indexed by key code minus
        // '0', so '0'–'9' use slots 0–9 and the remapped '*' (58) and '#' (59) use 10 and 11.
        delayIndex = 2;
        delays = new int[]{};
        cursorHeight = 0;
        labels = new String[]{"",
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), "", ""};
        names = new String[]{"",
                "", StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), "", ""};
        String[] special = new String[]{StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), ""};
        base = 11;
        int[][] seed_table = new int[][]{};
    }

    /**
     * Reports whether the character is in [0-9A-Za-z].
     *
     * @param ch character to test
     * @return true if the condition holds
     */
    public static boolean isAlnum(char ch) {
        // Only plain ASCII ranges are tested, so other Unicode letters and digits give false.
        return (ch >= '0' && ch <= '9') || (ch >= 'A' && ch <= 'Z')
                || (ch >= 'a' && ch <= 'z');
    }

    /**
     * Sets the input mode.
     *
     * @param val new input mode
     */
    public final void setPhase(int val) {
        phase = val;
    }

    // input mode: 1 = numeric, 2 = password; modes 2 and 3 accept only letters and digits
    private int phase = 0;

    /**
     * Reacts to a notification identified by the given opcode.
     *
     * @param opcode    id of the notification
     * @param context   object passed along with the notification
     */
    public final void onEvent(int opcode, Object context) {
        // Opcode 1000 deletes the character before the cursor; every other opcode is ignored.
        switch (opcode) {
            case 1000:
                advance();
                break;
            default:
                break;
        }
    }

    /**
     * Cap on buffer length: insertions past it are dropped, and it also sets the native text box's
     * maximum size.
     */
    private int max_pending = 500;

    private String buffer = "";

    // masked copy of the buffer shown in password mode
    private String prefixWord = "";

    private String token = "";

    // cursor position in the buffer
    private int pendingCount = 0;

    /**
     * -1984 marks that no key is waiting for a repeat; otherwise this holds the last key code, so
     * pressing the same key again before the timeout cycles the character instead of inserting a
     * new one.
     */
    private int pending_index = -1984;

    // letter case mode, cycled by the case key
    private int self_index = 0;

    // position inside the current key's character list
    private int instances = 0;

    // multitap timeout
    private int delay_timer = 0;
    /**
     * Ticks during which the cursor stays solid after a move; once it reaches zero, paint makes
     * the cursor blink.
     */
    private int change_delay = 10;

    /**
     * Horizontal text offset in pixels; commitWord keeps it at or below zero.
     */
    private int scrollX = 0;

    /**
     * Handles a key press for this field.
     *
     * @param code    the key code being processed
     * @return false for keys handled entirely by the field
     */
    public final boolean consume(int code) {
        // Codes 8, -8 and 204 delete before the cursor and return true without touching the
        // multitap state.
        if (code == 8 || code == -8 || code == 204) {
            advance();
            return true;
        }
        // Any code from 'A' to 'z' is taken as a sign of a full keyboard: direct entry switches on
        // and the flag is saved in Settings for later runs.
        if (code >= 'A' && code <= 'z' && !found) {
            found = true;
            seed = 0;
            Settings.setInt(StringDecoder.decode(""), 1);
        }
        if (found) {
            // A '-' that arrives while pending_index is already '-' and delay_timer is below the
            // current delay entry overwrites the character before the cursor with '_' instead of
            // inserting; a first '-' is recorded and then inserted below.
            if (code == '-') {
                if (code == pending_index && delay_timer < delays[delayIndex]) {
                    buffer = buffer
                            .substring(0, pendingCount - 1)
                            + '_' + buffer.substring(pendingCount);
                    token = buffer;
                    flush();
                    commitWord();
                    pending_index = -1984;
                    return false;
                } else {
                    pending_index = '-';
                }
            }
            // In direct-entry mode every code from 32 up is inserted as typed, and the case key
            // and keypad mapping below are skipped.
            if (code >= 32) {
                appendChar(code);
                return false;
            }
        }
        // Cycles 0 lower, 1 one-shot capital, 2 all capitals, 3 last list character. delay_timer =
        // 1 makes the next tick clear pending_index, but tick keeps mode 1 because the pending key
        // is still the case key.
        if (code == base) {
            // cycles the letter case mode
            self_index++;
            if (self_index > 3) {
                self_index = 0;
            }
            delay_timer = 1;
            pending_index = code;
            return false;
        }
        // '*' and '#' use the key table slots after '9'
        if (code == '*')
            code = 58;
        if (code == '#')
            code = 59;
        if (code >= '0' && code <= 59) {
            // Phase 1 inserts the code itself, so '*' and '#' arrive as ':' and ';' after the
            // remap; delay_timer = 1 only makes the next tick run its expiry step. Phases outside
            // 0–3 ignore these keys.
            if (phase != 0
                    && phase != 2
                    && phase != 3) {
                if (phase == 1) {
                    appendChar(code);
                    delay_timer = 1;
                }
            } else {
                String[] candidates = phase == 2
                        || phase == 3 ? names
                        : labels;
                // Same key again before tick cleared pending_index: instances steps through that
                // key's list and the character before the cursor is overwritten. For example, a
                // three-character list goes 0, 1, 2, 0. The cursor stays put and delay_timer
                // restarts the timeout.
                if (code == pending_index) {
                    instances =
                            (instances + 1)
                                    % candidates[code - '0']
                                    .length();
                    char ch = candidates[code - '0']
                            .charAt(instances);

                    // Mode 0 lowers the case and modes 1 and 2 raise it; mode 3 always takes the
                    // last character of the key's list, whatever instances is.
                    if (self_index == 0) {
                        ch = Character.toLowerCase(ch);
                    } else if (self_index == 1) {
                        ch = Character.toUpperCase(ch);
                    } else if (self_index == 2) {
                        ch = Character.toUpperCase(ch);
                    } else
                        ch = candidates[code - '0']
                                .charAt(candidates[code - '0'].length() - 1);

                    String text = buffer
                            .substring(0, pendingCount - 1)
                            + ch;
                    if (pendingCount < buffer.length())
                        text = text + buffer
                                .substring(pendingCount, buffer.length());
                    buffer = text;
                    delay_timer = delays[delayIndex];
                    flush();
                } else if (buffer.length() < max_pending) {
                    // If a key is still pending while in one-shot capital mode, the mode ends
                    // before this character is chosen. Because the case key's delay_timer of 1
                    // clears pending_index on the next tick, the first letter after it still comes
                    // out upper case.
                    if (self_index == 1
                            && pending_index != -1984)
                        self_index = 0;
                    instances = 0;
                    char ch = candidates[code - '0']
                            .charAt(instances);

                    if (self_index == 0) {
                        ch = Character.toLowerCase(ch);
                    } else if (self_index == 1) {
                        ch = Character.toUpperCase(ch);
                    } else if (self_index == 2) {
                        ch = Character.toUpperCase(ch);
                    } else
                        ch = candidates[code - '0']
                                .charAt(candidates[code - '0'].length() - 1);
                    // Inserts the key's first character at the cursor, moves the cursor past it,
                    // and records the key so that a quick repeat cycles this character.
                    String text = buffer
                            .substring(0, pendingCount) + ch;
                    if (pendingCount < buffer.length())
                        text = text + buffer
                                .substring(pendingCount, buffer.length());
                    buffer = text;
                    delay_timer = delays[delayIndex];
                    pendingCount++;
                    flush();
                    commitWord();
                    pending_index = code;
                } else
                    pending_index = -1984;
            }
        } else {
            // Any other key ends multitap cycling.
            instances = 0;
            pending_index = -1984;
            // Code 14 moves the cursor left, 15 moves it right and 19 deletes. A move past either
            // end falls through to return true, and change_delay = 10 holds the cursor solid for
            // ten ticks.
            if (code == '\016') {
                if (pendingCount > 0) {
                    pendingCount--;
                    commitWord();
                    change_delay = 10;
                    return false;
                }
            } else if (code == '\017') {
                if (pendingCount < buffer.length()) {
                    pendingCount++;
                    commitWord();
                    change_delay = 10;
                    return false;
                }
            } else if (code == '\023') {
                advance();
                return false;
            } else {
                pending_index = code;
            }
        }
        // Multitap input, phase 1 input, delete codes, blocked moves and unknown keys all end
        // here. Only direct entry, the case key, the '_' replacement, successful moves and code 19
        // return false.
        return true;
    }

    private int timer = 0;

    /**
     * Advances the timers once per frame and opens the text box when the
     * field is tapped.
     */
    public final void tick() {
        // paint shows the cursor when timer / 5 % 2 is 0, that is on ticks 0–4, 10–14 and so on,
        // so it blinks five ticks on and five off.
        timer++;
        if (delay_timer > 0) {
            delay_timer--;
            // Timeout expired: the multitap character is final, a one-shot capital is used up
            // unless the pending key was the case key, and flush re-masks the revealed character
            // in password mode.
            if (delay_timer == 0) {
                instances = 0;
                if (self_index == 1 && pending_index != base)
                    self_index = 0;
                pending_index = -1984;
                flush();
            }
        }
        if (change_delay > 0)
            change_delay--;
        // A tap is tested against the field's rectangle, moved up by the form's scroll offset when
        // the scrolling form is the current screen. A tap inside opens the native text box; a tap
        // outside clears busy.
        if (Screen.pointerPressed) {
            if (Screen.current == ScrollForm.instance) {
                if (ScrollForm.instance == null) {
                    ScrollForm.instance = new ScrollForm();
                }
                int scroll = ScrollForm.instance.scroller.offset;
                if (!Screen.isPointerIn(offset, length - scroll, index, size)) {
                    busy = false;
                    return;
                }
                showTextBox();
            } else {
                if (Screen.isPointerIn(offset, length, index, size)) {
                    showTextBox();
                    return;
                }
                busy = false;
            }
        }
    }

    /**
     * Deletes the character before the cursor.
     */
    public final void advance() {
        // Removes buffer[pendingCount-1]: "abc" with the cursor at 2 becomes "ac" with the cursor
        // at 1. At the start of the text it does nothing.
        if (pendingCount > 0 && buffer.length() > 0) {
            buffer = buffer.substring(0, pendingCount - 1)
                    + buffer.substring(pendingCount, buffer.length());
            pendingCount--;
            commitWord();
            flush();
        }
    }

    /**
     * Rebuilds the masked text used in password mode.
     */
    private void flush() {
        // While a multitap character is pending (delay_timer > 0), the character before the cursor
        // is taken from buffer in place of its mask so the user can see it cycle. tick calls flush
        // again on expiry, which masks it.
        if (phase == 2) {
            prefixWord = "";
            for (int i = 0; i < buffer.length(); i++) {
                prefixWord = prefixWord + "";
            }
            if (delay_timer > 0 && pendingCount > 0) {
                prefixWord = prefixWord.substring(0, pendingCount - 1)
                        + buffer.charAt(pendingCount - 1)
                        + prefixWord.substring(pendingCount, prefixWord.length());
            }
        }
    }

    /**
     * Returns the entered text.
     *
     * @return string result
     */
    public final String getBuffer() {
        return buffer;
    }

    /**
     * Draws the field clipped to its area.
     *
     * @param gfx graphics context used for drawing
     */
    public final void paint(RegionPainter gfx) {
        // The whole screen is the clip while drawField draws the frame and text. The clip then
        // narrows to the field's interior, starting 3 px in from the left and 1 px down, so the
        // cursor cannot spill outside.
        gfx.setClip(0, 0, Screen.width, Screen.height);
        boolean ready = busy;

        if (phase == 2)
            token = prefixWord;
        else
            token = buffer;

        // An empty field shows lastWord as a hint; pendingCount is then 0, so the cursor sits at
        // the start.
        if (token.equals("")) {
            token = lastWord;
        }

        FieldRenderer.drawField(
                gfx, ready, offset, length,
                index, size, 4 + scrollX + offset,
                length + (size - Fonts.font.getHeight()) / 2,
                token);
        gfx.setClip(offset + 3, length + 1, index - 4, size - 4);

        gfx.setColor(0);

        // The cursor is drawn only while focused and with no multitap character pending. Its x is
        // the text origin 4 + scrollX + offset plus the width of the text before the cursor, and
        // it is centred vertically.
        if (busy && delay_timer == 0
                && (change_delay > 0 || timer / 5 % 2 == 0)) {
            gfx.setColor(0xAAaaAA);
            gfx.fillRect(
                    5 + scrollX + offset
                            + Fonts.font.stringWidth(token.substring(0, pendingCount)) - 1,
                    length + (size - cursorHeight) / 2 + 1, 1, cursorHeight);
        }
    }

    /**
     * Draws the field without setting a clip region.
     *
     * @param gfx graphics context used for drawing
     */
    public final void paintUnclipped(RegionPainter gfx) {
        // Same steps as paint but the caller's clip is left as is, so the cursor is not confined
        // to the field's interior.
        boolean ready = busy;

        if (phase == 2)
            token = prefixWord;
        else
            token = buffer;

        if (token.equals("")) {
            token = lastWord;
        }

        FieldRenderer.drawField(
                gfx, ready, offset, length,
                index, size, 4 + scrollX + offset,
                length + (size - Fonts.font.getHeight()) / 2,
                token);

        gfx.setColor(0);

        if (busy && delay_timer == 0
                && (change_delay > 0 || timer / 5 % 2 == 0)) {
            gfx.setColor(0xAAaaAA);
            gfx.fillRect(
                    5 + scrollX + offset
                            + Fonts.font.stringWidth(token.substring(0, pendingCount)) - 1,
                    length + (size - cursorHeight) / 2 + 1, 1, cursorHeight);
        }
    }

    /**
     * Inserts a character at the cursor; modes 2 and 3 take only letters and
     * digits.
     *
     * @param ch character to process
     */
    private void appendChar(int ch) {
        // Phases 2 and 3 drop anything outside [0-9A-Za-z]; other phases take any code, cast to
        // char. When the buffer is full, the character is dropped without notice.
        if (phase != 2 && phase != 3
                || (ch >= '0' && ch <= '9' || ch >= 'A' && ch <= 'Z'
                        || ch >= 'a' && ch <= 'z')) {
            if (buffer.length() < max_pending) {
                String text = buffer
                        .substring(0, pendingCount)
                        + (char) ch;
                if (pendingCount < buffer.length())
                    text = text + buffer.substring(
                            pendingCount, buffer.length());
                buffer = text;
                pendingCount++;
                flush();
                commitWord();
            }
        }
    }

    /**
     * Configures and shows the native text box for editing the text.
     */
    public final void showTextBox() {
        // Phase 2 maps to PASSWORD, phase 1 to NUMERIC and every other phase, 3 included, to ANY.
        // A failure to set constraints is only printed.
        TextBox inputbox = new TextBox(caption, "",
                max_pending, 0);

        inputbox.addCommand(new Command(ThrottledSender.label, Command.OK, 0));
        inputbox.addCommand(new Command(StringDecoder.decode(""), Command.CANCEL, 0));
        inputbox.setCommandListener(new TextBoxCommandListener(this,
                inputbox));

        try {
            if (phase == 2) {
                inputbox.setConstraints(TextField.PASSWORD);
            } else if (phase == 1) {
                inputbox.setConstraints(TextField.NUMERIC);
            } else
                inputbox.setConstraints(TextField.ANY);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The current text is copied into the box after the constraints are set, and the box
        // replaces the current screen on GameMidlet.instance's display.
        inputbox.setString(buffer);
        inputbox.setMaxSize(max_pending);
        Display.getDisplay(GameMidlet.instance).setCurrent(inputbox);
    }

    /**
     * Sets the maximum text length.
     *
     * @param value new maximum length
     */
    public final void setLength(int value) {
        // Lowering the cap does not trim a longer existing buffer; it only blocks further
        // insertions.
        max_pending = value;
    }

    /**
     * Sets text and moves the cursor to its end.
     *
     * @param word input string to process
     */
    public final void setText(String word) {
        // null is ignored; otherwise any pending multitap cycle is cancelled so the next key press
        // inserts rather than overwrites.
        if (word != null) {
            pending_index = -1984;
            delay_timer = 0;
            instances = 0;
            buffer = word;
            token = word;
            flush();
            pendingCount = word.length();
            commitWord();
        }
    }

    /**
     * Chooses the displayed text and adjusts the horizontal scroll so the
     * cursor stays visible.
     */
    private void commitWord() {
        // Keeps the cursor inside a visible band whose width comes from index. If the text is
        // scrolled left but its end now sits more than 17 px short of the right edge, the end is
        // pulled back to index - 10. For example, with index 100, text width 50 and scrollX -20,
        // 30 < 83, so scrollX becomes 40 and is then clamped to 0.
        if (phase == 2)
            token = prefixWord;
        else
            token = buffer;

        if (scrollX < 0
                && Fonts.font.stringWidth(token) + scrollX < index - 4 - 13) {
            scrollX = index - 10 - Fonts.font.stringWidth(token);
        }

        // Cursor off the left edge: scroll so the cursor sits 40 px in. For example, a width of 60
        // before the cursor gives scrollX -20. Cursor at or past index - 12: scroll so it sits 18
        // px before the width. With index 100 and width 95, scrollX becomes -13 and the cursor is
        // drawn at offset + 86.
        if (scrollX + Fonts.font.stringWidth(token.substring(0, pendingCount)) <= 0) {
            scrollX = -Fonts.font.stringWidth(token.substring(0, pendingCount));
            scrollX += 40;
        } else if (scrollX + Fonts.font.stringWidth(token.substring(0, pendingCount))
                >= index - 12) {
            scrollX = index - 10
                    - Fonts.font.stringWidth(token.substring(0, pendingCount))
                    - 8;
        }
        if (scrollX > 0)
            scrollX = 0;
    }

    /**
     * Clears class-level cached references and pooled helper state.
     */
    public static void clears() {
        // Nothing here rebuilds the tables, so cinitclone must run again before consume uses the
        // keypad path.
        delayIndex = 0;
        delays = null;
        cursorHeight = 0;
        labels = null;
        names = null;
        found = false;
        seed = 0;
        base = 0;

        canvas = null;
        midlet = null;
    }
}
