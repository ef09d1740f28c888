/*
 * Decodes one incoming message from a Glyph's input stream. A leading byte picks the handler, and
 * each handler reads its fields in a fixed order, so the read sequence must match the sender's
 * layout byte for byte. Case 0 rebuilds a task's five candidates, case 1 sets or clears a task's
 * indicator, and case 2 creates or refreshes a countdown overlay in World.overlays, keyed by a
 * short. Unknown type bytes and exceptions end decoding silently, except in case 1, which prints
 * the stack trace.
 */
package app.ui2;

public final class FrameDecoder {
	public final void decode(Glyph source) {
		try {
			switch (source.input().readByte()) {
				case 0: {
					Glyph reader = source;
					try {
						Object spare = null;
						int taskId = reader.input().readInt();
						BufferedTask task;
						// The current task is checked first, so its own id resolves without a
						// World lookup. If World.find returns null, the rest of this message's
						// bytes stay unread.
						if (BufferedTask.current().id == taskId) {
							task = BufferedTask.current();
						} else {
							task = World.find(taskId);
						}
						if (task != null) {
							// This replaces any previous array. Slots whose code is negative stay
							// null, so readers must null-check each entry.
							task.candidates = new Candidate[5];
							for (int i = 0;
									i < task.candidates.length;
									++i) {
								short code;
								// a negative code leaves the slot empty
								if ((code = reader.input()
										.readShort()) > 
										-1) {
									task.candidates[i] = new Candidate();
									task.candidates[i].index = i;
									task.candidates[i].lifetime = 51;
									task.candidates[i].code = CodeSequence.of(code);
									task.candidates[i].kind = reader.input()
											.readByte();
									task.candidates[i].value = reader.input()
											.readLong();
									task.candidates[i].enabled = reader.input()
											.readByte();
									// slotCount is a signed byte, so a sent value of 128 or more
									// reads as negative and the loop adds no slots.
									byte slotCount = reader.input()
											.readByte();
									task.candidates[i].slots = new SlotList();
									for (int j = 0;
											j < slotCount;
											++j) {
										// Each slot reads an unsigned byte and then an int, so one
										// slot takes five bytes of input.
										task.candidates[i].slots.addElement(new Slot(reader.input()
												.readUnsignedByte(),
												reader.input()
												.readInt()));
									}
								}
							}
						}
						return;
					} catch (Exception e) {
						return;
					}
				}
				case 1: {
					Glyph reader = source;
					try {
						Object spare = null;
						int taskId = reader.input().readInt();
						BufferedTask task;
						if (BufferedTask.current().id == taskId) {
							task = BufferedTask.current();
						} else {
							task = World.find(taskId);
						}
						if (task != null) {
							short amount = reader.input()
									.readShort();
							byte flag = reader.input()
									.readByte();
							// A zero or negative amount clears the indicator instead of creating
							// one.
							if (amount > 0) {
								short x = (short) task.x;
								// The indicator sits 40 units above the task, so a task.y of 100
								// gives a y of 60, cast to short.
								short y = (short) (task.y - 
										40);
								task.candidate = new Indicator(
										(short) -1,
										false,
										false,
										false,
										false,
										false,
										amount,
										1,
										0,
										0,
										0,
										x,
										y,
										(byte) 4,
										(byte) 0,
										flag != 0,
										false);
								task.candidate.status = 5;
							} else {
								task.candidate = null;
							}
						}
						return;
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}
				}
				case 2: {
					Glyph reader = source;
					try {
						short key = reader.input()
								.readShort();
						String name = reader.input()
								.readUTF();
						int seconds = reader.input()
								.readInt();
						short level = reader.input()
								.readShort();
						byte flag = reader.input()
								.readByte();
						// A negative seconds value skips the overlay entirely, so nothing is
						// created or updated.
						if (seconds >= 0) {
							short wantedKey = key;
							int i = 0;
							CountdownOverlay found;
							// This is a linear search for the first overlay with a matching key,
							// and null entries are passed over.
							while (true) {
								if (i >= World.overlays.size()) {
									found = null;
									break;
								}
								CountdownOverlay overlay;
								if ((overlay = (CountdownOverlay) World.overlays.elementAt(i)) != null && 
										overlay.key == wantedKey) {
									found = overlay;
									break;
								}
								++i;
							}
							CountdownOverlay target = found;
							if (target == null) {
								target = new CountdownOverlay(
										key,
										level,
										seconds,
										name,
										flag);
								World.overlays.addElement(target);
							}
							if (target != null) {
								target.name = name;
								target.level = level;
								// expiresAt is absolute wall-clock time in milliseconds. For
								// example, seconds 30 gives now plus 30000, computed as a long so
								// large values cannot overflow an int.
								target.expiresAt = System.currentTimeMillis() + 
										((long) seconds * 1000L);
								// Only a flag of -2 sets visible, and any other value leaves the
								// overlay's current visibility as it was.
								if (flag == -2) {
									target.visible = true;
								}
							}
						}
						return;
					} catch (Exception ignored) {
						return;
					}
				}
				default: {
					return;
				}
			}
		} catch (Exception e) {
			return;
		}
	}
}
