// Stand-in game server for tests and local runs (no real server can be had); not part of the program.
package stub;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import app.ui.Endpoints;
import app.ui.SessionHandler;

/**
 * A stand-in for the game server, on 127.0.0.1: a socket port speaking the client's framed
 * protocol (key byte, 2-byte big-endian length, payload; a rolling XOR cipher after the hello)
 * and an HTTP port answering every GET with a one-row server table. Every thread is a daemon.
 * After accepting a login it sends the world of the new actor: the definition of the item it holds,
 * its item slots, a countdown overlay under the name it logged in with, its level, stage and count,
 * and its place. It keeps each client's player (place, slots, count) and answers the automation's
 * frames from them: a walk moves the player where it asks, an action is echoed and counts one
 * more, a use empties the slot and sends the slots again. After the login it also places a figure
 * of that name beside the actor that attacks it. A chat line comes back on its channel, said by the
 * actor of the client that sent it.
 */
public final class GameServer {
    /** Key byte whose length bytes travel plain even with the cipher on. */
    private static final byte PLAIN_LENGTH = -31;
    /** The first sprite id of the attacks' projectiles (three a figure), above the program's own. */
    public static final int PROJECTILE_SPRITES = 2000;

    private final ServerSocket socketServer;
    private final ServerSocket httpServer;
    private final List<Frame> frames = new ArrayList<Frame>(); // guarded by itself
    private final List<Client> clients = new CopyOnWriteArrayList<Client>();
    private final List<String> paths = new CopyOnWriteArrayList<String>();
    private final AtomicInteger gets = new AtomicInteger();
    private final AtomicInteger nextActor = new AtomicInteger(1);
    private final Random random = new Random();
    private volatile byte[] lastKey;
    private volatile boolean stopped;

    private GameServer() throws IOException {
        InetAddress local = InetAddress.getByName("127.0.0.1");
        socketServer = new ServerSocket(0, 50, local);
        httpServer = new ServerSocket(0, 50, local);
    }

    /** Listens on free ports of 127.0.0.1 for the socket and for HTTP. */
    public static GameServer start() {
        final GameServer server;
        try {
            server = new GameServer();
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on 127.0.0.1", e);
        }
        daemon("stub-socket", server::acceptClients);
        daemon("stub-http", server::acceptHttp);
        return server;
    }

    public int socketPort() {
        return socketServer.getLocalPort();
    }

    public int httpPort() {
        return httpServer.getLocalPort();
    }

    /** A copy of every frame received so far, in order, the hellos included. */
    public List<Frame> frames() {
        synchronized (frames) {
            return new ArrayList<Frame>(frames);
        }
    }

    /** The first frame of that key received, waiting for it up to the timeout; null if none came. */
    public Frame await(byte key, long timeoutMillis) throws InterruptedException {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        synchronized (frames) {
            while (true) {
                for (Frame frame : frames) {
                    if (frame.key == key) {
                        return frame;
                    }
                }
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                frames.wait(left);
            }
        }
    }

    /** The number of HTTP GETs served. */
    public int gets() {
        return gets.get();
    }

    /** The paths of the HTTP GETs served, in order. */
    public List<String> paths() {
        return new ArrayList<String>(paths);
    }

    /** The cipher key last sent in a hello answer (null before any). */
    public byte[] key() {
        return lastKey;
    }

    /** Sends a frame to every client that has finished the handshake. */
    public void push(byte key, byte[] payload) {
        for (Client client : clients) {
            if (client.key != null) {
                try {
                    client.send(key, payload);
                } catch (IOException e) {
                    client.close();
                }
            }
        }
    }

    /** Closes every client connection. */
    public void dropClients() {
        for (Client client : clients) {
            client.close();
        }
    }

    /** Writes a temporary jad that points the program's two endpoints at this server. */
    public File writeJad() {
        try {
            File jad = File.createTempFile("stub-server", ".jad");
            jad.deleteOnExit();
            Writer out = new OutputStreamWriter(new FileOutputStream(jad), StandardCharsets.UTF_8);
            try {
                // With the MIDlet class on the command line, MicroEmulator only reads this file as a jar
                // manifest ("Name: value" lines, each ended by a newline) for getAppProperty; it needs
                // no MIDlet-Name, -Vendor, -Version or MIDlet-1 then.
                out.write(Endpoints.SOCKET + ": socket://127.0.0.1:" + socketPort() + "\n");
                out.write(Endpoints.TABLE + ": http://127.0.0.1:" + httpPort() + "/table\n");
            } finally {
                out.close();
            }
            return jad;
        } catch (IOException e) {
            throw new IllegalStateException("cannot write the jad", e);
        }
    }

