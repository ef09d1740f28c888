// Stand-in game server for tests and local runs (no real server can be had); not part of the program.
package stub;

/** One frame the stand-in server received, after the cipher is undone: its key byte and payload. */
public final class Frame {
    public final byte key;
    public final byte[] payload;

    public Frame(byte key, byte[] payload) {
        this.key = key;
        this.payload = payload;
    }

    public String toString() {
        return "Frame(" + key + ", " + payload.length + " bytes)";
    }
}
