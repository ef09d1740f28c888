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
        close();
        this.name = name;
        session.setHandler(this);
        session.send(GameMidlet.baseUrl, GameMidlet.version);
        send(LOGIN, new Object[] {name, password, key});
        // the start menu counts the wait for the answer down
        GameCanvas.view.ready = true;
        GameCanvas.view.eventCount = System.currentTimeMillis();
    }

    public boolean isReady() {
        return session.isClosed() && session.debugMode;
    }

    public void close() {
        session.stop();
        reset();
    }

    /** The session was lost: forget what was queued and the login. */
    public void reset() {
        SocketSession.getQueue(session).removeAllElements();
        loggedIn = false;
    }

    /** A frame from the server, on the reader's thread. */
    public void onFrame(ByteSource frame) throws IOException {
        switch (frame.mode) {
            case HELLO:
                session.buffer = frame.getBytes();
                session.debugMode = true;
                break;
            case LOGIN:
                loggedIn = frame.reader().readByte() == 1;
                name = frame.reader().readUTF();
                actorId = frame.reader().readInt();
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
                frameDelays.put(frame.reader().readInt(), Utils.readBytesFromStream(frame.reader()));
                break;
            case RESOURCE:
                byte kind = frame.reader().readByte();
                short id = frame.reader().readShort();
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
        send(RESOURCE, new Object[] {new Byte(kind), new Short(id)});
    }

    /** Asks for an icon (ImageCache). */
    public void requestIcon(short id) {
        send(ICON, new Object[] {new Short(id)});
    }

    /** Asks for a tile of the sprite atlas (frameDelays). */
    public void requestTile(int index) {
        send(TILE, new Object[] {new Integer(index)});
    }

    /** The input bar's send: a chat line for the channel. */
    public void sendMessage(String text, String channel) {
        send(CHAT, new Object[] {text, channel});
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
                if (field instanceof String) {
                    out.writeUTF((String) field);
                } else if (field instanceof Short) {
                    out.writeShort(((Short) field).shortValue());
                } else if (field instanceof Byte) {
                    out.writeByte(((Byte) field).byteValue());
                } else {
                    out.writeInt(((Integer) field).intValue());
                }
            }
        } catch (IOException e) {
            // a byte array takes every write
        }
        session.addMessage(new ByteSource(key, bytes.toByteArray()));
    }
}
