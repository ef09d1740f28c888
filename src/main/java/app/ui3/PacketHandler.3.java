/*
 * Dispatches one incoming message by its leading byte: kind 0 fills a task's five candidate slots,
 * kind 1 sets or clears a task's overlay, and kind 2 creates or refreshes a timed registry entry.
 * Kinds 0 and 1 look up the target task by id. Each kind reads its fields from the codec stream in
 * a fixed order, so the reads must match the sender's layout. Exceptions inside a kind are caught,
 * and kind 1 prints the trace, which leaves any partly written state in place.
 */
package app.ui3;

public final class PacketHandler {

    public final void handle(PacketCodec pi) {
        try {
            // Any first byte other than 0, 1 or 2 reads nothing further and changes nothing.
            switch (pi.stream().readByte()) {
                case 0:
                    try {
                        int id = pi.stream().readInt();
                        // The current task is used when its id matches; otherwise the registry is
                        // asked. A null result leaves the rest of the payload unread.
                        BufferedTask t = BufferedTask.current().id == id ? BufferedTask.current() : Registry.lookup(id);
                        if (t != null) {
                            // The array is replaced before any slot is read, so an exception
                            // partway through leaves the earlier slots filled and the later ones
                            // null.
                            t.candidates = new Candidate[5];
                            for (int l = 0; l < t.candidates.length; l++) {
                                // The same short acts as both the presence marker and the key
                                // passed to TemplateTable.
                                short len = pi.stream().readShort();
                                // a negative value leaves the slot empty
                                if (len > -1) {
                                    t.candidates[l] = new Candidate();
                                    t.candidates[l].index = l;
                                    t.candidates[l].slot = 51;
                                    t.candidates[l].weight = TemplateTable.get(len);
                                    t.candidates[l].flag = pi.stream().readByte();
                                    t.candidates[l].value = pi.stream().readLong();
                                    t.candidates[l].level = pi.stream().readByte();

                                    // The count is a signed byte, so a negative count skips the
                                    // loop and reads no pairs.
                                    int size = pi.stream().readByte();

                                    t.candidates[l].items = new ItemList();
                                    for (int i = 0; i < size; ++i) {
                                        // Java evaluates arguments left to right, so the unsigned
                                        // byte is read before the int.
                                        t.candidates[l].items.addElement(new ValuePair(pi.stream().readUnsignedByte(), pi.stream().readInt()));
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                    break;
                case 1:
                    try {
                        int id = pi.stream().readInt();
                        BufferedTask t = BufferedTask.current().id == id ? BufferedTask.current() : Registry.lookup(id);
                        if (t != null) {
                            short width = pi.stream().readShort();
                            byte size = pi.stream().readByte();

                            // A width of zero or less clears the overlay. The size byte has
                            // already been read in either case.
                            if (width > 0) {

                                short w = (short) t.x;
                                // The overlay sits 40 above the task's y. For example, t.y of 100
                                // gives h of 60. Both casts truncate to 16 bits.
                                short h = (short) (t.y - 40);

                                t.z = new Overlay(
                                        (short) -1,
                                        false, false, false, false, false,
                                        width, 1,
                                        0, 0, 0, w, h,
                                        (byte) 4,
                                        (byte) 0,
                                        size != 0, false);
                                t.z.state = 5;
                            } else {
                                t.z = null;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2: {
                    try {
                        short owner = pi.stream().readShort();
                        String name = pi.stream().readUTF();
                        int lifespan = pi.stream().readInt();
                        short size = pi.stream().readShort();
                        byte isg = pi.stream().readByte();

                        // A negative lifespan skips the update, even though all five fields have
                        // already been consumed.
                        if (lifespan >= 0) {
                            // reuse the entry with the same key, otherwise register a new one
                            TimedEntry c = null;
                            // A linear scan keeps the first entry whose key matches owner.
                            for (int r = 0; r < Registry.entries.size(); r++) {
                                TimedEntry e = (TimedEntry) Registry.entries.elementAt(r);
                                if (e != null) {
                                    if (e.key == owner) {
                                        c = e;
                                        break;
                                    }
                                }
                            }

                            if (c == null) {
                                c = new TimedEntry(owner, size, lifespan, name, isg);
                                Registry.entries.addElement(c);
                            }

                            if (c != null) {
                                c.name = name;
                                c.rank = size;
                                // The 1000L widens the value to long before multiplying, so a
                                // large lifespan does not overflow int. For example, a lifespan of
                                // 30 gives an expiry 30000 ms from now.
                                c.expiry = System.currentTimeMillis() + (lifespan * 1000L);
                                // The done flag is only ever set here and never cleared, so a
                                // later refresh keeps an entry that was already marked done.
                                if (isg == -2) {
                                    c.done = true;
                                }
                            }

                        }
                    } catch (Exception e) {
                    }
                    break;
                }
            }
        } catch (Exception e) {
        }
    }
}
