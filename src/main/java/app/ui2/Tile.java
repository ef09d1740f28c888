/*
 * Holds a tile's short weight with byte-sized level and priority.
 */
package app.ui2;

public final class Tile {

    public short weight;
    public byte  level;
    public byte  priority;

}
