/*
 * Wraps another input stream and returns each byte bitwise inverted, reporting both end of stream
 * and any read failure as -1.
 */
package app.ui3;

import java.io.InputStream;

public final class InvertingInputStream extends InputStream {
    private final InputStream stream;

    public InvertingInputStream(InputStream stream) {
        this.stream = stream;
    }

    @Override
    public final int read() {
        try {
            int read = stream.read();
            // Only the low eight bits of the complement are kept, so a byte 0x0F becomes 0xF0
            // while -1 passes through unchanged.
            return read == -1 ? -1 : (~read & 255);
        } catch (Exception e) {
            return -1;
        }
    }
}
