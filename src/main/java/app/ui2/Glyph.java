/*
 * Holds the state of one element tied to a SpriteDef owner, including a list of GlyphEntry items
 * with amounts in label. The type tests classify the element by its own type or by its owner's
 * type, and isPersistent combines several of them. copy builds a new instance with fresh entries,
 * and shiftedCopy uses it to move a copy to a new start level while scaling entry amounts by item
 * type. startTime is read as a point in time by formatAge and as a millisecond span by
 * formatDuration.
 */
package app.ui2;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.Image;

public final class Glyph {
	public int id;
	public SpriteDef owner;
	/**
	 * Holds GlyphEntry elements, each pairing a shared item with an amount; every scan below casts
	 * elements to GlyphEntry.
	 */
	public label label;
	public int index;
	private int flags;
	public int width;
	public int height;
	public long startTime;
	public boolean paused;
	public int baseline;
	public int start;
	public int ascent;
	public int descent;
	public int kind;
	private int depth;
	public int scale;
	public int type;
	public boolean visible;
	public Mask mask;
	public int code;
	public Image iconImage;
	public boolean dirty = false;
	public long deadline = 0;
	public long lastActionTime = 0;
	public boolean active = false;
	public boolean selected = false;
	public int pageCount = 0;
	public long savedState = 0;

	public final boolean isVisibleType() {
		return this.owner.type == 1;
	}

	/**
	 * Owners whose type is 29 to 33 keep their startTime.
	 */
	public final void resetStartTime() {
		if (!this.isSpecial()) {
			this.startTime = 0;
		}
	}

	public final boolean hasMarker() {
		if (this.label != null) {
			for (int i = 0; i < this.label.size(); ++i) {
				if (((GlyphEntry) this.label.elementAt(i)).item.type == 155) {
					return true;
				}
			}
		}

		return false;
	}

	public final boolean isSeparator() {
		return this.type == 7 || this.type == 9;
	}

	public final boolean isLink() {
		return this.owner.type == 34;
	}

	/**
	 * Returns a paused copy moved to start level, with each entry amount shifted by the level
	 * difference times a factor set by its item type. For example, start 2 and level 5 give delta
	 * 3, so a type 6 entry gains 45, a type 21 entry gains 450, and a type 16 entry gains 9. A
	 * lower level gives a negative delta and reduces amounts. Item types not listed keep their
	 * amount.
	 */
	public final Glyph shiftedCopy(int level) {
		Glyph result;
		(result = this.copy()).paused = true;
		int delta;
		// When the difference is zero, the copy keeps its start and amounts, but it is still
		// marked paused.
		if ((delta = level - result.start) == 0) {
			return result;
		} else {
			result.start = level;
			if (result.label != null) {
				for (int i = 0; i < result.label.size(); ++i) {
					GlyphEntry entry;
					// each entry's amount grows with the level difference, scaled by its item type
					if ((entry = (GlyphEntry) result.label.elementAt(i)).item.type != 6 && entry.item.type != 7) {
						if (entry.item.type != 8 && entry.item.type != 9 && entry.item.type != 19) {
							if (entry.item.type != 10 && entry.item.type != 11 && entry.item.type != 12 && entry.item.type != 13 && entry.item.type != 14 && entry.item.type != 15 && entry.item.type != 17 && entry.item.type != 18 && entry.item.type != 20) {
								if (entry.item.type == 21 || entry.item.type == 22 || entry.item.type == 23 || entry.item.type == 24 || entry.item.type == 25 || entry.item.type == 26) {
									entry.amount += delta * 150;
								} else if (entry.item.type == 16) {
									entry.amount += delta * 3;
								}
							} else {
								entry.amount += delta * 5;
							}
						} else {
							entry.amount += delta * 10;
						}
					} else {
						entry.amount += delta * 15;
					}
				}
			}

			return result;
		}
	}

	public final boolean isFlagged() {
		return this.type == 32;
	}

	/**
	 * Maps the owner's level to a cap on start: 1 to 19 gives 4, 20 to 39 gives 8, 40 to 49 gives
	 * 12, and 50 to 59 gives 14. Any other level, including 0, negatives and 60 or more, gives 16,
	 * so level 45 yields 12.
	 */
	public final int startLimit() {
		if (this.owner.level >= 1 && this.owner.level < 20) {
			return 4;
		}
		if (this.owner.level >= 20 && this.owner.level < 40) {
			return 8;
		}
		if (this.owner.level >= 40 && this.owner.level < 50) {
			return 12;
		}
		return this.owner.level >= 50 && this.owner.level < 60 ? 14 : 16;
	}

