/*
 * Pairs a string key with a byte delay; both fields are public and mutable.
 */
package f;

public final class CacheKey {
    public String key;
    public byte delay;
    
    public CacheKey(String key, byte delay) {
        this.key = key;
        this.delay = delay;
    }
}
