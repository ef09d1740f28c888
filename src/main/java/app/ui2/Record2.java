/*
 * Plain data holder pairing an int id with a name.
 */
package app.ui2;

public final class Record2 {
    public int id;
    public String name;
}