	public final boolean containsType(int itemType) {
		if (this.label != null) {
			for (int i = 0; i < this.label.size(); ++i) {
				GlyphEntry entry;
				if ((entry = (GlyphEntry) this.label.elementAt(i)) != null && entry.item.type == itemType) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * True for owners of type 29 to 33, or for an element whose own type is 14, 15, 32 or 34.
	 */
	public final boolean isPersistent() {
		if (this.isSpecial()) {
			return true;
		}
		return this.isFourteen() || this.isBreak() || this.isFlagged() || this.hasLinkType();
	}

	public final boolean reachedStartLimit() {
		return this.startLimit() == this.start;
	}

	public final boolean hasLinkType() {
		return this.type == 34;
	}

	public final boolean hasEvenOwnerType() {
		return this.owner.type == 0 || this.owner.type == 2 || this.owner.type == 4 || this.owner.type == 6 || this.owner.type == 8;
	}

	/**
	 * Unlike the other scans, this one matches on the item's category rather than its type, and it
	 * skips null entries.
	 */
	public final int countChildrenOfType(int category) {
		int count = 0;
		if (this.label != null) {
			for (int i = 0; i < this.label.size(); ++i) {
				GlyphEntry entry;
				if ((entry = (GlyphEntry) this.label.elementAt(i)) != null && entry.item.category == category) {
					++count;
				}
			}
		}

		return count;
	}

	/**
	 * Returns the amount of the first entry whose item type is 85, not that entry's position in
	 * label.
	 */
	public final int findMarkerIndex() {
		if (this.label != null) {
			for (int i = 0; i < this.label.size(); ++i) {
				GlyphEntry entry;
				if ((entry = (GlyphEntry) this.label.elementAt(i)) != null && entry.item.type == 85) {
					return entry.amount;
				}
			}
		}

		return -1;
	}

	public final boolean isSpacer() {
		return this.owner.type == 3 || this.owner.type == 5 || this.owner.type == 7 || this.owner.type == 9;
	}

	public final boolean isPadding() {
		return this.type == 5 || this.type == 3 || this.type == 4 || this.type == 39;
	}

	public final boolean isBreak() {
		return this.type == 15;
	}

	/**
	 * The copy shares owner and each entry's item, but it gets new GlyphEntry objects, so changing
	 * an amount on the copy leaves the source untouched. id, mask, code, iconImage and the fields
	 * from dirty onward are not copied and keep their defaults.
	 */
	public final Glyph copy() {
		Glyph result;
		(result = new Glyph()).owner = this.owner;
		if (this.label != null) {
			result.label = new label();

			for (int i = 0; i < this.label.size(); ++i) {
				GlyphEntry entry;
				(entry = new GlyphEntry()).item = ((GlyphEntry) this.label.elementAt(i)).item;
				entry.amount = ((GlyphEntry) this.label.elementAt(i)).amount;
				result.label.addElement(entry);
			}
		}

		result.index = this.index;
		result.flags = this.flags;
		result.width = this.width;
		result.height = this.height;
		result.startTime = this.startTime;
		result.paused = this.paused;
		result.baseline = this.baseline;
		result.start = this.start;
		result.ascent = this.ascent;
		result.descent = this.descent;
		result.kind = this.kind;
		result.depth = this.depth;
		result.scale = this.scale;
		result.type = this.type;
		result.visible = this.visible;
		return result;
	}

	public final String formatAge() {
		if (this.startTime <= 0) {
			return Texts.noTime;
		} else {
			Calendar calendar = Calendar.getInstance();
			String zone = StringDecoder.decode("");
			calendar.setTimeZone(TimeZone.getTimeZone(zone));
			// startTime is read here as epoch milliseconds. The Calendar fields used are hour of
			// day, minute, day of month, month and year.
			calendar.setTime(new Date(this.startTime));
			String hour = calendar.get(11) + "";
			String minute = calendar.get(12) + "";
			String day = calendar.get(5) + "";
			// Calendar months are zero-based, so one is added.
			return day + "" + (calendar.get(2) + 1) + "" + calendar.get(1) + " " + hour + "" + minute + "";
		}
	}

	/**
	 * Treats startTime as a span in milliseconds and reports it in the largest unit that fits,
	 * using 30-day months and truncating division. For example, 90,000,000 ms is 90,000 s, which
	 * reaches the 86,400 threshold and gives 1 day.
	 */
	public final String formatDuration() {
		if (this.startTime <= 0) {
			return Texts.noTime;
		} else if (this.startTime / 1000 >= 2592000) {
			return this.startTime / 1000 / 2592000 + " " + Texts.unitMonths;
		} else if (this.startTime / 1000 >= 604800) {
			return this.startTime / 1000 / 604800 + " " + Texts.unitWeeks;
		} else if (this.startTime / 1000 >= 86400) {
			return this.startTime / 1000 / 86400 + " " + Texts.unitDays;
		} else if (this.startTime / 1000 >= 3600) {
			return this.startTime / 1000 / 3600 + " " + Texts.unitHours;
		} else {
			// Spans under 60 seconds give an empty string.
			return this.startTime / 1000 >= 60 ? this.startTime / 1000 / 60 + " " + Texts.unitMinutes : "";
		}
	}

	public final boolean isSpecial() {
		return 29 <= this.owner.type && this.owner.type <= 33;
	}

	public final boolean isMarkerKind() {
		return this.type == 20 || this.type == 21 || this.type == 22 || this.type == 23 || this.type == 24 || this.type == 25 || this.type == 26 || this.type == 27 || this.type == 28 || this.type == 29 || this.type == 16 || this.type == 17 || this.type == 18 || this.type == 19 || this.type == 2 || this.type == 6 || this.type == 8 || this.type == 34;
	}

	public final boolean isFourteen() {
		return this.type == 14;
	}

	public final boolean hasValidRange() {
		return this.owner.type >= 0 && this.owner.type <= 15;
	}
}
