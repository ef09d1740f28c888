/**
 * Holds two arrays of table items alongside a separate integer count.
 */
public final class Table
{
    public TableItem[]     entries;

    public int             count;

    public TableItem[]     extras;
}
