package app.ui2;

public final class RecordTable {

    public Tile[] tiles;

    // The number of tiles depends on the table kind; unknown kinds leave tiles null.
    public RecordTable(int kind) {
        // Array slots start null, so callers must create each Tile before reading it.
        if (kind == 0) tiles = new Tile[8];
        if (kind == 1) tiles = new Tile[18];
        if (kind == 2) tiles = new Tile[10];
        if (kind == 3) tiles = new Tile[2];
    }

}
