/*
 * Reads bytes from another stream and returns each with all eight bits flipped, passing end of
 * stream through.
 */
package net;

import java.io.IOException;
import java.io.InputStream;

public final class InvertingInputStream extends InputStream
{
    private final InputStream source;

    public InvertingInputStream( InputStream source )
    {
        this.source = source;
    }

    @Override
    public final int read() throws IOException
    {
        int x = source.read();
        // Masking keeps results in 0..255; 0x0F becomes 0xF0.
        return x == -1 ? -1 : ~x & 0xFF;
    }
}
