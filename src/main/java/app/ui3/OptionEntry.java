/*
 * Plain mutable record of one int, one string and two bytes.
 */
package app.ui3;

public final class OptionEntry {
    public int label;
    public String label3;
    public byte kind;
    public byte flags;
}
