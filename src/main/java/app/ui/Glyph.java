/*
 * Holds one laid-out glyph: a shared SpriteDef, an optional list of GlyphPart children and many
 * public layout and time fields. Most predicates test either the glyph's own kind or its sprite's
 * kind against fixed code sets, and isRetained combines several of them. duplicate builds a
 * separate child list, and withStart builds on duplicate so the original's child offsets stay
 * unchanged. The timestamp field feeds describeAge and formatElapsed, and resetTimestamp clears it
 * for every glyph except wide ones.
 */
package app.ui;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.microedition.lcdui.Image;

public final class Glyph {
   public boolean loaded = false;
   public SpriteDef sprite;
   /**
    * Each element is cast to GlyphPart by every loop here, so nothing else may be added; null
    * elements are skipped by the counting and search methods but not by withStart, hasMarker or
    * duplicate.
    */
   public IntVector children;
   public int id;
   public SpriteDefRegistry playfield;
   public int lineNo;
   public int indent;
   public long startMillis = 0L;
   public long endMillis = 0L;
   public boolean ready = false;
   public boolean busy = false;
   public boolean flagged;
   public int depth;
   public int kind;
   public int rank;
   public int weight;
   public int score;
   public int extent;
   public boolean selected;
   public int phase;
   public Image icon;
   public int state = 0;
   public long deadline = 0L;
   public long timestamp;
   public int order;
   /**
    * Among the shown methods, mark and cursor are only read and written by duplicate.
    */
   private int mark;
   private int cursor;
   public int start;

   public final boolean isNewline() {
      return this.kind == 14;
   }

   public final void resetTimestamp() {
      // Wide sprites (kind 29 to 33) keep their timestamp; any other glyph drops to 0, which makes
      // describeAge and formatElapsed return the never label.
      if (!this.isWide()) {
         this.timestamp = 0L;
      }

   }

   // Returns a flagged copy moved to the given start; child offsets shift by an amount that depends on their tag.
   public final Glyph withStart(int newStart) {
      Glyph copy;
      (copy = this.duplicate()).flagged = true;
      int delta;
      if ((delta = newStart - copy.start) == 0) {
         return copy;
      } else {
         copy.start = newStart;
         if (copy.children != null) {
            for (int i = 0; i < copy.children.size(); ++i) {
               GlyphPart part;
               // Each child's offset moves by delta times a factor chosen by its sprite tag: 6 or
               // 7 gives 15; 8, 9 or 19 gives 10; 10 to 15, 17, 18 or 20 gives 5; 21 to 26 gives
               // 150; 16 gives 3; any other tag keeps its offset. For example, moving start from
               // 10 to 12 gives delta 2, so a tag-21 child's start grows by 300 and a tag-6
               // child's start grows by 30.
               if ((part = (GlyphPart)copy.children.elementAt(i)).sprite.tag != 6 && part.sprite.tag != 7) {
                  if (part.sprite.tag != 8 && part.sprite.tag != 9 && part.sprite.tag != 19) {
                     if (part.sprite.tag != 10 && part.sprite.tag != 11 && part.sprite.tag != 12 && part.sprite.tag != 13 && part.sprite.tag != 14 && part.sprite.tag != 15 && part.sprite.tag != 17 && part.sprite.tag != 18 && part.sprite.tag != 20) {
                        if (part.sprite.tag != 21 && part.sprite.tag != 22 && part.sprite.tag != 23 && part.sprite.tag != 24 && part.sprite.tag != 25 && part.sprite.tag != 26) {
                           if (part.sprite.tag == 16) {
                              part.start += delta * 3;
                           }
                        } else {
                           part.start += delta * 150;
                        }
                     } else {
                        part.start += delta * 5;
                     }
                  } else {
                     part.start += delta * 10;
                  }
               } else {
                  part.start += delta * 15;
               }
            }
         }

         return copy;
      }
   }

   public final boolean isSpace() {
      return this.kind == 32;
   }

   public final boolean isPair() {
      return this.sprite.kind == 3 || this.sprite.kind == 5 || this.sprite.kind == 7 || this.sprite.kind == 9;
   }

   public final boolean matchesSizeClass() {
      // For example, a sprite on layer 25 falls in class 8, so this is true only when start is 8.
      return this.sizeClass() == this.start;
   }

   public final boolean isEscape() {
      return this.sprite.kind == 34;
   }

   public final boolean hasMarker() {
      if (this.children != null) {
         for (int i = 0; i < this.children.size(); ++i) {
            // Tag 155 is the marker; hasChildOf(155) gives the same answer.
            if (((GlyphPart)this.children.elementAt(i)).sprite.tag == 155) {
               return true;
            }
         }
      }

      return false;
   }

   public final int countChildOf(int childId) {
      int count = 0;
      if (this.children != null) {
         for (int i = 0; i < this.children.size(); ++i) {
            GlyphPart part;
            // The match uses the child sprite's id, not its tag as hasChildOf does.
            if ((part = (GlyphPart)this.children.elementAt(i)) != null && part.sprite.id == childId) {
               ++count;
            }
         }
      }

      return count;
   }

   public final boolean isMinorKind() {
      return this.kind == 5 || this.kind == 3 || this.kind == 4 || this.kind == 39;
   }

   public final boolean isBreak() {
      return this.kind == 15;
   }

   public final boolean isRangeSet() {
      return this.kind == 20 || this.kind == 21 || this.kind == 22 || this.kind == 23 || this.kind == 24 || this.kind == 25 || this.kind == 26 || this.kind == 27 || this.kind == 28 || this.kind == 29 || this.kind == 16 || this.kind == 17 || this.kind == 18 || this.kind == 19 || this.kind == 2 || this.kind == 6 || this.kind == 8 || this.kind == 34;
   }

