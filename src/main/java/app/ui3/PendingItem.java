/*
 * Holds a text with a decoder and an integer label; the one-argument constructor uses
 * FrameDecoder.DEFAULT and label 20.
 */
package app.ui3;

public final class PendingItem {
    public String text;
    FrameDecoder decoder;
    public int label;

    public PendingItem(String text) {
        decoder = FrameDecoder.DEFAULT;
        this.text = text;
        label = 20;
    }

    public PendingItem(String text, FrameDecoder decoder, int label) {
        this.decoder = decoder;
        this.text = text;
        this.label = label;
    }
}
