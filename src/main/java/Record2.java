/**
 * Plain mutable record that pairs an integer id with a name.
 */
public final class Record2
{

    public int         id;

    public String      name;
}
