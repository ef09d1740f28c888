/*
 * Holds one glyph's position, depth, timing and a list of child entries, each tied to a shared
 * template. The predicates classify the glyph either by its template's kind or by its own tag
 * code, and maxDepth turns the template level into a depth cap. copyBase builds a new glyph that
 * shares the template but has fresh child entries, and cloneWithDepth builds on it to rescale
 * child widths when the depth changes. The two format methods turn the timestamp into text, either
 * as an elapsed amount or as a calendar date and time.
 */
package app;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.Image;

public final class Glyph {

    public int label;
    /**
     * Copies made by copyBase share this template by reference, and every kind and level check
     * reads it, so it must be set before those methods are called.
     */
    public TextBuffer template;
    public ChildList children;
    public int x;
    private int pageIndex;
    public int y;
    public int state;
    public long timestamp;
    public boolean decoded;
    public int mode;
    public int depth;
    public int offset;
    public int count;
    public int stride;
    private int rank;
    public int flags;
    public int tagCode;
    public boolean enabled;
    public GlyphInfo link;
    public int index;
    public Image image;
    /**
     * copyBase does not carry these fields over, so a copy has their initial values; label, link,
     * index and image are not copied either.
     */
    public boolean hidden = false;
    public long startTime = 0L;
    public long lastTick = 0L;
    public boolean dirty = false;
    public boolean ready = false;
    public int frameIndex = 0;
    public long deadline = 0L;

    /**
     * The kind checks below read template.kind and need template set, while the tag checks read
     * only tagCode.
     */
    public final boolean isKindOne() {
        return template.kind == 1;
    }

    public final boolean isVisibleFlag() {
        // Returns true for any group C code, or for 14, 15 or 32.
        if (isTagGroupC()) {
            return true;
        }
        return isTag14() || isTag15() || isTag32() || isTag34();
    }

    public final boolean isKindEven() {
        return (template.kind == 0 || template.kind == 2 || template.kind == 4 || template.kind == 6 || template.kind == 8);
    }

    public final boolean isTag14() {
        return tagCode == 14;
    }

    public final boolean isTag15() {
        return (tagCode == 15);
    }

    public final boolean isTag32() {
        return (tagCode == 32);
    }

    public final boolean isTag34() {
        return (tagCode == 34);
    }

    public final boolean isTagGroupC() {
        return ((tagCode == 20) || (tagCode == 21) || (tagCode == 22) || (tagCode == 23) || (tagCode == 24)
                || (tagCode == 25) || (tagCode == 26) || (tagCode == 27) || (tagCode == 28) || (tagCode == 29)
                || (tagCode == 16) || (tagCode == 17) || (tagCode == 18) || (tagCode == 19) || (tagCode == 2)
                || (tagCode == 6) || (tagCode == 8) || (tagCode == 34));
    }

    public final boolean isKindGroupA() {
        return (template.kind == 3 || template.kind == 5 || template.kind == 7 || template.kind == 9);
    }

    public final boolean isTagGroupB() {
        return (tagCode == 5 || tagCode == 3 || tagCode == 4 || tagCode == 39);
    }

    public final boolean isTagSevenOrNine() {
        return (tagCode == 7 || tagCode == 9);
    }

    public final boolean isKind34() {
        return template.kind == 34;
    }

    public final boolean isKindZeroToFifteen() {
        return (template.kind >= 0 && template.kind <= 15);
    }

    public final boolean isKindSpecial() {
        return (29 <= template.kind && template.kind <= 33);
    }

    // Highest allowed depth, chosen by the template's level band.
    public final int maxDepth() {
        // A level below 1 matches no band and gets 16, as does a level of 60 or more; for example,
        // level 25 gives 8.
        if (template.level >= 1 && template.level < 20) {
            return 4;
        }
        if (template.level >= 20 && template.level < 40) {
            return 8;
        }
        if (template.level >= 40 && template.level < 50) {
            return 12;
        }
        if (template.level >= 50 && template.level < 60) {
            return 14;
        }
        return 16;
    }

    public final boolean isMaxDepth() {
        // Only exact equality counts, so a depth above the cap reports false.
        return maxDepth() == depth;
    }

    // Copies this glyph at the given depth; child values move by the depth change, scaled per child label.
    public final Glyph cloneWithDepth(int targetDepth) {
        Glyph tag = copyBase();
        // This flag is set even when the depth is unchanged, so every clone comes back marked
        // decoded.
        tag.decoded = true;
        // Example: cloning depth 4 to depth 6 gives a delta of 2, so a label 6 child gains 30
        // width and a label 21 child gains 300; a lower target depth subtracts instead.
        int delta = targetDepth - tag.depth;
        if (delta == 0) {
            return tag;
        }
        tag.depth = targetDepth;
        if (tag.children != null) {
            for (int i = 0; i < tag.children.size(); i++) {
                GlyphChild child = (GlyphChild) tag.children.elementAt(i);
                int kind = child.template.label;

                // The branches go by the child template's label, and a child whose label is not
                // listed keeps its width.
                if (kind == 6 || kind == 7) {
                    child.width += delta * 15;

                } else if (kind == 8 || kind == 9 || kind == 19) {
                    child.width += delta * 10;

                } else if (kind == 10 || kind == 11 || kind == 12 || kind == 13 || kind == 14 || kind == 15
                        || kind == 17 || kind == 18 || kind == 20) {
                    child.width += delta * 5;

                } else if (kind == 21 || kind == 22 || kind == 23 || kind == 24 || kind == 25 || kind == 26) {
                    child.width += delta * 150;

                } else if (kind == 16) {
                    child.width += delta * 3;
                }
            }
        }
        return tag;
    }

