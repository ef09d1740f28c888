package app.ui;

import java.util.Vector;

/**
 * The game's list of records, with its count.
 */
public final class RecordList extends Vector {
    public static int count;
}
