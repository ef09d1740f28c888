/*
 * Plain mutable holder of five public int fields, with no checks or behavior.
 */
package app;

public final class FrameHeader {
    public int index;
    public int count;
    public int total;
    public int offset;
    public int length;
}
