/*
 * Draws a shadowed text label on a Graphics context, optionally with a cached icon and a countdown
 * of remaining time. The byte mode given to the constructor picks the content: mode 1 counts down
 * to a deadline set at construction, while other modes show the plain label. A busy value of -1
 * selects the text-only path; otherwise the icon for label is taken from ImageCache.cache, loaded
 * from Storage or requested from SessionHandler. checkDone is polled separately to latch
 * frameDelays once a mode-1 deadline passes.
 */
package app.ui;

import javax.microedition.lcdui.Graphics;

public final class CountdownOverlay {
    /**
     * Absolute deadline in milliseconds for mode 1; in mode 0 it keeps the raw constructor value j
     * instead.
     */
    long Playfield;
    public String FrameDecoder;
    /**
     * Set only by checkDone, and no shown code clears it.
     */
    public boolean frameDelays;
    /**
     * Icon id; its decimal string is the key for both ImageCache.cache and Storage.
     */
    public short label;
    /**
     * A value of -1 selects the text-only branch of paint.
     */
    public short busy;
    private byte TokenWriter;

    public CountdownOverlay(short i, short i2, long j, String str, byte b) {
        // j is in seconds, so j=90 puts the deadline 90000 ms from now.
        this.Playfield = System.currentTimeMillis() + (j * 1000);
        this.FrameDecoder = str;
        this.label = i;
        this.busy = i2;
        this.TokenWriter = b;
        if (this.TokenWriter == 0) {
            this.Playfield = j;
        }
    }

    public final void paint(Graphics wrapper, int i, int i2) {
        if (this.busy == -1) {
            if (this.TokenWriter != 1) {
                // The shadow copy is drawn one pixel right and down before the fontSet02 text goes
                // on top.
                Fonts.fontSet03.drawText(wrapper, this.FrameDecoder, i + 1, i2 + 1, 1);
                Fonts.fontSet02.drawText(wrapper, this.FrameDecoder, i, i2, 1);
                return;
            }
            // Integer division truncates, so 1999 ms left shows as 1; at zero or below nothing is
            // drawn.
            int currentTimeMillis = (int) ((this.Playfield - System.currentTimeMillis()) / 1000);
            if (currentTimeMillis > 0) {
                Fonts.fontSet03.drawText(wrapper, new StringBuffer().append(this.FrameDecoder).append(StringDecoder.decode("")).append(formatTime(currentTimeMillis)).toString(), i - 5, i2 + 1, 1);
                Fonts.fontSet02.drawText(wrapper, new StringBuffer().append(this.FrameDecoder).append(StringDecoder.decode("")).append(formatTime(currentTimeMillis)).toString(), i - 4, i2, 1);
                return;
            }
        } else {
            CachedIcon loadedImage = (CachedIcon) ImageCache.cache.get(String.valueOf((int) this.label));
            if (loadedImage == null) {
                loadedImage = new CachedIcon();
                // The entry is cached before decoding, so a failed load leaves a null-icon entry
                // that the branch below retries once a minute instead of rereading Storage every
                // frame.
                ImageCache.cache.put(String.valueOf((int) this.label), loadedImage);
                loadedImage.icon = ImageDecoder.decode(Storage.read(String.valueOf((int) this.label)));
                if (loadedImage.icon == null) {
                    loadedImage.loadedAt = System.currentTimeMillis();
                    SessionHandler.getInstance().requestIcon(this.label);
                }
            } else if (loadedImage.icon == null && System.currentTimeMillis() - loadedImage.loadedAt > 60000) {
                // retry a missing image at most once a minute
                loadedImage.loadedAt = System.currentTimeMillis();
                SessionHandler.getInstance().requestIcon(this.label);
            }
            if (loadedImage != null && loadedImage.icon != null) {
                if (this.TokenWriter == 0) {
                    int measure = Fonts.fontSet03.measureWidth(new StringBuffer().append(this.FrameDecoder).append(StringDecoder.decode("")).toString());
                    // With i=100, text width 40 and icon width 10, the icon starts at x=40 and the
                    // text at x=50, right after it.
                    wrapper.drawImage(loadedImage.icon, (i - measure) - (loadedImage.icon.getWidth() << 1), i2 + (loadedImage.icon.getHeight() / 4), 0);
                    Fonts.fontSet03.drawText(wrapper, this.FrameDecoder, ((i - measure) - (loadedImage.icon.getWidth() << 1)) + 1 + loadedImage.icon.getWidth(), i2 + 1 + (loadedImage.icon.getHeight() / 4), 0);
                    Fonts.fontSet02.drawText(wrapper, this.FrameDecoder, (i - measure) - (loadedImage.icon.getWidth() << 1) + loadedImage.icon.getWidth(), i2 + (loadedImage.icon.getHeight() / 4), 0);
                } else if (this.TokenWriter == 1) {
                    int currentTimeMillis2 = (int) ((this.Playfield - System.currentTimeMillis()) / 1000);
                    // The countdown string is measured here instead of the label, so the icon
                    // lines up with the time text.
                    int measure2 = Fonts.fontSet03.measureWidth(new StringBuffer().append(formatTime(currentTimeMillis2)).append("").toString());
                    wrapper.drawImage(loadedImage.icon, (i - measure2) - (loadedImage.icon.getWidth() << 1), i2 + (loadedImage.icon.getHeight() / 4), 0);
                    Fonts.fontSet03.drawText(wrapper, new StringBuffer().append(StringDecoder.decode("")).append(formatTime(currentTimeMillis2)).toString(), ((i - measure2) - (loadedImage.icon.getWidth() << 1)) + 1 + loadedImage.icon.getWidth(), i2 + 1 + (loadedImage.icon.getHeight() / 4), 0);
                    Fonts.fontSet02.drawText(wrapper, new StringBuffer().append(StringDecoder.decode("")).append(formatTime(currentTimeMillis2)).toString(), (i - measure2) - (loadedImage.icon.getWidth() << 1) + loadedImage.icon.getWidth(), i2 + (loadedImage.icon.getHeight() / 4), 0);
                }
            }
        }
    }

    private static String formatTime(int i) {
        // Splits seconds into parts; 3725 gives 5 s, 2 min and 1 h, and the hours branch then
        // drops the seconds.
        int i2 = i % 60;
        int i3 = (i / 60) % 60;
        int i4 = (i / 60) / 60;
        if (i4 > 0) {
            return new StringBuffer().append(i4).append("").append(i3).toString();
        }
        // Java's remainder keeps the sign, so a passed deadline such as -5 gives negative seconds
        // and takes the middle branch.
        return i3 > 0 ? new StringBuffer().append(i3).append("").append(i2).toString() : i2 < 0 ? new StringBuffer().append("").append(i2).toString() : String.valueOf(i2);
    }

    public final void checkDone() {
        // The test is >= 0, so the latch fires at the deadline millisecond itself.
        if (this.TokenWriter == 1 && System.currentTimeMillis() - this.Playfield >= 0) {
            this.frameDelays = true;
        }
    }
}
