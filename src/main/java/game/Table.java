/*
 * Plain data holder with one int and two IndicatorState arrays.
 */
package game;

public final class Table {
    public int ScrollLayout;
    public IndicatorState FrameDecoder[];
    public IndicatorState offsetX[];
}
