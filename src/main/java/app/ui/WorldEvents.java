package app.ui;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The server's frames that make what moves in the world (SessionHandler): a chat line, logged to its
 * channel and shown over its speaker; a figure placed; an attack, whose projectile flies from the
 * attacker to the target.
 */
final class WorldEvents {
    /** The frames a projectile may fly before it gives up; no copy sets one (a guess). */
    static final int FLIGHT = 40;

    static void process(ByteSource frame) throws IOException {
        DataInputStream in = frame.reader();
        // Other modes are ignored, and their payload is left unread.
        switch (frame.mode) {
            case SessionHandler.CHAT:
                // The server's field order is text, channel, speaker id. The reads must stay in
                // this order.
                String text = in.readUTF();
                NavigationHistory.getInstance().log(in.readUTF(), "", text);
                // The speaker id is read last, after the log call has taken the channel.
                TextBlock.show(text, 1000, actor(in.readInt()));
                break;
            case SessionHandler.FIGURE:
                int id = in.readInt();
                int x = in.readInt();
                int y = in.readInt();
                RecordSettings settings = new RecordSettings();
                settings.Playfield = in.readByte();
                settings.FrameDecoder = in.readUTF();
                // Appends one RecordSettings by copying into an array one longer. The figure
                // refers to it by index: 3 existing entries give an array of 4 and index 3.
                RecordSettings[] entries = new RecordSettings[StreamDecoder.entries == null ? 1 : StreamDecoder.entries.length + 1];
                if (StreamDecoder.entries != null) {
                    System.arraycopy(StreamDecoder.entries, 0, entries, 0, entries.length - 1);
                }
                entries[entries.length - 1] = settings;
                StreamDecoder.entries = entries;
                StreamDecoder figure = new StreamDecoder(0, 0, x, y, entries.length - 1);
                figure.id = id;
                GameData.objects.addElement(figure);
                break;
            case SessionHandler.ATTACK:
                BufferedTask attacker = actor(in.readInt());
                // Frame order: attacker id, target id, then three shorts.
                attacker.unitTarget = actor(in.readInt());
                attacker.frames = new int[] {in.readShort(), in.readShort(), in.readShort()};
                // The projectile starts at the attacker's position and replaces any projectile
                // stored on the attacker.
                Projectile projectile = new Projectile(attacker, attacker);
                projectile.x = attacker.x;
                projectile.y = attacker.y;
                projectile.timeout = FLIGHT;
                attacker.projectile = projectile;
                break;
        }
    }

    /** The player, a figure or another actor of that id. */
    static BufferedTask actor(int id) {
        if (BufferedTask.current() != null && BufferedTask.current().id == id) {
            return BufferedTask.current();
        }
        for (int i = 0; i < GameData.objects.size(); i++) {
            BufferedTask figure = (BufferedTask) GameData.objects.elementAt(i);
            if (figure.id == id) {
                return figure;
            }
        }
        return GameData.find(id);
    }
}
