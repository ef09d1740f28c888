/*
 * Holds a string key together with a byte kind tag.
 */
package app.ui2;

public final class CacheKey {

    public byte kind;
    public String key;

    public CacheKey(String key, byte kind) {
        this.key = key;
        this.kind = kind;
    }
}
