/*
 * Mutable holder for a frame mode, step, delay in milliseconds and tag.
 */
package app.ui3;

public final class frameDelays
{
    public byte frameMode;
    public byte frameStep;
    public int delayMs;
    public String tag;
}
