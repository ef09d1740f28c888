package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The protocol: connects through SocketSession, logs in, sends what its callers send, and
 * dispatches by key the frames that the reader hands on.
 *
 * Frames are a key byte, a 2-byte big-endian length and the payload (SocketSession). Only the
 * hello (-27) and the plain-length key (-31) stand in the code; the other keys and payloads are
 * chosen here, and the stand-in server in stubs/ uses the same. Strings are UTF.
 */
public final class SessionHandler implements InputListener {
    /** Client: the hello, no payload. Server: its answer, the cipher key (1..127 bytes), sent plain. */
    public static final byte HELLO = -27;
    /** Client: name, password, key. Server: byte accepted (1) or refused (0), name, int actor id. */
    public static final byte LOGIN = 1;
    /** Client: byte kind (0 image, 1 animation), short id. Server: the same, then int length, bytes. */
    public static final byte RESOURCE = 2;
    /** Client: short icon id. Server: short id, int length, the PNG's bytes. */
    public static final byte ICON = 3;
    /** Client: int tile index. Server: int index, int length, the PNG's bytes. */
    public static final byte TILE = 4;
    /**
     * Client: text, channel (the input bar's send). Server: text, channel, int actor id: a chat line of
     * that channel, said by that actor (shown over it in a speech bubble).
     */
    public static final byte CHAT = 5;
    /** Client: a text for the server. Server: a line of server text. */
    public static final byte TEXT = 6;
    /** Client: name, password, extra field (the login screen's registration). Server: nothing read yet. */
    public static final byte REGISTER = 7;
    /**
     * Server: a sub-message, as MessageProcessor reads it: byte 0, int actor id, five item slots (each
     * a short code, -1 for an empty one, else byte, long, byte, byte n, n times ubyte and int); byte 1,
     * int actor id, short duration, byte flag (a timed effect over the actor); byte 2, short key, name,
     * int seconds, short level (-1: no icon, else the icon of the key), byte kind (a countdown overlay;
     * kind 1 counts down, -2 marks it closed).
     */
    public static final byte SUB_MESSAGE = 10;
    /**
     * Server: int actor id, int x, int y, byte kind, name: a figure placed in the world (StreamDecoder),
     * with its settings (RecordSettings: the kind and the name; kinds 13, 31 and 27 show one image, the
     * others need layers that nothing fills).
     */
    public static final byte FIGURE = 27;
    /** Server: int attacker id, int target id, three shorts (its projectile's sprites): an attack. */
    public static final byte ATTACK = 28;

    // The automation's (Engine and its tasks); the player's walks, actions and requests.
    /**
     * Client: int map, int cell, int x, int y: walks the player to that spot (x or y -1: where it
     * stands). Server: int actor id, byte type, int map, int cell, int x, int y: where an actor stands.
     */
    public static final byte WALK = 20;
    /** Client: int action, int target (an actor id, -1: none). Server: the same: the player's current action. */
    public static final byte ACTION = 21;
    /** Client: int slot, int count: uses the item of that slot. Server: the player's slots (SUB_MESSAGE 0). */
    public static final byte USE = 22;
    /** Client: int place index, int x, int y, int map: a task's request at its place. */
    public static final byte REQUEST = 23;
    /** Server: int level, int stage, int count: the player's (the rules check them); after a login, before its place (WALK). */
    public static final byte PLAYER = 24;
    /** Server: an item's definition: short id, byte kind, byte layer, name, path, byte flags, short width, short height, boolean loop. */
    public static final byte ITEM = 25;
    /**
     * Server: byte n: the reply that wait gate n waits for (ThreadGate: 0 Reply, 1 Ack, 2 Confirm,
     * 3 Response, 4 Result, 5 Stopped, 6 Update, 7 Pause, 8 Progress, 9 Sync, 10 LongReply, 11 Notice,
     * 12 Action, 13 Tick, 14 Exit, 15 Release).
     */
    public static final byte GATE = 26;

    private static SessionHandler instance;
    private final SocketSession session = SocketSession.getInstance();
    /** The name the last login was made with, and the server's answer to it. */
    public String name;
    public boolean loggedIn;
    public int actorId;

    public static SessionHandler getInstance() {
        if (instance == null) {
            instance = new SessionHandler();
        }
        return instance;
    }

