/*
 * Pairs a name with a byte kind, both set at construction.
 */
package app.text;

public final class CacheKey
{

    public CacheKey(String s, byte byte0)
    {
        name = s;
        kind = byte0;
    }

    public String name;
    public byte kind;
}
