/*
 * Holds one item's state: a shared SpriteDef, a list of Stat children with weights, and numeric
 * fields such as kind, level and stamp. Predicates classify the item by sprite.mode or by kind,
 * and scans over children look up stats by def code or def level. copy builds its own Stat list so
 * that lookup can rescale weights for a new level without touching the original. Two formatters
 * render stamp, one as a calendar date and one as an elapsed duration.
 */
package f;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.Image;

public final class Glyph {
    public boolean selected = false;
    public long startTime = 0;
    public long endTime = 0;
    public boolean expired = false;
    public boolean locked = false;
    public int counter = 0;
    public long lastStamp = 0;
    public int id;
    /**
     * Shared by reference with copies; copy never clones it.
     */
    public SpriteDef sprite;
    /**
     * Holds Stat elements, which each scan casts to Stat; when null, every scan returns its empty
     * result.
     */
    public IntVector children;
    public int code;
    private int rank;
    public int index;
    public int depth;
    /**
     * describeTime reads this as epoch milliseconds and describeAge reads it as a duration in
     * milliseconds; both return GranuleDecoder.EMPTY when it is zero or negative.
     */
    public long stamp;
    public boolean placed;
    public int width;
    public int level;
    public int height;
    public int scale;
    public int offset;
    private int anchor;
    public int slot;
    public int kind;
    public boolean hidden;
    public Attachment next;
    public int iconId;
    public Image iconImage;

