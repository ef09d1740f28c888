package app.ui;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

/**
 * A frame: its key byte and its payload, read as a data stream.
 */
public class ByteSource {
    /** The frame of a queued item that is given none (PendingItem): key 0, no payload. */
    public static final ByteSource DEFAULT = new ByteSource((byte) 0);
    public final byte mode;
    private final byte[] payload;
    private DataInputStream reader;

    public ByteSource(byte[] payload) {
        this((byte) 0, payload);
    }

    public ByteSource(byte mode) {
        this(mode, null);
    }

    public ByteSource(byte mode, byte[] payload) {
        this.mode = mode;
        this.payload = payload;
    }

    /** A copy of the payload (the writer masks it in place), or null when there is none. */
    public final byte[] getBytes() {
        // An empty payload also gives null, not an empty array.
        if (payload == null || payload.length == 0) {
            return null;
        }
        byte[] copy = new byte[payload.length];
        System.arraycopy(payload, 0, copy, 0, copy.length);
        return copy;
    }

    public final DataInputStream openStream() {
        // A null payload reads as an empty stream, so the first read hits end of stream.
        return new DataInputStream(new ByteArrayInputStream(payload == null ? new byte[0] : payload));
    }

    /** The one stream of this frame that its fields are read from in turn. */
    public final DataInputStream reader() {
        // Made only once, so each call goes on where the last read stopped; openStream starts
        // again at the first byte every time.
        if (reader == null) {
            reader = openStream();
        }
        return reader;
    }
}
