/*
 * Draws a label on a Playfield, either as text only (flags == -1) or beside an icon looked up by
 * the ready3 id, and in mode 1 appends the whole seconds left until deadline. Icons are shared
 * through Icons.cache, so one failed load is retried for every overlay with the same id.
 * markExpired sets offset once a mode 1 deadline has passed.
 */
package util;

public final class CountdownOverlay {
   long deadline;
   public String prefix;
   public boolean offset;
   public short ready3;
   public short flags;

   public CountdownOverlay(short ready3, short f, long startedAt, String prefix, byte paused) {
      // With startedAt = 30 the deadline lands 30 seconds after construction; the line below
      // replaces this in mode 0.
      this.deadline = System.currentTimeMillis() + startedAt * 1000L;
      this.prefix = prefix;
      this.ready3 = ready3;
      this.flags = f;
      this.paused = paused;
      // in mode 0 the given value is used as the deadline itself
      if (this.paused == 0) {
         this.deadline = startedAt;
      }
   }

   public final void draw(Playfield g, int x, int y) {
      // Text-only path; each string is drawn twice, a shadow one pixel down and right, then the
      // regular font on top.
      if (this.flags == -1) {
         if (this.paused == 1) {
            int remaining;
            // Nothing is drawn once no whole second remains.
            if ((remaining = (int)((this.deadline - System.currentTimeMillis()) / 1000L)) > 0) {
               Fonts.shadow.drawText(g, this.prefix + StringDecoder.decode("") + formatTime(remaining), x - 5, y + 1, 1);
               Fonts.regular.drawText(g, this.prefix + StringDecoder.decode("") + formatTime(remaining), x - 4, y, 1);
               return;
            }
         } else {
            Fonts.shadow.drawText(g, this.prefix, x + 1, y + 1, 1);
            Fonts.regular.drawText(g, this.prefix, x, y, 1);
         }
      } else {
         IconEntry entry;
         if ((entry = (IconEntry)Icons.cache.get(String.valueOf(this.ready3))) == null) {
            entry = new IconEntry();
            // The entry is cached before loading, so a failed load is remembered and only retried
            // by the timed branch below.
            Icons.cache.put(String.valueOf(this.ready3), entry);
            entry.value = ImageFactory.create(ResourceStore.get(String.valueOf(this.ready3)));
            if (entry.value == null) {
               entry.loadedAt = System.currentTimeMillis();
               LoadedImage.load().fetch(this.ready3);
            }
         } else if (entry.value == null && System.currentTimeMillis() - entry.loadedAt > 60000L) {
            // request a still missing icon again at most once a minute
            entry.loadedAt = System.currentTimeMillis();
            LoadedImage.load().fetch(this.ready3);
         }

         if (entry != null && entry.value != null) {
            if (this.paused == 0) {
               int textWidth = Fonts.shadow.measure(this.prefix + StringDecoder.decode(""));
               // The image is placed two image widths left of the text width and the text follows
               // one width later: textWidth 40 and image width 10 put the image at x - 60 and the
               // text at x - 50.
               g.drawImage(entry.value, x - textWidth - (entry.value.getWidth() << 1), y + Playfield.height(entry.value) / 4, 0);
               Fonts.shadow.drawText(g, this.prefix, x - textWidth - (entry.value.getWidth() << 1) + 1 + Playfield.width(entry.value), y + 1 + Playfield.height(entry.value) / 4, 0);
               Fonts.regular.drawText(g, this.prefix, x - textWidth - (entry.value.getWidth() << 1) + Playfield.width(entry.value), y + Playfield.height(entry.value) / 4, 0);
               return;
            }

            if (this.paused == 1) {
               int remaining = (int)((this.deadline - System.currentTimeMillis()) / 1000L);
               int textWidth = Fonts.shadow.measure(formatTime(remaining) + "");
               g.drawImage(entry.value, x - textWidth - (entry.value.getWidth() << 1), y + Playfield.height(entry.value) / 4, 0);
               Fonts.shadow.drawText(g, StringDecoder.decode("") + formatTime(remaining), x - textWidth - (entry.value.getWidth() << 1) + 1 + Playfield.width(entry.value), y + 1 + Playfield.height(entry.value) / 4, 0);
               Fonts.regular.drawText(g, StringDecoder.decode("") + formatTime(remaining), x - textWidth - (entry.value.getWidth() << 1) + Playfield.width(entry.value), y + Playfield.height(entry.value) / 4, 0);
            }
         }
      }

   }

   // formats a number of seconds, showing only the two largest units
   private static String formatTime(int duration) {
      // For 3725 seconds this gives 5 seconds, 2 minutes and 1 hour, so hours and minutes are
      // returned.
      int seconds = duration % 60;
      int minutes = (duration /= 60) % 60;
      if ((duration /= 60) > 0) {
         return duration + "" + minutes;
      } else if (minutes > 0) {
         return minutes + "" + seconds;
      } else {
         return seconds < 0 ? "" + seconds : seconds + "";
      }
   }

   /**
    * Mode 1 counts down; in mode 0 the icon path shows the prefix, and the text-only path shows it
    * for any value other than 1.
    */
   private byte paused;

   public final void markExpired() {
      // Nothing here clears offset, so once set it stays set.
      if (this.paused == 1 && System.currentTimeMillis() - this.deadline >= 0L) {
         this.offset = true;
      }

   }
}
