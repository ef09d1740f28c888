/*
 * Plain mutable holder of five public int fields, with no checks or behaviour.
 */
package c;

public final class Geometry
{
    public int x;
    public int y;
    public int width;
    public int height;
    public int depth;
}
