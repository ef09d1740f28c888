package app.ui3;

public final class SlotTable {

    public CellHeader[] slots;

    // The slot count depends on the table kind; other kinds leave slots null.
    public SlotTable(int kind) {

        // Kinds 0 to 3 give 8, 18, 10 and 2 slots; each entry starts null until assigned.
        if (kind == 0) {
            this.slots = new CellHeader[8];
        }
        if (kind == 1) {
            this.slots = new CellHeader[18];
        }
        if (kind == 2) {
            this.slots = new CellHeader[10];
        }
        if (kind == 3) {
            this.slots = new CellHeader[2];
        }
    }
}
