/*
 * Holds a named packet with a retry count; the short constructor uses the default packet and
 * twenty retries.
 */
package net;

public final class PendingItem
{
    public String name;
    Packet payload;
    public int retries;

    public PendingItem( String name, Packet payload, int retries )
    {
        this.payload = payload;
        this.name = name;
        this.retries = retries;
    }

    public PendingItem( String name )
    {
        this.payload = Packet.DEFAULT;
        this.name = name;
        retries = 20;
    }
}