    public void stop() {
        stopped = true;
        closeQuietly(socketServer);
        closeQuietly(httpServer);
        dropClients();
    }

    private static void daemon(String name, Runnable task) {
        Thread thread = new Thread(task, name);
        thread.setDaemon(true);
        thread.start();
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            // closing anyway
        }
    }

    private void acceptClients() {
        while (!stopped) {
            try {
                final Client client = new Client(socketServer.accept());
                clients.add(client);
                daemon("stub-client", () -> serve(client));
            } catch (IOException e) {
                // the server socket was closed, or one accept failed
            }
        }
    }

    /** The hello first (else the connection closes), then an answer to each frame by its key. */
    private void serve(Client client) {
        try {
            Frame hello = client.read();
            record(hello);
            if (hello.key != SessionHandler.HELLO || hello.payload.length != 0) {
                return;
            }
            byte[] key = new byte[1 + random.nextInt(127)];
            random.nextBytes(key);
            lastKey = key;
            client.sendHello(key);
            while (true) {
                Frame frame = client.read();
                record(frame);
                byte[] answer = answer(client, frame);
                if (answer != null) {
                    client.send(frame.key, answer);
                    if (frame.key == SessionHandler.LOGIN) {
                        client.actor = actorOf(answer);
                        client.send(SessionHandler.ITEM, item(1));
                        List<byte[]> world = world(answer, client.slots);
                        client.send(SessionHandler.SUB_MESSAGE, world.get(0));
                        client.send(SessionHandler.SUB_MESSAGE, world.get(1));
                        client.send(SessionHandler.PLAYER, client.player());
                        client.send(SessionHandler.WALK, client.place());
                        int figure = nextActor.getAndIncrement();
                        client.send(SessionHandler.FIGURE, figure(answer, figure, client.x + 48, client.y + 24));
                        client.send(SessionHandler.ATTACK, attack(figure, client.actor));
                    }
                }
                if (frame.key == SessionHandler.ACTION && answer != null) {
                    client.send(SessionHandler.PLAYER, client.player());
                }
                if (frame.key == SessionHandler.USE) {
                    client.send(SessionHandler.SUB_MESSAGE, slots(client.actor, client.slots));
                }
            }
        } catch (IOException e) {
            // the client left or was dropped
        } finally {
            client.close();
            clients.remove(client);
        }
    }

    private void record(Frame frame) {
        synchronized (frames) {
            frames.add(frame);
            frames.notifyAll();
        }
    }

    /** The actor id of a login answer (accepted, name, id). */
    private static int actorOf(byte[] loginAnswer) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(loginAnswer));
        in.readByte();
        in.readUTF();
        return in.readInt();
    }

    /** The payload answering a frame, or null for a key that is only recorded (or a short payload). */
    private byte[] answer(Client client, Frame frame) {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(frame.payload));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        try {
            switch (frame.key) {
                case SessionHandler.LOGIN:
                    String name = in.readUTF();
                    out.writeByte(1);
                    out.writeUTF(name);
                    client.actor = nextActor.getAndIncrement();
                    out.writeInt(client.actor);
                    break;
                case SessionHandler.ICON:
                    short id = in.readShort();
                    byte[] icon = png(24, id);
                    out.writeShort(id);
                    out.writeInt(icon.length);
                    out.write(icon);
                    break;
                case SessionHandler.TILE:
                    int index = in.readInt();
                    byte[] tile = png(16, index);
                    out.writeInt(index);
                    out.writeInt(tile.length);
                    out.write(tile);
                    break;
                case SessionHandler.RESOURCE:
                    byte kind = in.readByte();
                    short resource = in.readShort();
                    byte[] data = kind == 0 ? png(16, resource) : animation();
                    out.writeByte(kind);
                    out.writeShort(resource);
                    out.writeInt(data.length);
                    out.write(data);
                    break;
                case SessionHandler.CHAT:
                    out.writeUTF(in.readUTF());
                    out.writeUTF(in.readUTF());
                    out.writeInt(client.actor);
                    break;
                case SessionHandler.WALK:
                    client.map = in.readInt();
                    client.cell = in.readInt();
                    int x = in.readInt();
                    int y = in.readInt();
                    client.x = x == -1 ? client.x : x;
                    client.y = y == -1 ? client.y : y;
                    return client.place();
                case SessionHandler.ACTION:
                    out.writeInt(in.readInt());
                    out.writeInt(in.readInt());
                    client.count++;
                    break;
                case SessionHandler.USE:
                    int slot = in.readInt();
                    if (slot >= 0 && slot < client.slots.length) {
                        client.slots[slot] = -1;
                    }
                    return null;
                default:
                    return null;
            }
        } catch (IOException e) {
            return null;
        }
        return bytes.toByteArray();
    }

    /**
     * The sub-messages that follow a login answer (accepted, name, actor id): the actor's five item
     * slots (at first slot 0 holds item 1, the others are empty), then countdown overlay 1 under the
     * name, 60 s, no icon, kind 1 (a countdown).
     */
    private static List<byte[]> world(byte[] loginAnswer, short[] slots) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(loginAnswer));
        in.readByte();
        String name = in.readUTF();
        int actor = in.readInt();
        List<byte[]> frames = new ArrayList<byte[]>();
        frames.add(slots(actor, slots));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(2);
        out.writeShort(1);
        out.writeUTF(name);
        out.writeInt(60);
        out.writeShort(-1);
        out.writeByte(1);
        frames.add(bytes.toByteArray());
        return frames;
    }

    /**
     * Sub-message 0: the actor's five item slots; each item is at level 2 with one bonus (tag 6,
     * amount 10) and an hour left; an empty slot is -1.
     */
    private static byte[] slots(int actor, short[] slots) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(0);
        out.writeInt(actor);
        for (short item : slots) {
            out.writeShort(item);
            if (item != -1) {
                out.writeByte(2);
                out.writeLong(3600000L);
                out.writeByte(0);
                out.writeByte(1);
                out.writeByte(6);
                out.writeInt(10);
            }
        }
        return bytes.toByteArray();
    }

    /**
     * The figure that follows a login answer (accepted, name, actor id): the given id, at (x, y), 48 px right of
     * and 24 px below the new actor's place, kind 13 (one image), named as the actor.
     */
    private static byte[] figure(byte[] loginAnswer, int id, int x, int y) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(loginAnswer));
        in.readByte();
        String name = in.readUTF();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(id);
        out.writeInt(x);
        out.writeInt(y);
        out.writeByte(13);
        out.writeUTF(name);
        return bytes.toByteArray();
    }

    /** An attack of the attacker on the target; its projectile's sprites follow from the attacker's id. */
    private static byte[] attack(int attacker, int target) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(attacker);
        out.writeInt(target);
        for (int frame = 0; frame < 3; frame++) {
            out.writeShort(PROJECTILE_SPRITES + 3 * attacker + frame);
        }
        return bytes.toByteArray();
    }

    /** The definition of an item (ITEM), named after its id: kind 0, layer 0, 16 by 16. */
    private static byte[] item(int id) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(id);
        out.writeByte(0);
        out.writeByte(0);
        out.writeUTF("item" + id);
        out.writeUTF("");
        out.writeByte(0);
        out.writeShort(16);
        out.writeShort(16);
        out.writeBoolean(false);
        return bytes.toByteArray();
    }

    /** An animation of one 16-pixel region, one frame showing it, played once. */
    private static byte[] animation() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(1);
        out.write(new byte[] {0, 0, 0, 16, 16});
        out.writeShort(1);
        out.writeByte(1);
        out.writeShort(0);
        out.writeShort(0);
        out.writeByte(0);
        out.writeShort(1);
        out.writeShort(0);
        return bytes.toByteArray();
    }

    /** A square PNG of a colour computed from the number, with a darker border. */
    private static byte[] png(int size, int number) throws IOException {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        Color colour = new Color((number * 0x9E3779B1 >>> 8) & 0xFFFFFF);
        g.setColor(colour);
        g.fillRect(0, 0, size, size);
        g.setColor(colour.darker());
        g.drawRect(0, 0, size - 1, size - 1);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    private void acceptHttp() {
        while (!stopped) {
            try {
                final Socket socket = httpServer.accept();
                daemon("stub-http-request", () -> answerHttp(socket));
            } catch (IOException e) {
                // the server socket was closed, or one accept failed
            }
        }
    }

    /** Any GET: 200 with one row (name, address, socket port, 0), tab-separated; else 405. */
    private void answerHttp(Socket socket) {
        try {
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            String request = in.readLine();
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                // the headers are not needed
            }
            String[] parts = request == null ? new String[0] : request.split(" ");
            String head;
            byte[] body;
            if (parts.length >= 2 && parts[0].equals("GET")) {
                paths.add(parts[1]);
                gets.incrementAndGet();
                body = ("stand-in\t127.0.0.1\t" + socketPort() + "\t0\n").getBytes(StandardCharsets.UTF_8);
                head = "HTTP/1.1 200 OK\r\nContent-Type: text/plain; charset=UTF-8\r\n";
            } else {
                body = new byte[0];
                head = "HTTP/1.1 405 Method Not Allowed\r\n";
            }
            OutputStream out = socket.getOutputStream();
            out.write((head + "Content-Length: " + body.length + "\r\nConnection: close\r\n\r\n")
                    .getBytes(StandardCharsets.ISO_8859_1));
            out.write(body);
            out.flush();
        } catch (IOException e) {
            // the client went away
        } finally {
            closeQuietly(socket);
        }
    }

    /** One client connection and its cipher state (one key index for each direction). */
    private static final class Client {
        private final Socket socket;
        private final DataInputStream in;
        private final DataOutputStream out;
        /** The cipher key; null until the hello answer has been sent. */
        volatile byte[] key;
        /** The logged-in player: its id, place, level, stage, count of actions and item slots. */
        int actor, map = 1, cell = 1, x = 100, y = 100, level = 1, stage, count;
        final short[] slots = {1, -1, -1, -1, -1};
        private int readIndex;
        private int writeIndex; // guarded by this

        Client(Socket socket) throws IOException {
            this.socket = socket;
            in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
        }

        /** Reads one frame and undoes the cipher: key byte, then the length (plain for -31), then the payload. */
        Frame read() throws IOException {
            byte frameKey = decode(in.readByte());
            int length;
            if (key != null && frameKey != PLAIN_LENGTH) {
                int high = decode(in.readByte()) & 0xFF;
                length = high << 8 | decode(in.readByte()) & 0xFF;
            } else {
                length = in.readUnsignedShort();
            }
            byte[] payload = new byte[length];
            in.readFully(payload);
            for (int i = 0; i < length; i++) {
                payload[i] = decode(payload[i]);
            }
            return new Frame(frameKey, payload);
        }

        private byte decode(byte b) {
            byte[] k = key;
            if (k == null) {
                return b;
            }
            byte plain = (byte) (b ^ k[readIndex]);
            readIndex = (readIndex + 1) % k.length;
            return plain;
        }

        /** Sends the hello answer plain, then turns the cipher on for both directions. */
        synchronized void sendHello(byte[] newKey) throws IOException {
            send(SessionHandler.HELLO, newKey);
            readIndex = 0;
            writeIndex = 0;
            key = newKey;
        }

        synchronized void send(byte frameKey, byte[] payload) throws IOException {
            if (payload.length > 0xFFFF) {
                throw new IllegalArgumentException("payload too long for a frame: " + payload.length);
            }
            boolean plainLength = key == null || frameKey == PLAIN_LENGTH;
            byte[] bytes = new byte[3 + payload.length];
            bytes[0] = encode(frameKey);
            bytes[1] = plainLength ? (byte) (payload.length >> 8) : encode((byte) (payload.length >> 8));
            bytes[2] = plainLength ? (byte) payload.length : encode((byte) payload.length);
            for (int i = 0; i < payload.length; i++) {
                bytes[3 + i] = encode(payload[i]);
            }
            out.write(bytes);
            out.flush();
        }

        private byte encode(byte b) {
            byte[] k = key;
            if (k == null) {
                return b;
            }
            byte masked = (byte) (b ^ k[writeIndex]);
            writeIndex = (writeIndex + 1) % k.length;
            return masked;
        }

        void close() {
            closeQuietly(socket);
        }

        /** WALK: the player's place (actor id, type 0, map, cell, x, y). */
        byte[] place() throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(actor);
            out.writeByte(0);
            out.writeInt(map);
            out.writeInt(cell);
            out.writeInt(x);
            out.writeInt(y);
            return bytes.toByteArray();
        }

        /** PLAYER: level, stage, count. */
        byte[] player() throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(level);
            out.writeInt(stage);
            out.writeInt(count);
            return bytes.toByteArray();
        }
    }
}
