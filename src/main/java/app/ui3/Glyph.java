/*
 * Glyph holds one item's state: a shared SpriteDef in FrameDecoder, a list of GlyphOption entries
 * (each an option reference plus an int value) in children, position and size fields, a kind code,
 * a label and a start time. Its predicates sort glyphs either by kind or by FrameDecoder.label,
 * and the option queries scan children in order. withLabel builds on copy() to give a new glyph
 * whose option values are shifted to match a new label, leaving the original untouched. formatDate
 * and formatAge render startTime as text, and resetStartTime can clear it first so both return
 * Texts.notSet.
 */
package app.ui3;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.Image;

public final class Glyph {
    public int id;
    /**
     * Shared, not copied, by copy(); every method that reads FrameDecoder.label or
     * FrameDecoder.level needs it non-null.
     */
    public SpriteDef FrameDecoder;
    /**
     * Holds GlyphOption objects; null means no options, and each option query then gives its empty
     * answer (false, 0 or -1).
     */
    public IntVector children;
    public int x;
    private int height;
    public int y;
    public int width;
    /**
     * Milliseconds since the epoch; zero or below means unset for formatDate and formatAge.
     */
    public long startTime;
    public boolean busy;
    public int pageCount;
    public int label;
    public int reset;
    public int active;
    public int ready;
    private int dirty;
    public int ready2;
    public int kind;
    public boolean paused;
    public GlyphExtra extra;
    public int state;
    public Image icon;
    public boolean enabled = false;
    public long lastTime = 0L;
    public long nextTime = 0L;
    public boolean mode = false;
    public boolean selected = false;
    public int counter = 0;
    public long lastUpdate = 0L;

    /**
     * True only for label 1 on the shared SpriteDef, not on this glyph's own label.
     */
    public final boolean isRoot() {
        return FrameDecoder.label == 1;
    }

    /**
     * Zeroes startTime unless FrameDecoder.label is 29 to 33, so such glyphs keep their time and
     * all others then show Texts.notSet.
     */
    public final void resetStartTime() {
        if (!isTypeInRange()) {
            startTime = 0L;
        }
    }

    public final boolean hasOption155() {
        // Casts each entry without a null check, unlike hasOption, so children is expected to hold
        // no nulls here.
        if (children != null) {
            int i = 0;
            while (true) {
                if (i >= children.size()) {
                    break;
                } else if (((GlyphOption) children.elementAt(i)).option.id == 155) {
                    return true;
                } else {
                    i++;
                }
            }
        }
        return false;
    }

    public final boolean isSpecial() {
        return kind == 7 || kind == 9;
    }

    public final boolean isFlagged() {
        return FrameDecoder.label == 34;
    }

    /**
     * Works on a copy, so this glyph and its option entries are left unchanged; the copy is marked
     * busy even when the label does not change.
     */
    public final Glyph withLabel(int newLabel) {
        Glyph result = copy();
        result.busy = true;
        int delta;
        // For example, label 3 to 5 gives delta 2, so an option with id 6 gains 30 and one with id
        // 16 gains 6; a lower label gives a negative delta and lowers the values.
        if ((delta = newLabel - result.label) == 0) {
            return result;
        } else {
            result.label = newLabel;
            if (result.children != null) {
                int i = 0;

                GlyphOption entry;
                // each option value moves by the label difference, scaled by the option id
                while (true) {
                    if (i >= result.children.size()) {
                        break;
                    } else if ((entry = (GlyphOption) result.children.elementAt(i)).option.id == 6 || entry.option.id == 7) {
                        entry.value += delta * 15;
                    } else if (entry.option.id == 8 || entry.option.id == 9 || entry.option.id == 19) {
                        entry.value += delta * 10;
                    } else if (entry.option.id == 10 || entry.option.id == 11 || entry.option.id == 12 || entry.option.id == 13 || entry.option.id == 14 || entry.option.id == 15 || entry.option.id == 17 || entry.option.id == 18 || entry.option.id == 20) {
                        entry.value += delta * 5;
                    } else if (entry.option.id == 21 || entry.option.id == 22 || entry.option.id == 23 || entry.option.id == 24 || entry.option.id == 25 || entry.option.id == 26) {
                        entry.value += delta * 150;
                    } else if (entry.option.id == 16) {
                        entry.value += delta * 3;
                    }
                    // Options with ids outside the listed groups keep their value.
                    ++i;
                }
            }

            return result;
        }
    }

    public final boolean isTypeThirtyTwo() {
        return kind == 32;
    }

    /**
     * Level 1 to 19 gives 4, 20 to 39 gives 8, 40 to 49 gives 12, 50 to 59 gives 14; level 45 thus
     * gives 12, while level 0, negative levels and 60 or more all fall through to 16.
     */
    public final int computeSize() {
        if (FrameDecoder.level >= 1 && FrameDecoder.level < 20) {
            return 4;
        } else if (FrameDecoder.level >= 20 && FrameDecoder.level < 40) {
            return 8;
        } else if (FrameDecoder.level >= 40 && FrameDecoder.level < 50) {
            return 12;
        } else {
            return FrameDecoder.level >= 50 && FrameDecoder.level < 60 ? 14 : 16;
        }
    }

