/**
 * Plain data holder for a frame count and two strings, without behaviour.
 */
public final class frameDelays {
    public int frames;
    public String first;
    public String second;
}
