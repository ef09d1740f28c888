/**
 * Plain mutable holder for an integer minimum, maximum and span.
 */
public final class Bounds
{

    public int     min;
    public int     max;
    public int     span;
}
