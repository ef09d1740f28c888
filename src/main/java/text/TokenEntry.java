/*
 * Records a token whose short code comes from a byte tag and links it to a Line through next. One
 * constructor stores position, text and count. The other stores an index and enabled flag and
 * resolves next from the current line or from Board. The static methods walk Board.elements to
 * unlink or re-resolve next by index.
 */
package text;

public final class TokenEntry {
    public int position,
            count;
    public short code;
    public String text;
    public Line next;
    public boolean enabled;
    public int index;

    /**
     * Tags 0 to 6 each map to a fixed code. Any other tag leaves code at 0, and index, enabled and
     * next stay at their defaults.
     */
    public TokenEntry(byte znak, int position, String text, int count) {
        switch (znak) {
            case 0:
                code = 647;
                break;
            case 1:
                code = 1182;
                break;
            case 2:
                code = 1181;
                break;
            case 3:
                code = 643;
                break;
            case 4:
                code = 645;
                break;
            case 5:
                code = 676;
                break;
            case 6:
                code = 1119;
                break;
        }
        this.position = position;
        this.text = text;
        this.count = count;

    }

    /**
     * This constructor uses the same tag mapping, and position and count stay 0. The next link is
     * resolved only here, so later Board changes reach this entry only through clearNext.
     */
    public TokenEntry(int index, byte znak, String text, boolean alive) {
        this.index = index;
        this.enabled = alive;
        switch (znak) {
            case 0:
                code = 647;
                break;
            case 1:
                code = 1182;
                break;
            case 2:
                code = 1181;
                break;
            case 3:
                code = 643;
                break;
            case 4:
                code = 645;
                break;
            case 5:
                code = 676;
                break;
            case 6:
                code = 1119;
                break;
        }

        this.text = text;
        // the current line is used directly, any other one is looked up
        if(index == Line.current().number)
            next = Line.current();
        else
            next = Board.get(index);
    }

    /**
     * Only the first entry with a matching index gets next set to null. The entry stays in
     * Board.elements, and later matches are left as they are.
     */
    public static void removeEntry(int index) {
        for (int i = 0; i < Board.elements.size(); i++) {
            TokenEntry tokenEntry = Board.elements.elementAt(i);
            if (tokenEntry.index == index) {
                tokenEntry.next = null;
                break;
            }
        }
    }


    public static void clearNext() {
        // looks the target up again for every entry that does not refer to the current line
        for (int i = 0; i < Board.elements.size(); i++) {
            TokenEntry tokenEntry = Board.elements.elementAt(i);
            // Entries for the current line keep whatever next they already hold.
            if (tokenEntry.index != Line.current().number) {
                tokenEntry.next = Board.get(tokenEntry.index);
            }

        }
    }




}
