/*
 * Plain mutable holder of five public int fields, with no behavior.
 */
package app;

public final class Playfield {
    public int SpriteLayer;
    public int length;
    public int count;
    public int label3;
    public int busy;
}
