/*
 * Tracks a vertical frame offset, anchorY, for one of six sprite sheets chosen by the closed code,
 * and paints the current frame. step advances anchorY, and draw turns it into a source row by
 * multiplying it by the frame height. Codes outside 0 to 5 neither advance nor paint.
 */
package ui;

public final class Playfield {
        private int length;
        private int count;
        public int anchorY = 0;
        private int closed;
        private int paused = 0;

        public Playfield(int length,
                         int count, int closed) {
            this.length = length;
            this.count = count;
            this.closed = closed;

        }

        // Type 0 advances a frame every call; types 1 to 5 advance every second call.
        public final void step() {
            if (this.closed == 1)
            {
                this.paused += 1;

                // paused starts at 0, so over four calls anchorY reads 0, 1, 1, 2.
                if (this.paused % 2 == 0) anchorY += 1;
            }

            else if (this.closed ==0)
            {
                anchorY+=1;
            }
             else if (this.closed ==2 || this.closed == 3 || this.closed == 4 || this.closed ==5)
             {
                this.paused += 1;

                if (this.paused % 2 == 0) anchorY += 1;
             }
        }

        public final void draw(RegionPainter painter)
         {
             if (this.closed == 0)
              {
                   // Source row is anchorY times the 3-pixel frame height, so anchorY 5 reads from
                   // row 15.
                   painter.paint(Sprites.SHEET_3X3, 0, anchorY*3, 3, 3, 0, this.length, this.count,0);
              }

             else if (this.closed== 1)
              {
                  painter.paint(Sprites.SHEET_20X20, 0, anchorY*20, 20, 20, 0, this.length, this.count,33);
              }

            else if (this.closed== 2)
            {
                // Types 2 to 5 add 20 to length and 4 to count before painting.
                painter.paint(Sprites.SHEET_14X15, 0, anchorY*15, 14, 15, 0, this.length+20, this.count+4,20);
            }

            else if (this.closed== 3)
            {
                // Shifting left by 3 multiplies by 8, the frame height.
                painter.paint(Sprites.SHEET_8X8, 0, anchorY<<3, 8, 8, 0, this.length+20, this.count+4,20);
            }

            else if (this.closed== 4)
            {
                painter.paint(Sprites.SHEET_8X8_ALT, 0, anchorY<<3, 8, 8, 0, this.length+20, this.count+4,20);
            }
             else if (this.closed== 5)
            {
                painter.paint(Sprites.SHEET_14X14, 0, anchorY*14, 14, 14, 0, this.length+20, this.count+4,20);
            }

         }
    }
