package app.ui;

import java.io.IOException;
import java.io.InputStream;

public final class InvertingInputStream extends InputStream {
    private final InputStream in;

    public InvertingInputStream(InputStream in) {
        this.in = in;
    }

    // Returns each byte of the wrapped stream with all bits flipped; an error of the wrapped stream passes on
    public final int read() throws IOException {
        // A -1 from the wrapped stream passes through unchanged, so end of stream stays distinct
        // from flipped data.
        int read;
        // Masking keeps the result in 0 to 255, so 0x00 reads as 255.
        return (read = this.in.read()) == -1 ? -1 : ~read & 255;
    }
}
