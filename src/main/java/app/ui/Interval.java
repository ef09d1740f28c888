/*
 * Mutable record of two millisecond bounds plus a slack amount, without logic.
 */
package app.ui;

public final class Interval {
    public int minMillis, maxMillis;
    public int slack;
}
