/*
 * Draws numbered sprite frames in one of two ways. Some frames are cut as a rectangle out of one
 * of several sheet images, using a region table read from a resource. Frames the table cannot
 * serve come from a per-frame image cache. On a cache miss the bytes are decoded from ImageStore,
 * and if that yields no image, Loader is asked to fetch the frame; loadSprite later fills the
 * entry and stores the bytes. Entries record request and use times, so a stalled load is requested
 * again after a minute and evictStale drops entries idle for three minutes. The table must be read
 * and the sheets loaded before any draw or isLoaded call, because both are read on every call.
 */
package f;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

public final class Playfield {

   // Each row: image index, x, y, width, height
   public static int[][] regions;
   /**
    * Sheet images indexed by column 0 of regions; set by loadImagesFromResources and nulled by
    * unloadImages and clears.
    */
   private static Image[] images;
   /**
    * Maps String.valueOf(frame) to that frame's CacheEntry; created by cinitclone in the static
    * initializer.
    */
   public static Hashtable cache;


   /**
    * Keeps only the rectangle, narrowed to short; index is not stored.
    */
   public Playfield(int index, int x, int y, int w, int h) {
      this.x = (short) x;
      this.y = (short) y;
      this.w = (short) w;
      this.h = (short) h;
   }

   /**
    * Reads the region table as a side effect; init calls this and discards the instance.
    */
   public Playfield() {
      readTable();
   }

   public static void cinitclone() {
      cache = new Hashtable();
   }

   public static void drawSprite(RegionPainter painter, int frame, int x, int y, int anchor, int flip, int dummy) {
      CacheEntry entry;
      // The table serves a frame only when a row exists and each stored value is below the sheet's
      // width or height; otherwise the cache is used. For example, a row whose width equals the
      // sheet width falls through to the cache.
      if(frame >= regions.length || regions[frame][1] >= images[regions[frame][0]].getWidth() || regions[frame][3] >= images[regions[frame][0]].getWidth() || regions[frame][2] >= images[regions[frame][0]].getHeight() || regions[frame][4] >= images[regions[frame][0]].getHeight()) {
         // The entry is stored before decoding, so a failed decode leaves an image-less entry that
         // marks the load as pending, instead of requesting again on every draw.
         if((entry = (CacheEntry)cache.get(String.valueOf(frame))) == null) {
            entry = new CacheEntry();
            cache.put(String.valueOf(frame), entry);
            entry.image = Sprites.decodeImage(ImageStore.readBytes(String.valueOf(frame)));
            if(entry.image == null) {
               entry.requestedAt = System.currentTimeMillis();
               Loader.instance().requestLoad(frame);
            }
         } else if(entry.image == null && System.currentTimeMillis() - entry.requestedAt > 60000L) {
            // retry a pending load after a minute
            entry.requestedAt = System.currentTimeMillis();
            Loader.instance().requestLoad(frame);
         }

         if(entry != null) {
            if(entry.image != null) {
               // The dummy argument picks the row: a 90-pixel-high image gives rowHeight 30, so
               // dummy 2 draws source rows 60 to 89.
               if(entry.image.getHeight() > 35) {
                  // tall images hold three stacked rows
                  int width = entry.image.getWidth();
                  int rowHeight = entry.image.getHeight() / 3;
                  painter.paintRegion(entry.image, 0, dummy * rowHeight, width, rowHeight, 0, x, y, 3);
               } else {
                  painter.paintRegion(entry.image, 0, 0, entry.image.getWidth(), entry.image.getHeight(), 0, x, y, 3);
               }
            }

            // Updated even while the image is missing, so a pending entry is not evicted while it
            // is still being drawn.
            entry.usedAt = System.currentTimeMillis();
         }
      } else {
         painter.paintRegion(images[regions[frame][0]], regions[frame][1], regions[frame][2], regions[frame][3], regions[frame][4], 0, x, y, 3);
      }
   }

   public static boolean isLoaded(int frame) {
      CacheEntry entry;
      if(frame >= regions.length || regions[frame][1] >= images[regions[frame][0]].getWidth() || regions[frame][3] >= images[regions[frame][0]].getWidth() || regions[frame][2] >= images[regions[frame][0]].getHeight() || regions[frame][4] >= images[regions[frame][0]].getHeight()) {
         if((entry = (CacheEntry)cache.get(String.valueOf(frame))) == null) {
            CacheEntry newEntry = new CacheEntry();
            cache.put(String.valueOf(frame), newEntry);
            newEntry.image = Sprites.decodeImage(ImageStore.readBytes(String.valueOf(frame)));
            if(newEntry.image == null) {
               newEntry.requestedAt = System.currentTimeMillis();
               Loader.instance().requestLoad(frame);
            }

            // Reports false even when this decode succeeded; the next call finds the entry and
            // returns true.
            return false;
         }

         if(entry.image != null) {
            return true;
         }

         // Same one-minute re-request rule as in drawSprite.
         if(entry.image == null && System.currentTimeMillis() - entry.requestedAt > 60000L) {
            entry.requestedAt = System.currentTimeMillis();
            Loader.instance().requestLoad(frame);
         }
         return false;
      }

      return true;
   }

