package app.ui;

import java.io.InputStream;

public final class InvertingInputStream extends InputStream {
    private final InputStream in;

    public InvertingInputStream(InputStream in) {
        this.in = in;
    }

    // Returns each byte of the wrapped stream with all bits flipped; any error reads as end of stream
    public final int read() {
        // A -1 from the wrapped stream passes through unchanged, so end of stream stays distinct
        // from flipped data.
        try {
            int read;
            // Masking keeps the result in 0 to 255, so 0x00 reads as 255.
            return (read = this.in.read()) == -1 ? -1 : ~read & 255;
        } catch (Exception e) {
            return -1;
        }
    }
}
