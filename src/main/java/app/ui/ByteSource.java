package app.ui;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * A packet's payload, read as a data stream.
 */
public class ByteSource {
    private final byte[] payload;

    public ByteSource(byte[] payload) {
        this.payload = payload;
    }

    public final DataInputStream openStream() {
        return new DataInputStream(new ByteArrayInputStream(payload));
    }
}
