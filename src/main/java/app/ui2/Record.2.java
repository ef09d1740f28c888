/*
 * Plain data holder: byte id, name, position, count, text lines and options.
 */
package app.ui2;

public final class Record {
    public byte id;
    public String name;
    public int x;
    public int y;
    public int count;
    public String[] lines;
    public Option[] options;
}