    public final Glyph copyBase() {
        Glyph newTag = new Glyph();
        newTag.template = template;
        // Each child gets a new entry with the same template and width, so width changes on the
        // copy leave this glyph's children untouched.
        if (children != null) {
            newTag.children = new ChildList();
            for (int i = 0; i < children.size(); i++) {
                GlyphChild upd = new GlyphChild();
                upd.template = ((GlyphChild) children.elementAt(i)).template;
                upd.width = ((GlyphChild) children.elementAt(i)).width;
                newTag.children.addElement(upd);
            }
        }
        newTag.x = x;
        newTag.pageIndex = pageIndex;
        newTag.y = y;
        newTag.state = state;
        newTag.timestamp = timestamp;
        newTag.decoded = decoded;
        newTag.mode = mode;
        newTag.depth = depth;
        newTag.offset = offset;
        newTag.count = count;
        newTag.stride = stride;
        newTag.rank = rank;
        newTag.flags = flags;
        newTag.tagCode = tagCode;
        newTag.enabled = enabled;
        return newTag;
    }

    /**
     * Stops at the first child whose template label is 155, and returns false when children is
     * null or empty.
     */
    public final boolean hasTag155() {
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                GlyphChild subtag = (GlyphChild) children.elementAt(i);
                if (subtag.template.label == 155) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean hasChildWithLabel(int label) {
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                GlyphChild subtag = (GlyphChild) children.elementAt(i);
                if (subtag != null && subtag.template.label == label) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Matches on the template type rather than the label and skips null entries, returning zero
     * when there are no children.
     */
    public final int countChildrenOfType(int type) {
        int count = 0;
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                GlyphChild subtag = (GlyphChild) children.elementAt(i);
                if (subtag != null && subtag.template.type == type) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Returns the width of the first child labelled 85, or -1 when no child has that label or
     * children is null.
     */
    public final int findWidthOf85() {
        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                GlyphChild subtag = (GlyphChild) children.elementAt(i);
                if (subtag != null && subtag.template.label == 85) {
                    return subtag.width;
                }
            }
        }
        return -1;
    }

    public final void resetTimestamp() {
        // A glyph whose kind is 29 through 33 keeps its timestamp.
        if (!isKindSpecial()) {
            timestamp = 0L;
        }
    }

    // Timestamp shown as a count of its largest whole unit.
    public final String formatAge() {
        StringBuffer sb = new StringBuffer();
        // A timestamp of zero or below counts as unset.
        if (timestamp <= 0) {
            return Texts.unsetTimeText;
        }
        // Here timestamp is read as milliseconds and compared in whole seconds against 30 days, 7
        // days, 1 day, 1 hour and 1 minute, largest first. Integer division truncates, so
        // 90,000,000 ms is 90,000 s and prints 1 with the day unit.
        if ((timestamp / 1000) >= 2592000) {
            sb.append(timestamp / 1000 / 2592000).append(" ").append(Texts.monthUnit);
            return sb.toString();
        }
        if ((timestamp / 1000) >= 604800) {
            sb.append(timestamp / 1000 / 604800).append(" ").append(Texts.weekUnit);
            return sb.toString();
        }
        if ((timestamp / 1000) >= 86400) {
            sb.append(timestamp / 1000 / 86400).append(" ").append(Texts.dayUnit);
            return sb.toString();
        }
        if ((timestamp / 1000) >= 3600) {
            sb.append(timestamp / 1000 / 3600).append(" ").append(Texts.hourUnit);
            return sb.toString();
        }
        if ((timestamp / 1000) >= 60) {
            sb.append(timestamp / 1000 / 60).append(" ").append(Texts.minuteUnit);
            return sb.toString();
        }
        // Below 60 seconds no branch matches, so no count or unit is added.
        sb.append("");
        return sb.toString();
    }

    public final String formatDateTime() {
        StringBuffer sb = new StringBuffer();
        if (timestamp <= 0) {
            return Texts.unsetTimeText;
        }
        // Here timestamp is taken as milliseconds since the epoch and broken into calendar fields
        // in the zone that SD.d returns.
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone(SD.d("")));
        cal.setTime(new Date(timestamp));
        // Calendar.MONTH counts from zero, hence the added 1.
        sb.append(cal.get(Calendar.DAY_OF_MONTH)).append("").append(cal.get(Calendar.MONTH) + 1).append("").append(cal.get(Calendar.YEAR))
          .append(" ").append(cal.get(Calendar.HOUR_OF_DAY)).append("").append(cal.get(Calendar.MINUTE)).append("");
        return sb.toString();
    }
}