    public final boolean isLeaf() { return sprite.mode == 1; }
    /**
     * The stamp is kept when sprite.mode is 29 to 33, the same range isPaused counts as paused.
     */
    public final void clearStamp() { if (!isCode29to33()) stamp = 0; }
    public final boolean hasMarker() {
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                // Stops at the first stat whose def code is 155.
                if (((Stat)children.elementAt(i)).def.code == 155) return true;
            }
        }
        return false;
    }
    public final boolean isSpecial() { return kind == 7 || kind == 9; }
    public final boolean isHeader() { return sprite.mode == 34; }
    // Returns a copy moved to the given level, with its stats scaled by the level difference.
    public final Glyph lookup(int i) {
        Glyph g = this.copy();
        g.placed = true;
        // Example: moving from level 3 to 5 gives d = 2, so a code-6 stat gains 30 and a code-21
        // stat gains 300; moving down makes d negative and lowers the weights.
        int d = i - g.level;
        // With no level change the copy keeps its level and weights but is still marked placed.
        if (d == 0) return g;
        g.level = i;
        if (g.children != null) {
            for (int k = 0; k < g.children.size(); k++) {
                Stat ch = (Stat)g.children.elementAt(k);
                // Stats whose codes match none of these branches keep their weight.
                if (ch.def.code == 6 || ch.def.code == 7) {
                    ch.weight += 15 * d;
                } else if (ch.def.code == 8 || ch.def.code == 9 || ch.def.code == 19) {
                    ch.weight += 10 * d;
                } else if (ch.def.code == 10 || ch.def.code == 11 || ch.def.code == 12 || ch.def.code == 13 || ch.def.code == 14 || ch.def.code == 15 || ch.def.code == 17 || ch.def.code == 18 || ch.def.code == 20) {
                    ch.weight += 5 * d;
                } else if (ch.def.code == 21 || ch.def.code == 22 || ch.def.code == 23 || ch.def.code == 24 || ch.def.code == 25 || ch.def.code == 26) {
                    ch.weight += 150 * d;
                } else if (ch.def.code == 16) {
                    ch.weight += 3 * d;
                }
            }
        }
        return g;
    }
    public final boolean isCode32() { return kind == 32; }
    /**
     * Maps sprite.level to a bucket: 1 to 19 gives 4, 20 to 39 gives 8, 40 to 49 gives 12 and 50
     * to 59 gives 14; zero, negative values and 60 or more give 16. For example, level 25 gives 8.
     */
    public final int depthBucket() {
        if (sprite.level >= 1 && sprite.level < 20) return 4;
        if (sprite.level >= 20 && sprite.level < 40) return 8;
        if (sprite.level >= 40 && sprite.level < 50) return 12;
        if (sprite.level >= 50 && sprite.level < 60) return 14;
        return 16;
    }
    /**
     * Despite the parameter name, this compares against each stat's def.code and skips null
     * elements.
     */
    public final boolean containsLevel(int level) {
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                Stat s = (Stat)children.elementAt(i);
                if (s != null && s.def.code == level) return true;
            }
        }
        return false;
    }
    /**
     * True for sprite.mode 29 to 33, or for kind 14, 15, 32 or 34.
     */
    public final boolean isPaused() {
        if (isCode29to33()) return true;
        return isCode14() || isCode15() || isCode32() || isCode34Flag();
    }

    /**
     * True when this glyph's level equals the bucket of its sprite's level, for example sprite
     * level 45 with level 12.
     */
    public final boolean isCode1() { return depthBucket() == level; }
    public final boolean isCode34Flag() { return kind == 34; }
    public final boolean paused() { return sprite.mode == 0 || sprite.mode == 2 || sprite.mode == 4 || sprite.mode == 6 || sprite.mode == 8; }

    /**
     * Unlike containsLevel, this matches def.level and counts every match instead of stopping at
     * the first.
     */
    public final int countLevel(int level) {
        int count = 0;
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                Stat s = (Stat)children.elementAt(i);
                if (s != null && s.def.level == level) count++;
            }
        }
        return count;
    }

    public final int findGroup() {
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                Stat s = (Stat)children.elementAt(i);
                // Returns the weight of the first code-85 stat; -1 is returned when there are no
                // children or no such stat.
                if (s != null && s.def.code == 85) return s.weight;
            }
        }
        return -1;
    }
    public final boolean isGroupA() { return sprite.mode == 3 || sprite.mode == 5 || sprite.mode == 7 || sprite.mode == 9; }
    public final boolean isGroupB() { return kind == 5 || kind == 3 || kind == 4 || kind == 39; }
    public final boolean isCode15() { return kind == 15; }
    /**
     * New Stat objects are made but they share their defs, so weight edits on the copy stay local.
     * The fields selected, startTime, endTime, expired, locked, counter, lastStamp, id, next,
     * iconId and iconImage are not copied and keep their defaults.
     */
    public final Glyph copy() {
        Glyph g = new Glyph();
        g.sprite = this.sprite;
        if (this.children != null) {
            g.children = new IntVector();
            for (int i = 0; i < this.children.size(); i++) {
                Stat cc = new Stat();
                cc.def = ((Stat)this.children.elementAt(i)).def;
                cc.weight = ((Stat)this.children.elementAt(i)).weight;
                g.children.addElement(cc);
            }
        }
        g.code = this.code;
        g.rank = this.rank;
        g.index = this.index;
        g.depth = this.depth;
        g.stamp = this.stamp;
        g.placed = this.placed;
        g.width = this.width;
        g.level = this.level;
        g.height = this.height;
        g.scale = this.scale;
        g.offset = this.offset;
        g.anchor = this.anchor;
        g.slot = this.slot;
        g.kind = this.kind;
        g.hidden = this.hidden;
        return g;
    }
    public final String describeTime() {
        if (this.stamp <= 0) return GranuleDecoder.EMPTY;
        Calendar c = Calendar.getInstance();
        TimeZone tz = TimeZone.getTimeZone(StringDecoder.decode(""));
        c.setTimeZone(tz);
        c.setTime(new Date(this.stamp));
        int h = c.get(Calendar.HOUR_OF_DAY);
        int m = c.get(Calendar.MINUTE);
        int d = c.get(Calendar.DAY_OF_MONTH);
        // Calendar months start at zero, so one is added.
        int mo = c.get(Calendar.MONTH) + 1;
        int y = c.get(Calendar.YEAR);
        // Values are not zero-padded, so a single-digit day, month, hour or minute takes one
        // character.
        return d + "" + mo + "" + y + " " + h + "" + m + "";
    }
    public final String describeAge() {
        if (this.stamp <= 0) return GranuleDecoder.EMPTY;
        // Picks the largest unit the duration reaches, counting 30-day months. For example,
        // 1,209,600,000 ms is 1,209,600 s, which is under 2,592,000 but at least 604,800, so it
        // yields 2 weeks. Integer division truncates any remainder.
        if (this.stamp / 1000 >= 30 * 24 * 60 * 60) return (this.stamp / 1000 / (30 * 24 * 60 * 60)) + " " + GranuleDecoder.months;
        if (this.stamp / 1000 >= 7 * 24 * 60 * 60) return (this.stamp / 1000 / (7 * 24 * 60 * 60)) + " " + GranuleDecoder.weeks;
        if (this.stamp / 1000 >= 24 * 60 * 60) return (this.stamp / 1000 / (24 * 60 * 60)) + " " + GranuleDecoder.days;
        if (this.stamp / 1000 >= 60 * 60) return (this.stamp / 1000 / (60 * 60)) + " " + GranuleDecoder.hours;
        if (this.stamp / 1000 >= 60) return (this.stamp / 1000 / (60)) + " " + GranuleDecoder.minutes;
        // Only durations under 60 seconds reach this line.
        return "";
    }
    /**
     * Both bounds are inclusive.
     */
    public final boolean isCode29to33() { return 29 <= sprite.mode && sprite.mode <= 33; }
    public final boolean isCode20to34() {
        return kind == 20 || kind == 21
            || kind == 22 || kind == 23 || kind == 24 || kind == 25 || kind == 26 || kind == 27 || kind == 28 || kind == 29 || kind == 16 || kind == 17 || kind == 18 || kind == 19 || kind == 2 || kind == 6 || kind == 8 || kind == 34;
    }
    public final boolean isCode14() { return kind == 14; }
    public final boolean inRange() { return sprite.mode >= 0 && sprite.mode <= 15; }
}