    /** Connects to the chosen server and logs in once the key has come. */
    public void login(String name, String password, String key) {
        // Stopping first also empties the queue (reset), so nothing queued for an earlier
        // connection goes out on this one.
        close();
        this.name = name;
        // Set before the connection starts, so its first frames, the hello's answer among them,
        // reach this handler.
        session.setHandler(this);
        session.send(GameMidlet.baseUrl, GameMidlet.version);
        send(LOGIN, new Object[] {name, password, key});
        // the start menu counts the wait for the answer down
        GameCanvas.view.counting = true;
        GameCanvas.view.countdownStart = System.currentTimeMillis();
    }

    /** Connects to the chosen server and asks for the new name, with its password and the extra field. */
    public void register(String name, String password, String extra) {
        close();
        session.setHandler(this);
        session.send(GameMidlet.baseUrl, GameMidlet.version);
        send(REGISTER, new Object[] {name, password, extra});
    }

    /** Queues a text for the server. */
    public void send(String text) {
        send(TEXT, new Object[] {text});
    }

    public boolean isReady() {
        // An open connection is not enough: the session is not ready until the hello's answer has
        // set the key.
        return session.isConnected() && session.keyed;
    }

    public void close() {
        session.stop();
        reset();
    }

    /** The session was lost: forget what was queued and the login. */
    public void reset() {
        // name and actorId keep the last answer's values; only loggedIn says whether they count.
        SocketSession.getQueue(session).removeAllElements();
        loggedIn = false;
    }

    /** A frame from the server, on the reader's thread. */
    public void onFrame(ByteSource frame) throws IOException {
        // A key with no case below is ignored, and its payload is left unread.
        switch (frame.mode) {
            case HELLO:
                // The key is stored before keyed turns true, and keyed is the flag isReady checks.
                session.key = frame.getBytes();
                session.keyed = true;
                break;
            case LOGIN:
                // the answer, accepted or refused, ends the start menu's countdown
                GameCanvas.view.counting = false;
                // The three fields come in this order whatever the answer. On a refusal the
                // server's name still replaces the one sent.
                loggedIn = frame.reader().readByte() == 1;
                name = frame.reader().readUTF();
                actorId = frame.reader().readInt();
                // Only an accepted login binds the player's actor and opens the game frame.
                if (loggedIn) {
                    BufferedTask.login(actorId);
                    new Frame().show();
                }
                break;
            case SUB_MESSAGE:
                new MessageProcessor().process(frame);
                break;
            case CHAT:
            case FIGURE:
            case ATTACK:
                WorldEvents.process(frame);
                break;
            case ICON:
                ImageCache.put(frame.reader().readShort(), Utils.readBytesFromStream(frame.reader()));
                break;
            case TILE:
                TileAtlas.put(frame.reader().readInt(), Utils.readBytesFromStream(frame.reader()));
                break;
            case TEXT:
                MessageHandler.dispatch(frame.reader().readUTF());
                break;
            case WALK: {
                int id = frame.reader().readInt();
                // The player's own actor is matched by id first; any other id is looked up in
                // GameData.
                BufferedTask actor = id == BufferedTask.current().id ? BufferedTask.current() : GameData.find(id);
                actor.type = frame.reader().readByte();
                // Map and cell are read for every actor to keep the fields in order, but they are
                // kept only for the player.
                int map = frame.reader().readInt();
                int cell = frame.reader().readInt();
                actor.x = frame.reader().readInt();
                actor.y = frame.reader().readInt();
                if (actor == BufferedTask.current()) {
                    GameData.map = map;
                    GameData.cell = cell;
                    actor.placed = true;
                }
                break;
            }
            case ACTION:
                ActionState.current = frame.reader().readInt();
                break;
            case PLAYER:
                BufferedTask.current().level = frame.reader().readInt();
                BufferedTask.current().stage = frame.reader().readInt();
                BufferedTask.current().steps = frame.reader().readInt();
                break;
            case ITEM:
                // Java evaluates arguments left to right, so these reads follow the constructor's
                // parameter order. Reordering those parameters also reorders the reads.
                SpriteDefRegistry.register(new SpriteDef(frame.reader().readShort(), frame.reader().readByte(), frame.reader().readByte(), frame.reader().readUTF(), frame.reader().readUTF(), frame.reader().readByte(), frame.reader().readShort(), frame.reader().readShort(), frame.reader().readBoolean()));
                break;
            case GATE:
                // A number outside 0..15 wakes no gate.
                wake(frame.reader().readByte());
                break;
            case RESOURCE:
                byte kind = frame.reader().readByte();
                short id = frame.reader().readShort();
                // Only kind 0 is an image; every other kind is stored as an animation.
                if (kind == 0) {
                    CacheEntry.storeImage(id, Utils.readBytesFromStream(frame.reader()));
                } else {
                    CacheEntry.storeAnimation(id, Utils.readBytesFromStream(frame.reader()));
                }
                break;
        }
    }

