/*
 * Decodes one packet from the codec's stream and applies it to client state, choosing the action
 * by a leading kind byte. Kind 0 rebuilds the glyph slots of a playfield, kind 1 sets or clears a
 * playfield's frame decoder, and kind 2 creates or refreshes a candidate in World.candidates keyed
 * by team. Playfield packets use the current playfield when its id matches, otherwise
 * World.findPlayfield. Read failures are swallowed, except that kind 1 prints its stack trace.
 */
package app.ui3;

public final class PacketHandler {
    public final void handle(final PacketCodec reader) {
        Playfield target = null;
        Candidate candidate = null;
        int plid;
        try {
            // Fields are read in sequence, so each case consumes its layout in order; a kind byte
            // other than 0, 1 or 2 matches no case and nothing more is read.
            switch (reader.stream().readByte()) {
                case 0: {
                    try {
                        plid = reader.stream().readInt();

                        // If no playfield has this id, target stays null and the rest of the
                        // packet is left unread.
                        target = (Playfield.current().id == plid) ? Playfield.current() : World.findPlayfield(plid);
                        if (target != null) {
                            // The whole array is replaced, so a slot whose id is negative ends up
                            // null even if it held a glyph before.
                            target.glyphs = new Glyph[5];

                            short x;
                            for (int index = 0; index < target.glyphs.length; index++) {
                                // a negative id leaves the slot empty
                                if ((x = reader.stream().readShort()) > -1) {
                                    target.glyphs[index] = new Glyph();
                                    target.glyphs[index].index = index;
                                    target.glyphs[index].code = 51;
                                    // The short id is resolved through ResourceTable rather than
                                    // stored as read.
                                    target.glyphs[index].x = ResourceTable.get(x);
                                    target.glyphs[index].y = reader.stream().readByte();
                                    target.glyphs[index].color = reader.stream().readLong();
                                    target.glyphs[index].flag = reader.stream().readByte();
                                    // The count is a signed byte, so a value above 127 reads as
                                    // negative and the loop adds no entries.
                                    byte c = reader.stream().readByte();
                                    target.glyphs[index].list = new EntryList();

                                    // For example, a count of 3 reads three pairs, each an
                                    // unsigned byte followed by an int.
                                    for (int j = 0; j < c; j++) {
                                        target.glyphs[index].list.addElement(
                                                new Entry(reader.stream().readUnsignedByte(), reader.stream().readInt())
                                        );
                                    }
                                }
                            }

                        }
                    } catch (final Exception ignored) {
                    }
                    // A read failure midway leaves earlier slots filled and later ones null,
                    // because the new array is already in place.
                    return;
                }
                case 1: {
                    try {
                        plid = reader.stream().readInt();
                        target = Playfield.current().id == plid ? Playfield.current() : World.findPlayfield(plid);

                        if (target != null) {
                            final short rid = reader.stream().readShort();
                            final boolean cached = reader.stream().readByte() != 0;

                            // A positive id builds a decoder sized to the playfield's width and
                            // its height less 40, so a 240 by 320 playfield gives 240 by 280; zero
                            // or negative clears the frame.
                            if (rid > 0) {
                                target.frame = new FrameDecoder(
                                        (short) -1, false, false, false, false, false, rid,
                                        1, 0, 0, 0, (short) target.width, (short) (target.height - 40),
                                        (byte) 4, (byte) 0, cached, false
                                );
                                target.frame.mode = 5;
                            } else {
                                target.frame = null;
                            }
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                case 2: {
                    try {
                        final short team = reader.stream().readShort();
                        final String name = reader.stream().readUTF();
                        final int health = reader.stream().readInt();
                        final short elapse = reader.stream().readShort();
                        final byte event = reader.stream().readByte();

                        // All fields are read before this check, so a negative health drops the
                        // update cleanly.
                        if (health < 0) return;

                        Candidate entry;
                        // Linear search; null elements are skipped and the first candidate with a
                        // matching key wins.
                        for (int i = 0; i < World.candidates.size(); i++) {
                            if ((entry = (Candidate) World.candidates.elementAt(i)) != null && entry.key == team) {
                                candidate = entry;
                                break;
                            }
                        }

                        if (candidate == null) {
                            // A new candidate is still passed through the block below, which sets
                            // the same fields an existing one gets.
                            candidate = new Candidate(team, elapse, health, name, event);
                            World.candidates.addElement(candidate);
                        }

                        if (candidate != null) {
                            candidate.name = name;
                            candidate.timeout = elapse;
                            // Health counts seconds until expiry: 30 gives now plus 30000 ms.
                            candidate.expires = System.currentTimeMillis() + health * 1000L;

                            // Only -2 sets active; any other event leaves an existing candidate's
                            // flag unchanged.
                            if (event == -2) {
                                candidate.active = true;
                            }
                        }
                    } catch (final Exception e) {
                        return;
                    }
                    return;
                }
            }
        } catch (final Exception ignored) {
        }
    }
}
