/*
 * Decodes one message from a byte source and dispatches on its leading type byte. Type 2 creates
 * or refreshes a countdown overlay in the shared GameData.overlays list, type 1 attaches or clears
 * a GlyphEffect on a task, and type 0 rebuilds a task's five glyph slots. Tasks are found by id,
 * checking BufferedTask.current() before GameData.find. Fields must be read in the exact order the
 * sender wrote them. Exceptions drop the rest of the message, and case 1 prints its trace.
 */
package app.ui;

public final class MessageProcessor {
    public final void process(ByteSource source) {
        try {
            switch (source.reader().readByte()) {
                case 2: {
                    CountdownOverlay entry = null;
                    short n = source.reader().readShort();
                    String title = source.reader().readUTF();
                    int ttl = source.reader().readInt();
                    short code = source.reader().readShort();
                    byte status = source.reader().readByte();
                    // All five fields are read before this check, and a negative ttl then leaves
                    // the overlay list untouched.
                    if (ttl < 0) return;
                    CountdownOverlay t = null;
                    int u = 0;
                    // Linear search for the first overlay whose label equals n. Duplicate labels
                    // beyond the first are never updated here.
                    while (u < GameData.overlays.size()) {
                        entry = (CountdownOverlay) GameData.overlays.elementAt(u);
                        if (entry != null && entry.label == n) {
                            t = entry;
                            break;
                        }
                        u++;
                    }
                    // A new overlay gets the read values in its constructor. The block below then
                    // assigns title, code and deadline again, so new and existing overlays end in
                    // the same state.
                    if (t == null) {
                        t = new CountdownOverlay(n, code, ttl, title, status);
                        GameData.overlays.addElement(t);
                    }
                    if (t != null) {
                        t.FrameDecoder = title;
                        t.busy = code;
                        // Deadline in milliseconds. The long literal keeps the multiply out of int
                        // range, so ttl 30 gives now plus 30000.
                        t.Playfield = System.currentTimeMillis() + ttl * 1000L;
                        // Only status -2 sets the flag, and no status clears it.
                        if (status == -2) {
                            t.frameDelays = true;
                        }
                    }
                    break;
                }
                case 1: {
                    try {
                        BufferedTask t = null;
                        int peer = source.reader().readInt();
                        // The current task is compared by id first, and only other ids go through
                        // the GameData lookup.
                        if (BufferedTask.current().id == peer) t = BufferedTask.current();
                        else t = GameData.find(peer);
                        if (t != null) {
                            short rtt = source.reader().readShort();
                            int dir = source.reader().readByte();
                            // A positive rtt builds an effect 40 units above the task's position.
                            // The break skips the reset below, while zero or negative rtt clears
                            // the session.
                            if (rtt > 0) {
                                byte side = (byte) 4;
                                short sx = (short) t.x;
                                short sy = (short) (t.y - 40);
                                t.session = new GlyphEffect((short) -1, false, false, false, false, false, rtt, 1, 0, 0, 0, sx, sy, side, (byte) 0, dir != 0, false);
                                t.session.state = 5;
                                break;
                            }
                            t.session = null;
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 0: {
                    BufferedTask t = null;
                    int u = source.reader().readInt();
                    if (BufferedTask.current().id == u) t = BufferedTask.current();
                    else t = GameData.find(u);
                    try {
                        if (t != null) {
                            // The previous glyph array is always replaced with five slots, and the
                            // loop reads one code per slot.
                            t.glyphs = new Glyph[5];
                            int i = 0;
                            while (i < t.glyphs.length) {
                                short code;
                                // a negative code leaves the slot empty
                                if ((code = source.reader().readShort()) > -1) {
                                    t.glyphs[i] = new Glyph();
                                    t.glyphs[i].id = i;
                                    t.glyphs[i].kind = 51;
                                    t.glyphs[i].sprite = SpriteDefRegistry.get(code);
                                    t.glyphs[i].start = source.reader().readByte();
                                    t.glyphs[i].timestamp = source.reader().readLong();
                                    t.glyphs[i].rank = source.reader().readByte();
                                    // The child count is a signed byte, so a negative value adds
                                    // no children.
                                    byte n = source.reader().readByte();
                                    t.glyphs[i].children = new IntVector();
                                    int v = 0;
                                    while (v < n) {
                                        t.glyphs[i].children.addElement(new GlyphPart(source.reader().readUnsignedByte(), source.reader().readInt()));
                                        ++v;
                                    }
                                }
                                ++i;
                            }
                            // Only the current task's glyphs feed ItemCounts.
                            if (t == BufferedTask.current()) {
                                ItemCounts.fill(t.glyphs);
                            }
                        }
                    }
                    catch (Exception e) {
                    }
                }
            }
        }
        catch (Exception exception) {
        }
    }
}