   public final int findTagIndex() {
      if (this.children != null) {
         for (int i = 0; i < this.children.size(); ++i) {
            GlyphPart part;
            // Returns the start offset of the first child tagged 85, or -1 when there is none or
            // no child list.
            if ((part = (GlyphPart)this.children.elementAt(i)) != null && part.sprite.tag == 85) {
               return part.start;
            }
         }
      }

      return -1;
   }

   public final boolean isWide() {
      return 29 <= this.sprite.kind && this.sprite.kind <= 33;
   }

   public final int sizeClass() {
      // Layers map to buckets: 1 to 19 gives 4, 20 to 39 gives 8, 40 to 49 gives 12, 50 to 59
      // gives 14; everything else, including 0, negative layers and 60 and above, gives 16.
      if (this.sprite.layer >= 1 && this.sprite.layer < 20) {
         return 4;
      } else if (this.sprite.layer >= 20 && this.sprite.layer < 40) {
         return 8;
      } else if (this.sprite.layer >= 40 && this.sprite.layer < 50) {
         return 12;
      } else {
         return this.sprite.layer >= 50 && this.sprite.layer < 60 ? 14 : 16;
      }
   }

   public final boolean isRetained() {
      boolean retained;
      if (this.isRangeSet()) {
         retained = true;
      } else if (this.isNewline()) {
         retained = true;
      } else if (this.isBreak()) {
         retained = true;
      } else if (this.isSpace()) {
         retained = true;
      } else {
         retained = this.isBreak2();
      }

      return retained;
   }

   public final boolean isBreak2() {
      return this.kind == 34;
   }

   public final Glyph duplicate() {
      Glyph copy;
      (copy = new Glyph()).sprite = this.sprite;
      if (this.children != null) {
         copy.children = new IntVector();

         for(int i = 0; i < this.children.size(); ++i) {
            GlyphPart part;
            (part = new GlyphPart()).sprite = ((GlyphPart)this.children.elementAt(i)).sprite;
            part.start = ((GlyphPart)this.children.elementAt(i)).start;
            copy.children.addElement(part);
         }
      }

      // Fields not listed here (loaded, id, playfield, startMillis, endMillis, ready, busy, phase,
      // icon, state, deadline) keep their defaults on the copy.
      copy.lineNo = this.lineNo;
      copy.indent = this.indent;
      copy.flagged = this.flagged;
      copy.depth = this.depth;
      copy.kind = this.kind;
      copy.rank = this.rank;
      copy.weight = this.weight;
      copy.score = this.score;
      copy.extent = this.extent;
      copy.selected = this.selected;
      copy.timestamp = this.timestamp;
      copy.cursor = this.cursor;
      copy.order = this.order;
      copy.mark = this.mark;
      copy.start = this.start;
      return copy;
   }

   public final boolean isTagged() {
      return this.sprite.kind >= 0 && this.sprite.kind <= 15;
   }

   public final boolean isSpecial() {
      return this.kind == 7 || this.kind == 9;
   }

   public final boolean hasChildOf(int childTag) {
      if (this.children != null) {
         for (int i = 0; i < this.children.size(); ++i) {
            GlyphPart part;
            if ((part = (GlyphPart)this.children.elementAt(i)) != null && part.sprite.tag == childTag) {
               return true;
            }
         }
      }

      return false;
   }

   public final boolean isSingle() {
      return this.sprite.kind == 1;
   }

   public final boolean isQuoted() {
      return this.sprite.kind == 0 || this.sprite.kind == 2 || this.sprite.kind == 4 || this.sprite.kind == 6 || this.sprite.kind == 8;
   }

   public final String describeAge() {
      // Age is measured in whole seconds against fixed spans: 30-day months, 7-day weeks, then
      // days, hours and minutes, with each count truncated. For example, 90,000,000 ms is 90,000
      // s, which is at least 86,400, so the result is "1 " plus the day label. Under one minute,
      // or with a timestamp in the future, the result is an empty string.
      long age = System.currentTimeMillis() - this.timestamp;
      if (this.timestamp <= 0L) {
         return Texts.neverLabel;
      } else if (age / 1000L >= 2592000L) {
         return age / 1000L / 2592000L + " " + Texts.monthLabel;
      } else if (age / 1000L >= 604800L) {
         return age / 1000L / 604800L + " " + Texts.weekLabel;
      } else if (age / 1000L >= 86400L) {
         return age / 1000L / 86400L + " " + Texts.dayLabel;
      } else if (age / 1000L >= 3600L) {
         return age / 1000L / 3600L + " " + Texts.hourLabel;
      } else {
         return age / 1000L >= 60L ? age / 1000L / 60L + " " + Texts.minuteLabel : "";
      }
   }

   public final String formatElapsed() {
      if (this.timestamp <= 0L) {
         return Texts.neverLabel;
      } else {
         Calendar calendar;
         (calendar = Calendar.getInstance()).setTimeZone(TimeZone.getTimeZone(StringDecoder.decode("")));
         calendar.setTime(new Date(this.timestamp));
         // Field 11 is HOUR_OF_DAY (0 to 23), 12 is MINUTE and 5 is DAY_OF_MONTH.
         int hour = calendar.get(11);
         int minute = calendar.get(12);
         int day = calendar.get(5);
         // MONTH (field 2) counts from 0, so adding 1 gives 1 to 12; field 1 is YEAR.
         int month = calendar.get(2) + 1;
         int year = calendar.get(1);
         return day + "" + month + "" + year + " " + hour + "" + minute + "";
      }
   }
}