    public final boolean hasOption(int optionId) {
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                GlyphOption entry = (GlyphOption) children.elementAt(i);
                if (entry != null && entry.option.id == optionId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Kind 34 is already in the twenty-four group, so the last test in the second check only adds
     * what the first has covered.
     */
    public final boolean isActive() {
        if (isTypeTwentyFourGroup()) {
            return true;
        } else {
            return isTypeFourteen() || isTypeFifteenOnly() || isTypeThirtyTwo() || isTypeThirtyFour();
        }
    }

    /**
     * Compares the glyph's own label with the size tier from FrameDecoder.level, e.g. level 25 and
     * label 8 gives true.
     */
    public final boolean isAtComputedSize() {
        return computeSize() == label;
    }

    public final boolean isTypeThirtyFour() {
        return kind == 34;
    }

    public final boolean hasReachedLimit() {
        return FrameDecoder.label == 0 || FrameDecoder.label == 2 || FrameDecoder.label == 4 || FrameDecoder.label == 6 || FrameDecoder.label == 8;
    }

    /**
     * Counts matching entries, skipping nulls; duplicates of the same option each count.
     */
    public final int countOptionGroup(int group) {
        int count = 0;
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                GlyphOption entry = (GlyphOption) children.elementAt(i);
                if (entry != null && entry.option.group == group) {
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * Returns the value of the first entry with option id 85, or -1 when there is none or children
     * is null.
     */
    public final int findOption85Value() {
        if (children != null) {
            int i = 0;
            while (true) {
                if (i >= children.size()) {
                    break;
                }
                GlyphOption entry = (GlyphOption) children.elementAt(i);
                if (entry != null && entry.option.id == 85) {
                    return entry.value;
                }
                i++;
            }
        }
        return -1;
    }

    public final boolean isTypeFiveOrSeven() {
        return FrameDecoder.label == 3 || FrameDecoder.label == 5 || FrameDecoder.label == 7 || FrameDecoder.label == 9;
    }

    public final boolean isTypeFiveGroup() {
        return kind == 5 || kind == 3 || kind == 4 || kind == 39;
    }

    public final boolean isTypeFifteenOnly() {
        return kind == 15;
    }

    /**
     * Each option entry is rebuilt so values can be changed on the copy alone, while the option
     * objects and FrameDecoder stay shared; extra, icon and the fields declared after paused are
     * not carried over and start at their defaults.
     */
    public final Glyph copy() {
        Glyph result = new Glyph();
        result.FrameDecoder = FrameDecoder;
        if (children != null) {
            result.children = new IntVector();
            for (int i = 0; i < children.size(); i++) {
                GlyphOption entry = new GlyphOption();
                entry.option = ((GlyphOption) children.elementAt(i)).option;
                entry.value = ((GlyphOption) children.elementAt(i)).value;
                result.children.addElement(entry);
            }
        }

        result.x = x;
        result.height = height;
        result.y = y;
        result.width = width;
        result.startTime = startTime;
        result.busy = busy;
        result.pageCount = pageCount;
        result.label = label;
        result.reset = reset;
        result.active = active;
        result.ready = ready;
        result.dirty = dirty;
        result.ready2 = ready2;
        result.kind = kind;
        result.paused = paused;
        return result;
    }

    public final String formatDate() {
        if (startTime <= 0L) {
            return Texts.notSet;
        }
        Calendar calendar;
        (calendar = Calendar.getInstance()).setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("")));
        calendar.setTime(new Date(startTime));
        // Calendar field 11 is hour of day and 12 is minute; 5 is day of month, 2 is the
        // zero-based month (hence the +1) and 1 is the year.
        int hour = calendar.get(11);
        int minute = calendar.get(12);
        int day = calendar.get(5);
        int month = calendar.get(2) + 1;
        int year = calendar.get(1);
        return new StringBuffer().append(day).append("").append(month).append("").append(year).append(" ").append(hour).append("").append(minute).append("").toString();
    }

    // uses the largest whole unit: 30-day months, weeks, days, hours, then minutes
    public final String formatAge() {
        if (startTime <= 0L) {
            return Texts.notSet;
        } else {
            // A startTime in the future makes this negative, which fails every test below and
            // yields the empty string.
            long time = System.currentTimeMillis() - startTime;
            // For example, 90,000,000 ms is 90,000 s, under a week but at least 86,400 s, so the
            // result is 1 followed by Texts.days; division truncates, so 13 days reads as 1 week.
            if (time / 1000L >= 2592000L) {
                return new StringBuffer().append(time / 1000L / 2592000L).append(" ").append(Texts.months).toString();
            } else if (time / 1000L >= 604800L) {
                return new StringBuffer().append(time / 1000L / 604800L).append(" ").append(Texts.weeks).toString();
            } else if (time / 1000L >= 86400L) {
                return new StringBuffer().append(time / 1000L / 86400L).append(" ").append(Texts.days).toString();
            } else if (time / 1000L >= 3600L) {
                return new StringBuffer().append(time / 1000L / 3600L).append(" ").append(Texts.hours).toString();
            } else {
                // Ages under one minute give an empty string rather than Texts.notSet.
                return time / 1000L >= 60L ? new StringBuffer().append(time / 1000L / 60L).append(" ").append(Texts.minutes).toString() : "";
            }
        }
    }

    public final boolean isTypeInRange() {
        return 29 <= FrameDecoder.label && FrameDecoder.label <= 33;
    }

    public final boolean isTypeTwentyFourGroup() {
        return kind == 20 || kind == 21 || kind == 22 || kind == 23 || kind == 24 || kind == 25 || kind == 26 || kind == 27 || kind == 28 || kind == 29 || kind == 16 || kind == 17 || kind == 18 || kind == 19 || kind == 2 || kind == 6 || kind == 8 || kind == 34;
    }

    public final boolean isTypeFourteen() {
        return kind == 14;
    }

    /**
     * Tests FrameDecoder.label, inclusive at both ends, not the glyph's own label.
     */
    public final boolean isInRangeZeroToFifteen() {
        return FrameDecoder.label >= 0 && FrameDecoder.label <= 15;
    }
}
