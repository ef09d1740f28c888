/*
 * Decodes one message from a stream into shared game objects. A leading byte selects one of three
 * layouts, and each branch reads its fields in a fixed order. Cases 0 and 1 find a Board by id,
 * first checking the current board and otherwise looking it up in GameState. Case 2 creates or
 * refreshes a TimedEntry in GameState.list. Any exception ends the read and is caught, so a
 * truncated message can leave a board partly filled. Unknown leading bytes are ignored.
 */
package d;

public final class PacketHandler {
    public final void handle(PacketSource pr) {
        try {
            // The selector byte is read once. Every later read must match the order in which the
            // fields were written.
            switch (pr.count().readByte()) {
                case 0: {
                    Board b;
                    int id = pr.count().readInt();

                    if (Board.getCurrent().id == id)
                        b = Board.getCurrent();
                    else
                        b = GameState.getEntry(id);

                    if (b != null) {
                        // The fresh array drops all earlier slots before any are read, so a slot
                        // sent with a negative value ends up empty instead of keeping its old
                        // glyph.
                        b.slots = new Glyph[5];

                        // a negative slot value leaves that slot empty
                        for (int i = 0; i < b.slots.length; i++) {
                            // A slot of -1 consumes only this short. A non-negative slot goes on
                            // to read a byte, a long, a byte, a count byte and then the items.
                            short slot = pr.count().readShort();

                            if (slot > -1) {
                                b.slots[i] = new Glyph();
                                b.slots[i].index = i;
                                b.slots[i].code = 51;
                                b.slots[i].width = Candidate.lookup(slot);
                                b.slots[i].height = pr.count().readByte();
                                b.slots[i].color = pr.count().readLong();
                                b.slots[i].flag = pr.count().readByte();
                                // The count is a signed byte, so a value above 127 reads as
                                // negative and the loop adds nothing.
                                byte size = pr.count().readByte();
                                b.slots[i].items = new IntVector();

                                for (int k = 0; k < size; k++)
                                    b.slots[i].items.addElement(new Packet(pr.count().readUnsignedByte(), pr.count().readInt()));
                            }
                        }
                    }
                    break;
                }

                case 1: {
                    try {
                        Board b;
                        int id = pr.count().readInt();

                        if (Board.getCurrent().id == id)
                            b = Board.getCurrent();
                        else
                            b = GameState.getEntry(id);

                        if (b != null) {
                            short it = pr.count().readShort();
                            byte flag = pr.count().readByte();

                            // a non-positive value clears the effect
                            if (it > 0) {
                                short tr = (short) b.index;
                                // This is offset by 40 from the board level, so a level of 45
                                // gives 5.
                                short tc = (short) (b.level - 40);
                                b.glyph = new GlyphEffect((short) -1, false, false, false, false, false, it, 1, 0, 0, 0, tr, tc, (byte) 4, (byte) 0, flag != 0, false);
                                b.glyph.phase = 5;
                            } else
                                b.glyph = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }

                case 2: {
                    try {
                        TimedEntry b;
                        short id = pr.count().readShort();
                        String user = pr.count().readUTF();
                        // This value is in seconds. A negative value skips the update, but all
                        // five fields have already been consumed.
                        int expires = pr.count().readInt();
                        short level = pr.count().readShort();
                        byte all = pr.count().readByte();

                        if (expires >= 0) {
                            // reuse the entry with the same id or add a new one
                            TimedEntry result = null;
                            // This is a linear search, and the first entry whose id matches wins.
                            for (int i = 0; i < GameState.list.size(); i++) {
                                TimedEntry e = (TimedEntry) GameState.list.elementAt(i);
                                if (e != null && e.id == id) {
                                    result = e;
                                    break;
                                }
                            }
                            b = result;

                            if (b == null) {
                                b = new TimedEntry(id, level, expires, user, all);
                                GameState.list.addElement(b);
                            }
                            if (b != null) {
                                b.name = user;
                                b.level = level;
                                // The multiplication uses a long, so large second counts cannot
                                // overflow an int. For example, 30 gives now plus 30000 ms.
                                b.expiresAt = System.currentTimeMillis() + expires * 1000L;

                                // A value of -2 marks the entry done. Nothing here ever clears
                                // that flag.
                                if (all == -2)
                                    b.done = true;
                            }
                        }
                    } catch (Exception e) {
                    }
                    break;
                }

                default:
                    break;
            }
        } catch (Exception e) {
        }
    }
}
