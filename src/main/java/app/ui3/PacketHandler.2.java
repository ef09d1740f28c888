/*
 * Decodes one incoming packet whose first byte selects an update: 0 rebuilds a task's five slots,
 * 1 attaches or clears a task's session, and 2 inserts or refreshes a candidate in the shared
 * TaskRegistry list. Cases 0 and 1 resolve their target by id, checking BufferedTask.current()
 * before searching the registry. Every field is read from the same stream in a fixed order, so
 * that order must match the sender's layout. Exceptions inside a case end handling of that packet,
 * and unknown selector bytes are ignored.
 */
package app.ui3;

public final class PacketHandler {

    public final void handle(final Packet packet) {
        try {
            switch (packet.getStream().readByte()) {
                case 0: {
                    try {
                        final int id = packet.getStream().readInt();
                        BufferedTask task;
                        // The registry is searched only when the current task's id differs from
                        // the one read.
                        if (BufferedTask.current().id == id) {
                            task = BufferedTask.current();
                        } else {
                            task = TaskRegistry.find(id);
                        }
                        // When no task matches, the rest of the packet is left unread and nothing
                        // changes.
                        if (task != null) {
                            // The previous slots are replaced wholesale, and exactly five entries
                            // are read in order: an empty entry is a lone short, and a filled one
                            // adds kind, amount, flag, item count and the items.
                            task.slots = new Slot[5];
                            for (int k = 0; k < task.slots.length; ++k) {
                                final short read;
                                // A negative code leaves the slot empty.
                                if ((read = packet.getStream().readShort()) > -1) {
                                    task.slots[k] = new Slot();
                                    task.slots[k].index = k;
                                    // The limit is a constant here, not read from the packet.
                                    task.slots[k].limit = 51;
                                    task.slots[k].code = CodeTable.lookup(read);
                                    task.slots[k].kind = packet.getStream().readByte();
                                    task.slots[k].amount = packet.getStream().readLong();
                                    task.slots[k].flag = packet.getStream().readByte();
                                    // The count is a signed byte, so a value of 0x80 or above
                                    // reads as negative and the loop below adds no items.
                                    final byte itemCount = packet.getStream().readByte();
                                    task.slots[k].items = new ItemList();
                                    for (int m = 0; m < itemCount; ++m) {
                                        task.slots[k].items.addElement(new Item(packet.getStream().readUnsignedByte(), packet.getStream().readInt()));
                                    }
                                }
                            }
                        }
                        break;
                    } catch (Exception e) {
                        break;
                    }
                }
                case 1: {
                    try {
                        final int id = packet.getStream().readInt();
                        BufferedTask task;
                        if (BufferedTask.current().id == id) {
                            task = BufferedTask.current();
                        } else {
                            task = TaskRegistry.find(id);
                        }
                        if (task != null) {
                            // Both fields are read before the width check, so they are consumed
                            // whether the session is created or cleared.
                            final short width = packet.getStream().readShort();
                            final byte value = packet.getStream().readByte();
                            // A zero or negative width removes any existing session.
                            if (width > 0) {
                                // Most arguments are constants; the code is narrowed to a short
                                // and the priority is offset, e.g. priority 50 gives 10, and any
                                // nonzero value byte becomes true.
                                final Session session = new Session((short) -1, false, false, false, false, false, width, 1, 0, 0, 0, (short) task.code, (short) (task
                                        .priority - 40), (byte) 4, (byte) 0, value != 0, false);
                                task.session = session;
                                task.session.state = 5;
                            } else {
                                task.session = null;
                            }
                        }
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                }
                case 2: {
                    try {
                        final short id = packet.getStream().readShort();
                        final String name = packet.getStream().readUTF();
                        final int expires = packet.getStream().readInt();
                        final short level = packet.getStream().readShort();
                        final byte kind = packet.getStream().readByte();
                        // A negative expiry skips the entry; all its fields were already read, so
                        // nothing else is left in the stream for it.
                        if (expires >= 0) {
                            Candidate candidate = null;
                            // Linear search by id; the first match is taken.
                            for (int i = 0; i < TaskRegistry.tasks.size(); ++i) {
                                final Candidate entry = (Candidate) TaskRegistry.tasks.elementAt(i);
                                if (entry != null && entry.id == id) {
                                    candidate = entry;
                                    break;
                                }
                            }
                            if (candidate == null) {
                                candidate = new Candidate(id, level, expires, name, kind);
                                TaskRegistry.tasks.addElement(candidate);
                            }
                            if (candidate != null) {
                                candidate.name = name;
                                candidate.level = level;
                                // The relative seconds become an absolute deadline in
                                // milliseconds, e.g. 30 gives now plus 30000.
                                candidate.expires = System.currentTimeMillis() + expires * 1000L;
                                // Only kind -2 sets the flag; other kinds leave it as it was.
                                if (kind == -2) {
                                    candidate.cacheValid = true;
                                }
                            }
                        }
                        break;
                    } catch (Exception e) {
                        break;
                    }
                }
                default:
                    break;
            }
        } catch (Exception e) {}
    }
}
