/*
 * Mutable holder pairing a string label with a byte value, with no equals or hashCode of its own.
 */
package app.ui;

public final class CacheKey {
    public String label;
    public byte frameDelays;

    public CacheKey(String label, byte frameDelays) {
        this.label = label;
        this.frameDelays = frameDelays;
    }
}