   /**
    * Same lookup as drawSprite, but transform and anchor are passed through and the whole cached
    * image is drawn with no row split.
    */
   public static void drawSpriteAt(RegionPainter painter, int frame, int x, int y, int transform, int anchor) {
      CacheEntry entry;
      if(frame >= regions.length || regions[frame][1] >= images[regions[frame][0]].getWidth() || regions[frame][3] >= images[regions[frame][0]].getWidth() || regions[frame][2] >= images[regions[frame][0]].getHeight() || regions[frame][4] >= images[regions[frame][0]].getHeight()) {
         if((entry = (CacheEntry)cache.get(String.valueOf(frame))) == null) {
            entry = new CacheEntry();
            cache.put(String.valueOf(frame), entry);
            entry.image = Sprites.decodeImage(ImageStore.readBytes(String.valueOf(frame)));
            if(entry.image == null) {
               entry.requestedAt = System.currentTimeMillis();
               Loader.instance().requestLoad(frame);
            }
         } else if(entry.image == null && System.currentTimeMillis() - entry.requestedAt > 60000L) {
            entry.requestedAt = System.currentTimeMillis();
            Loader.instance().requestLoad(frame);
         }

         if(entry != null) {
            if(entry.image != null) {
               painter.paintRegion(entry.image, 0, 0, entry.image.getWidth(), entry.image.getHeight(), transform, x, y, anchor);
            }

            entry.usedAt = System.currentTimeMillis();
         }
      } else {
         painter.paintRegion(images[regions[frame][0]], regions[frame][1], regions[frame][2], regions[frame][3], regions[frame][4], transform, x, y, anchor);
      }
   }

   /**
    * Creates the entry if none exists, for example after eviction, then stores the bytes under the
    * same key unless GameMidlet.initialized is 1.
    */
   public static void loadSprite(int frame, byte[] data) {
      CacheEntry entry;
      if((entry = (CacheEntry)cache.get(String.valueOf(frame))) == null) {
         entry = new CacheEntry();
         cache.put(String.valueOf(frame), entry);
      }

      entry.image = Sprites.decodeImage(data);
      if(GameMidlet.initialized != 1) {
         ImageStore.store(String.valueOf(frame), data);
      }

   }

   public static void unloadImages() {
      images = null;
      System.gc();
   }

   /**
    * Exceptions, such as a null cache after clears, are caught here and not passed to the caller.
    */
   public static void evictStale() {
      try {
         Enumeration keys = cache.keys();

         while(keys.hasMoreElements()) {
            String key = (String)keys.nextElement();
            CacheEntry entry = (CacheEntry)cache.get(key);
            // drop entries unused for three minutes
            if(System.currentTimeMillis() - entry.usedAt > 180000L) {
               cache.remove(key);
            }
         }
      } catch (Exception e) {
         ;
      }

   }

   public static int getBottom(int frame) {
      return regions[frame][4];
   }

   public static void init() {
      new Playfield();
   }

   public static void loadImagesFromResources() {
      images = null;
      System.gc();
      images = new Image[]{Assets.loadImage(SD.d("")), Assets.loadImage(SD.d("")), Assets.loadImage(SD.d("")), Assets.loadImage(SD.d("")), Assets.loadImage(SD.d(""))};
      Image.createRGBImage(new int[]{-2013265920}, 1, 1, true);
   }

   private static void readTable() {
      try {
         DataInputStream stream;
         // The data starts with a signed short row count, followed by nine bytes per row: an
         // unsigned-byte image index and four signed shorts.
         regions = new int[(stream = new DataInputStream(new ByteArrayInputStream(ImageStore.readBytes(SD.d(""))))).readShort()][5];

         for(int i = 0; i < regions.length; ++i) {
            regions[i][0] = stream.readUnsignedByte();
            regions[i][1] = stream.readShort();
            regions[i][2] = stream.readShort();
            regions[i][3] = stream.readShort();
            regions[i][4] = stream.readShort();
         }

      } catch (Exception e) {
         // After a read failure the table may be left partly filled, with the remaining rows all
         // zeros.
         e.printStackTrace();
      }
   }

   /**
    * Drops all shared state; cinitclone must recreate the cache before any draw or load uses it
    * again.
    */
   public static void clears() {
      regions = null;
      images = null;
      cache = null;
   }

   /**
    * Rectangle set by the five-argument constructor; none of the static drawing code reads it.
    */
   public short x;
   public short y;
   public short w;
   public short h;
   static {
      Static.regClass(74);
      // Makes sure the cache exists as soon as the class is initialized.
      cinitclone();
   }
}
