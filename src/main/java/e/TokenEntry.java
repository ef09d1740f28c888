/*
 * Records a token's kind code, text and frame link, and keeps the frame links of the entries held
 * in Game.entries up to date. An entry whose address matches the active frame shares that frame,
 * and any other entry gets a frame decoded from its address.
 */
package e;

public final class TokenEntry
{
    public int addr, end;
    public short kind;
    public String text;
    public boolean flag;
    public Frame next;
    public int index;

    /**
     * Stores the position in end rather than addr, so addr stays 0 and next stays null; a kind
     * byte outside 0 to 6 leaves kind at 0.
     */
    public TokenEntry(byte kind, int i, String s, int idx)
    {
    	switch (kind)	{
    		case 0: this.kind = 0x287; break;
    		case 1: this.kind = 0x49e; break;
    		case 2: this.kind = 0x49d; break;
    		case 3: this.kind = 0x283; break;
    		case 4: this.kind = 0x285; break;
    		case 5: this.kind = 0x2a4; break;
    		case 6: this.kind = 0x45f; break;
    	}
        this.text = s;
        this.end = i;
        this.index = idx;
    }

    public TokenEntry(int i, byte kind, String s, boolean tent)
    {
        this.addr = i;
        this.flag = tent;
    	// Byte codes 0 to 6 map to fixed short codes, the same table as the other constructor; any
    	// other byte leaves kind at 0.
    	switch (kind)	{
    		case 0: this.kind = 0x287; break;
    		case 1: this.kind = 0x49e; break;
    		case 2: this.kind = 0x49d; break;
    		case 3: this.kind = 0x283; break;
    		case 4: this.kind = 0x285; break;
    		case 5: this.kind = 0x2a4; break;
    		case 6: this.kind = 0x45f; break;
    	}
        this.text = s;

        // reuse the active frame when the address matches, otherwise resolve it
        if(i == Frame.active().start)
            this.next = Frame.active();
        else
            this.next = Game.decodeFrame(i);
    }

    /**
     * Only the first entry whose addr matches is unlinked; the entry stays in Game.entries, and
     * any later entries with the same addr keep their frames.
     */
    public static void removeEntry(int addr) {
        for (int i = 0; i < Game.entries.size(); i++) {
            TokenEntry entry = (TokenEntry) Game.entries.elementAt(i);
            if (entry.addr == addr) {
                entry.next = null;
                break;
            }
        }
    }

    // re-resolves the frame of every entry that does not belong to the active frame
    public static void clearEntries() {
        for (int i = 0; i < Game.entries.size(); i++) {
            TokenEntry entry = (TokenEntry) Game.entries.elementAt(i);
            if (entry.addr != Frame.active().start) {
                entry.next = Game.decodeFrame(entry.addr);
            }
        }
    }
}
