/*
 * Mutable record holding a count and two IndicatorState arrays, rows and columns.
 */
package app.ui;

public final class Grid {
    public int count;
    public IndicatorState[] rows;
    public IndicatorState[] columns;
}
