package app.ui;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Reads the server's frames on the session's reader thread: the key byte, the 2-byte big-endian
 * length and the payload, each undone with the cipher once it is on (the length of key -31 stays
 * plain, as the writer sends it); hands each frame to the session's handler in turn.
 */
final class PacketPump implements Runnable {
    private final SocketSession session;

    PacketPump(SocketSession session) {
        this.session = session;
    }

    public void run() {
        DataInputStream input = session.input;
        try {
            while (input != null && input == session.input) {
                byte key = input.readByte();
                if (session.keyed) {
                    key = decode(input, key);
                }
                int length;
                if (session.keyed && key != -31) {
                    int high = decode(input, input.readByte()) & 255;
                    length = high << 8 | decode(input, input.readByte()) & 255;
                } else {
                    length = input.readUnsignedShort();
                }
                byte[] payload = new byte[length];
                input.readFully(payload);
                if (session.keyed) {
                    for (int i = 0; i < length; i++) {
                        payload[i] = decode(input, payload[i]);
                    }
                }
                session.bytesReceived += 5 + length;
                session.startTime = System.currentTimeMillis();
                session.handler.onFrame(new ByteSource(key, payload));
            }
        } catch (IOException e) {
            // a stream that a newer connection has replaced is no longer this reader's to reset
            if (!SocketSession.stopRequested && input == session.input) {
                SocketSession.closeSession(session);
                session.handler.reset();
            }
        }
    }

    /** Undoes the cipher; a stream that the session no longer reads (reset, or replaced by a newer
     * connection) ends this reader instead, as its bytes are not of the session's key. Holds the
     * session, as reset does, so that no byte is undone with a key or index that a reset clears. */
    private byte decode(DataInputStream input, byte b) throws IOException {
        synchronized (session) {
            if (input != session.input) {
                throw new IOException();
            }
            return SocketSession.decodeByte(session, b);
        }
    }
}