    /** Asks for an image (kind 0) or an animation (kind 1) of the effects cache (CacheEntry). */
    public void request(byte kind, short id) {
        // The box types fix the widths: kind 0 with id 12 gives the three-byte payload 00 00 0C.
        send(RESOURCE, new Object[] {new Byte(kind), new Short(id)});
    }

    /** Asks for an icon (ImageCache). */
    public void requestIcon(short id) {
        send(ICON, new Object[] {new Short(id)});
    }

    /** Asks for a tile of the sprite atlas (TileAtlas). */
    public void requestTile(int index) {
        send(TILE, new Object[] {new Integer(index)});
    }

    /** Sends a chat line to the channel (or the player) of that name: the input bar's send. */
    public void sendMessage(String text, String channel) {
        // Each string is a 2-byte length followed by its bytes, so "hi" takes 4 bytes: 00 02, then
        // the two characters.
        send(CHAT, new Object[] {text, channel});
    }

    /** Walks the player to that spot of that map and cell. */
    public void walk(int map, int cell, int x, int y) {
        send(WALK, new Object[] {new Integer(map), new Integer(cell), new Integer(x), new Integer(y)});
    }

    public void act(int action, int target) {
        send(ACTION, new Object[] {new Integer(action), new Integer(target)});
    }

    public void use(int slot, int count) {
        send(USE, new Object[] {new Integer(slot), new Integer(count)});
    }

    public void request(int index, int x, int y, int map) {
        send(REQUEST, new Object[] {new Integer(index), new Integer(x), new Integer(y), new Integer(map)});
    }

    /** Wakes the wait gate of that number (GATE). */
    private static void wake(int gate) {
        switch (gate) {
            case 0: ThreadGate.notifyReply(); break;
            case 1: ThreadGate.notifyAck(); break;
            case 2: ThreadGate.notifyConfirm(); break;
            case 3: ThreadGate.notifyResponse(); break;
            case 4: ThreadGate.notifyResult(); break;
            case 5: ThreadGate.notifyStopped(); break;
            case 6: ThreadGate.notifyUpdate(); break;
            case 7: ThreadGate.notifyPause(); break;
            case 8: ThreadGate.notifyProgress(); break;
            case 9: ThreadGate.notifySync(); break;
            case 10: ThreadGate.notifyLongReply(); break;
            case 11: ThreadGate.printAndNotify(); break;
            case 12: ThreadGate.notifyAction(); break;
            case 13: ThreadGate.notifyTick(); break;
            case 14: ThreadGate.notifyExit(); break;
            case 15: ThreadGate.notifyRelease(); break;
        }
    }

    /** The input bar closed empty: the server hears nothing of it. */
    public void onReset() {
    }

    /** Queues a frame of the given key whose payload is the fields in turn (String, Integer, Short or Byte). */
    private void send(byte key, Object[] fields) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            for (int i = 0; i < fields.length; i++) {
                Object field = fields[i];
                // The field's class picks the width. A String goes through writeUTF (a 2-byte
                // length, then the bytes), a Short takes 2 bytes, a Byte 1 and an Integer 4.
                if (field instanceof String) {
                    out.writeUTF((String) field);
                } else if (field instanceof Short) {
                    out.writeShort(((Short) field).shortValue());
                } else if (field instanceof Byte) {
                    out.writeByte(((Byte) field).byteValue());
                } else {
                    // Anything else is cast to Integer. Another type throws ClassCastException,
                    // which the catch below does not take, and then no frame is queued.
                    out.writeInt(((Integer) field).intValue());
                }
            }
        } catch (IOException e) {
            // a byte array takes every write
        }
        // The payload must fit the frame's 2-byte length, 65535 bytes at most.
        session.addMessage(new ByteSource(key, bytes.toByteArray()));
    }
}
