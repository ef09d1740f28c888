package app.ui;

/**
 * A group of cooldown indicators, with its names. width is the atlas index of the sprite that its
 * indicators draw (a guess: the indicators' callers name it frameDecoder, current, bitmap).
 */
public final class IndicatorGroup
{

    public byte                    kind;

    public String                  name;

    public int                     width;

    public int                     height;

    public int                     depth;

    /**
     * labels and indicators are separate arrays; nothing here ties their lengths together.
     */
    public String[]                labels;

    public AnimatedIndicator[]     indicators;

    /**
     * Every field keeps its default (null name and arrays, zero sizes) until a caller fills it.
     */
    public IndicatorGroup()
    {
    }
}
